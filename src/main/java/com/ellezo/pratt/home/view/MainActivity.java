/*
 * MainActivity hosts a four-page ViewPager (home, product, find, mine) driven by a bottom bar of
 * four clickable layouts. A tap sets the pager item, and the page-change callback then updates the
 * tab label selection, the tab icons and which fragment is shown. Startup routes an optional push
 * payload, stores the launch time, builds the views, presenters and fragments, and finally applies
 * a deep-link "id" query parameter. Presenter callbacks supply server-side tab icons and labels
 * and an address reminder. onResume repeats the version check once more than two hours have passed
 * since the stored time. Static helpers set or clear the Unicorn customer-service user and open
 * its consult page.
 */
package com.ellezo.pratt.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.home.model.MyAddressPromptMessageRsp;
import com.ellezo.pratt.home.model.ToolbarSettingRsp;
import com.ellezo.pratt.integra.view.SelectSendAddressActivity;
import com.ellezo.pratt.jpush.JPushJumpDiffPages;
import com.ellezo.pratt.jpush.TestJPush;
import com.ellezo.pratt.login.model.YSFUser;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.product.present.UnderwayActivityPresenter;
import com.ellezo.pratt.product.view.ProductFragment1;
import com.ellezo.pratt.setting.model.UpDataDeviceInfoModel;
import com.ellezo.pratt.setting.presenter.UpVersionPresenter;
import com.ellezo.pratt.utils.AppUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.user.SharePrencesUtils;
import com.ellezo.pratt.widget.PrivacyDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the pager's page listener, as the view that UnderwayActivityPresenter calls back with
 * toolbar and address data, and as the click listener for all four tabs.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,IUnderwayActivityView,View.OnClickListener {
    private ViewPager mHomePage;

    private SimpleDraweeView mSdvHome;

    private TextView mTvHome;

    private SimpleDraweeView mSdvProduct;

    private TextView mTvProduct;

    private SimpleDraweeView mSdvFind;

    private TextView mTvFind;

    private SimpleDraweeView mSdvMine;

    private TextView mTvMine;

    private UpVersionPresenter mPresenter;

    public static int pushCount = 0;

    /**
     * Holds the last deep-link "id" read from an intent URI; "1", "2" and "3" map to pages 0, 1
     * and 3.
     */
    private String uid;
    /**
     * 判断按返回键的时间
     */
    private long lastClickTime;

    private HomeFragment homeFragment;

    private ProductFragment1 productFragment;

    private FindFragment findFragment;

    private UserFragment userFragment;
    /**
     * Per-tab values from the toolbar setting. The suffix gives the tab: none for home, 1 for
     * product, 2 for find, 3 for mine. selectedUrl* is drawn when that tab is current and iconUrl*
     * when it is not.
     */
    private String selectedUrl, iconUrl, iconUrl1, iconUrl2, iconUrl3;
    private String des, des1, des2, des3;
    private String selectedUrl1, selectedUrl2, selectedUrl3;
    /**
     * Raw toolbar entries from the last successful response; entries 0 to 3 feed the tab fields
     * above and an optional entry 4 feeds the bar background.
     */
    public ArrayList<ToolbarSettingRsp.ToolbarSettingRspData> rspData;
    private RelativeLayout mRlHome;
    private RelativeLayout mRlProduct;
    private RelativeLayout mRlFind;
    private RelativeLayout mRlMine;
    public UnderwayActivityPresenter mActivityPresenter;
    private SimpleDraweeView bottomBg;
    private View mRedPoint;

    /**
     * ctx must be an Activity because it is cast for the transition. CLEAR_TASK together with
     * NEW_TASK makes this activity the only one left in its task.
     */
    public static void invoke(Context ctx){
        Intent intent = new Intent(ctx,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        IntentUtils.setIntentTransitionLeftToRight((Activity) ctx);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A push payload passed in the launch intent is routed to its target page before the views
        // are built.
        TestJPush testJPush = (TestJPush) getIntent().getSerializableExtra("jpush_object");
        if (testJPush != null) {
            JPushJumpDiffPages pushJumpDiffPages = new JPushJumpDiffPages(this);
            pushJumpDiffPages.jumpDiffs(testJPush);
        }
        // The time is saved before initView, because initObject already runs a version check. That
        // way the onResume that follows onCreate sees almost no elapsed time and does not run a
        // second check.
        saveLaunchTime();
        initView();
        // Must run after initView, since it needs mHomePage to be set before it can switch pages.
        parseUriParams();
    }

    /**
     * 存储下当前app打开的时间
     */
    private void saveLaunchTime() {
        //存储当前时间
        SpUtils.setParam("current_time",System.currentTimeMillis());
    }

    /**
     * 设置七鱼客服的用户信息
     * @param wangYiUserInfoRspData
     */
    public static void insertQiyu(WangYiUserInfoRsp.WangYiUserInfoRspData wangYiUserInfoRspData) {
        // When the stored id differs from the incoming one, the previous customer-service user is
        // cleared first. This covers a first run, where the default "" differs from any real id.
        final String userId = wangYiUserInfoRspData.getUserNum();
        String usfUserId = (String) SpUtils.getParam("usf_userId","");
        if (!TextUtils.equals(userId, usfUserId)) {
            logout();
        }
        final YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = userId;
        // The info is sent as a JSON array of key/label/value entries. The user type "1" becomes
        // "是" and any other value becomes "否".
        userInfo.data = userInfoData(wangYiUserInfoRspData.getUserNum(),wangYiUserInfoRspData.getUserName(),
                wangYiUserInfoRspData.getUserType().equals("1") ? "是" : "否",wangYiUserInfoRspData.getInviterName());
        if (userInfo.data.equals("null")) {
            userInfo.data = null;
        }
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one. The user info is pushed 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The id is stored only on success, so a later call with the same id skips logout.
                // After a failure or exception the stored id stays old, and the next call logs out
                // again.
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        //存储当前的用户信息
                        SpUtils.setParam("usf_userId", userInfo.userId);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }, 1500);//延迟设为1.5秒
    }

    /**
     * Builds the list in a fixed order (user_num, real_name, user_type, inviter_name) and
     * serialises it with Gson into one JSON array string.
     */
    private static String userInfoData(String userNum,String name,String userType,String inviterName) {
        List<YSFUser> mListUser = new ArrayList<>();
        YSFUser rUserNum = new YSFUser("user_num", "会员ID", userNum);
        YSFUser rName = new YSFUser("real_name", "姓名", name);
        YSFUser rUserType = new YSFUser("user_type", "是否内部员工", userType);
        YSFUser rInviterName = new YSFUser("inviter_name", "推荐人姓名", inviterName);
        mListUser.add(rUserNum);
        mListUser.add(rName);
        mListUser.add(rUserType);
        mListUser.add(rInviterName);
        Gson gson = new Gson();
        String userData = gson.toJson(mListUser);
        return userData;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default 0L makes the difference huge when nothing is stored yet, so a check would
        // run.
        long oldTime = (long) SpUtils.getParam("current_time",0L);
        long currentTime = System.currentTimeMillis();
        // 2小时检测一次版本号
        if (currentTime - oldTime > 7200000L) {
            mPresenter.checkServerVersion(false);
            //存储当前时间
            SpUtils.setParam("current_time",currentTime);
        }
    }

    /**
     * Binds every bar view, then stores the version code, creates the presenters and finally the
     * fragments. addFragment needs mHomePage and the tab layouts to already be bound.
     */
    private void initView() {
        mHomePage = (ViewPager) findViewById(R.id.vp_home_page);

        mRlHome = (RelativeLayout) findViewById(R.id.rl_nav_home);
        mSdvHome = (SimpleDraweeView) findViewById(R.id.sdv_nav_home);
        mTvHome = (TextView) findViewById(R.id.tv_nav_home);

        mRlProduct = (RelativeLayout) findViewById(R.id.rl_nav_product);
        mSdvProduct = (SimpleDraweeView) findViewById(R.id.sdv_nav_product);
        mTvProduct = (TextView) findViewById(R.id.tv_nav_product);

        mRlFind = (RelativeLayout) findViewById(R.id.rl_nav_find);
        mSdvFind = (SimpleDraweeView) findViewById(R.id.sdv_nav_find);
        mTvFind = (TextView) findViewById(R.id.tv_nav_find);

        mRlMine = (RelativeLayout) findViewById(R.id.rl_nav_mine);
        mSdvMine = (SimpleDraweeView) findViewById(R.id.sdv_nav_mine);
        mTvMine = (TextView) findViewById(R.id.tv_nav_mine);
        mRedPoint = findViewById(R.id.v_main_red_point);

        bottomBg = (SimpleDraweeView) findViewById(R.id.sdv_bg_nav);

        // Only the home label starts selected, which matches pager item 0. Icons start as the
        // local "normal" drawables until toolbar settings arrive.
        mTvHome.setSelected(true);
        mSdvMine.setImageResource(R.drawable.ico_mine_nav_normal);
        mSdvFind.setImageResource(R.drawable.nav_find_normall);
        mSdvProduct.setImageResource(R.drawable.ico_product_nav_normal);
        mSdvHome.setImageResource(R.drawable.ico_main_nav_normal);

        saveVersionCode();
        initObject();
        addFragment();
    }

    /**
     * 获取当前的版本号
     */
    private void saveVersionCode() {
        //获取版本号
        int versionCode = (int) SpUtils.getParam("version_code", 0);
        // The code is written only while nothing is stored, so it keeps the version code of the
        // first run, not the current one.
        if (versionCode == 0) {
            //存储版本号
            SpUtils.setParam("version_code", AppUtils.getAppVersionCode());
        }
    }


    /**
     * attachView runs before the three requests so their callbacks find the view attached. The
     * version check is not forced (false).
     */
    private void initObject() {
        mPresenter = new UpVersionPresenter(this);
        mActivityPresenter = new UnderwayActivityPresenter(this,this);
        mActivityPresenter.attachView(this);
        mActivityPresenter.getUnderwayActivity();
        mActivityPresenter.getToolbarSetting();
        mActivityPresenter.getMyAddressPromptMessage();
        UpDataDeviceInfoModel deviceInfoModel = new UpDataDeviceInfoModel();
        deviceInfoModel.updateDeviceInfo();
        mPresenter.checkServerVersion(false);
        // The privacy dialog appears on every launch until the user confirms once. Cancelling
        // leaves the flag false.
        if (!SharePrencesUtils.getInstance().getBooleanValue("key_privacy")) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this, new PrivacyDialog.DialogListener() {
                @Override
                public void sureListener() {
                    SharePrencesUtils.getInstance().setBooleanValue("key_privacy",true);
                }

                @Override
                public void cannelListener() {

                }
            });
            privacyDialog.show();
        }
    }

    /**
     * The order of this list fixes the page indices 0 to 3 that onPageSelected, onClick and
     * setFragmentHidden all rely on.
     */
    private void addFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        //首页
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);

        productFragment = new ProductFragment1();
        fragments.add(productFragment);

        //发现
        findFragment = new FindFragment();
        fragments.add(findFragment);
        //我的
        userFragment = new UserFragment();
        fragments.add(userFragment);
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        mHomePage.setAdapter(homePagerAdapter);
        // A limit of 4 is at least the three neighbours needed to keep all four pages alive. The
        // fragment fields therefore stay the live instances that setFragmentHidden hides and
        // shows.
        mHomePage.setOffscreenPageLimit(4);
        initListener();

    }

    private void initListener() {
        mHomePage.setOnPageChangeListener(this);
        mRlHome.setOnClickListener(this);
        mRlProduct.setOnClickListener(this);
        mRlFind.setOnClickListener(this);
        mRlMine.setOnClickListener(this);
    }

    /**
     * Handles an intent delivered to the existing instance. getIntent() is not updated here, so
     * the new intent's extras and URI are read directly from the argument.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean exitLogin = intent.getBooleanExtra("exit_login",false);
        TestJPush testJPush = (TestJPush) intent.getSerializableExtra("jpush_object");
        // On exit-login the two global refresh flags are reset and the push payload, which may be
        // null, is routed through jumpToActivitys.
        if (exitLogin) {
            Globals.refreshHomeProduct=false;
            Globals.refreshProductListProduct=false;
            JPushJumpDiffPages pushJumpDiffPages = new JPushJumpDiffPages(this);
            pushJumpDiffPages.jumpToActivitys(testJPush);

        }
        //从红包页面跳转过来
        int redPackageActivity = intent.getIntExtra("red_package_activities",0);
        int addressInform = intent.getIntExtra("address_inform",0);
        if (redPackageActivity == 1 && mHomePage != null) {
            mHomePage.setCurrentItem(1);
        }
        if (redPackageActivity == 2 && mHomePage != null) {
            mHomePage.setCurrentItem(2);
        }
        if (addressInform == 1 && mHomePage != null) {
            mHomePage.setCurrentItem(0);
            CommonDialog commonDialog = new CommonDialog(this, "温馨提示", "为了避免无法及时给您邮寄京东E卡，请尽快填写您的收货地址。", "取消", "前往填写地址");
            commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void onSure() {
                    IntentUtils.startNewActivity(MainActivity.this, SelectSendAddressActivity.class);
                }

                @Override
                public void onCancel() {

                }
            });
            commonDialog.show();

        }
        //解析uri参数
        Uri uri = intent.getData();
        if (uri != null) {
            uid = uri.getQueryParameter("id");
            if ("1".equals(uid) && mHomePage != null) {
                mHomePage.setCurrentItem(0);
            } else if ("2".equals(uid) && mHomePage != null) {
                mHomePage.setCurrentItem(1);
            }else if("3".equals(uid) && mHomePage != null){
                mHomePage.setCurrentItem(3);
            }
        }
    }

    /**
     * 登出七鱼客服
     */
    private static void logout() {
        // Clears the SDK user and the stored id, so the next insertQiyu treats any id as new.
        Unicorn.setUserInfo(null);
        SpUtils.setParam("usf_userId",null);
    }

    /**
     * 解析uri参数
     */
    private void parseUriParams() {

        Uri uri = getIntent().getData();
        if (uri != null) {
            uid = uri.getQueryParameter("id");
            if ("1".equals(uid) && mHomePage != null) {
                mHomePage.setCurrentItem(0);
            } else if ("2".equals(uid) && mHomePage != null) {
                mHomePage.setCurrentItem(1);
            }else if("3".equals(uid) && mHomePage != null){
                mHomePage.setCurrentItem(3);
            }
        }
    }
    /**
     * Opens the customer-service page titled by staffName, with a source that carries the entry
     * URI, the title and an optional product card.
     */
    public static void consultService(Context context, String uri, String title,
                                      ProductDetail productDetail) {
        // 通过 ConsultSource 可以设置咨询页面的来源信息，例如title，描述等等。
        ConsultSource source = new ConsultSource(uri, title, null);
        source.productDetail = productDetail;
        Unicorn.openServiceActivity(context, staffName(), source
        );
    }
    private static String staffName() {
        return "在线客服";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The label selection is set before showNavView, because its fallback reads isSelected to pick
     * a pressed or normal drawable. For example, at position 2 with no selectedUrl2, the find tab
     * gets nav_find_selected and the other tabs get their normal icons.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                showNavTextViewSelected(true,false,false,false);
                showNavView(selectedUrl,iconUrl1,iconUrl2,iconUrl3);
                setFragmentHidden(0);
                break;
            case 1:
                showNavTextViewSelected(false,true,false,false);
                showNavView(iconUrl,selectedUrl1,iconUrl2,iconUrl3);
                setFragmentHidden(1);
                break;
            case 2:
                showNavTextViewSelected(false,false,true,false);
                showNavView(iconUrl,iconUrl1,selectedUrl2,iconUrl3);
                setFragmentHidden(2);
                break;
            case 3:
                showNavTextViewSelected(false,false,false,true);
                showNavView(iconUrl,iconUrl1,iconUrl2,selectedUrl3);
                setFragmentHidden(3);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each tab only moves the pager; icons and fragments update through onPageSelected.
        // ViewPager does not call that listener when the item is already current.
        switch (view.getId()){
            case R.id.rl_nav_home:
                mHomePage.setCurrentItem(0);
                break;
            case R.id.rl_nav_product:
                mHomePage.setCurrentItem(1);
                break;
            case R.id.rl_nav_find:
                mHomePage.setCurrentItem(2);
                break;
            case R.id.rl_nav_mine:
                mHomePage.setCurrentItem(3);
                break;
        }
        // The click is reported to Sensors analytics after the switch, for every tab.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showNavTextViewSelected(boolean homeSelected,boolean productSelected,boolean findSelected,boolean mineSelected) {
        mTvHome.setSelected(homeSelected);
        mTvProduct.setSelected(productSelected);
        mTvFind.setSelected(findSelected);
        mTvMine.setSelected(mineSelected);
    }

    /**
     * All fragments are hidden and the chosen one shown in a single transaction, so exactly one
     * stays visible. An index outside 0 to 3 leaves all four hidden. commitAllowingStateLoss
     * avoids an exception if this runs after the state is saved.
     */
    private void setFragmentHidden(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if(homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (productFragment != null) {
            transaction.hide(productFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        switch (index) {
            case 0:
                if(homeFragment != null) {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if(productFragment != null) {
                    transaction.show(productFragment);
                }
                break;
            case 2:
                if(findFragment != null) {
                    transaction.show(findFragment);
                }
                break;
            case 3:
                if(userFragment != null) {
                    transaction.show(userFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Only shows the dot; nothing in this class hides it again.
     */
    public void showRedPoint() {
        mRedPoint.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so late responses do not call back into a destroyed activity.
        mActivityPresenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the version presenter's permission helper so it can finish any
        // request it started.
        mPresenter.mPermissHelper.handlePermissionsResult(requestCode,permissions,grantResults);

    }

    /**
     * Sends an "AppInstall" event with the download channel as a property. Any exception, such as
     * from the JSON put, is printed and swallowed.
     */
    private void trackInstallation() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", getChannelName());
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "UMENG_CHANNEL" meta-data from the manifest. It returns null on an exception or
     * when there is no meta-data. If meta-data exists without that key, String.valueOf(null)
     * yields the text "null".
     */
    public String getChannelName() {
        String channelName = null;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * Back needs two presses within 2000 ms to close every activity. For example, a press at t=0
     * shows the toast and records t=0; a second press at 1500 closes all, while one at 2500 shows
     * the toast again. Returning true stops the default back handling from finishing only this
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (System.currentTimeMillis() - lastClickTime > 2000){
                Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                lastClickTime = System.currentTimeMillis();
            }else{
                instance.finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Once the list is non-empty, entries 0 to 3 are read without a size check, so the response is
     * expected to hold at least four entries in tab order.
     */
    @Override
    public void onSuccessGetToolbarSetting(ToolbarSettingRsp toolbarSettingRsp) {
        rspData = toolbarSettingRsp.getData();
        if (rspData == null || rspData.size() == 0) {
            return;
        }
        ToolbarSettingRsp.ToolbarSettingRspData homeData = rspData.get(0);
        selectedUrl = homeData.getSelectedUrl();
        iconUrl = homeData.getIconUrl();
        des = homeData.getDes();

        ToolbarSettingRsp.ToolbarSettingRspData productData = rspData.get(1);
        iconUrl1 = productData.getIconUrl();
        des1 = productData.getDes();
        selectedUrl1 = productData.getSelectedUrl();

        ToolbarSettingRsp.ToolbarSettingRspData findData = rspData.get(2);
        iconUrl2 = findData.getIconUrl();
        des2 = findData.getDes();
        selectedUrl2 = findData.getSelectedUrl();

        ToolbarSettingRsp.ToolbarSettingRspData mineData = rspData.get(3);
        iconUrl3 = mineData.getIconUrl();
        des3 = mineData.getDes();
        selectedUrl3 = mineData.getSelectedUrl();
        // The bar is redrawn as if home were the current tab, using home's selected URL and the
        // other tabs' normal URLs.
        showNavView(selectedUrl,iconUrl1,iconUrl2,iconUrl3);
        // A fifth entry, if present, only supplies the bar background image, and only when its
        // icon URL is non-empty.
        if (rspData.size() > 4) {
            ToolbarSettingRsp.ToolbarSettingRspData bottom = rspData.get(4);
            if (!TextUtils.isEmpty(bottom.getIconUrl()))
                bottomBg.setImageURI(Uri.parse(bottom.getIconUrl()));
        }
    }

    @Override
    public void onSuccessGetMyAddressMessage(MyAddressPromptMessageRsp.MyAddressPromptMessageRspData myAddressPromptMessageRspData) {
        if (myAddressPromptMessageRspData == null) {
            return;
        }
        // The flag is saved before deciding on the dialog; only the value 1 shows the reminder.
        instance.saveAddressInform(myAddressPromptMessageRspData.getAddressInform());
        if (1 == myAddressPromptMessageRspData.getAddressInform()) {
            CommonDialog commonDialog = new CommonDialog(this, "温馨提示", "为了避免无法及时给您邮寄京东E卡，请尽快填写您的收货地址。", "取消", "前往填写地址");
            commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void onSure() {
                    IntentUtils.startNewActivity(MainActivity.this, SelectSendAddressActivity.class);
                }

                @Override
                public void onCancel() {

                }
            });
            commonDialog.show();

        }
    }

    /**
     * Parameters are positional, in order home, product, find and mine. Each tab uses its remote
     * URL when non-empty, and otherwise a local drawable chosen by that tab's label selection. A
     * label is replaced only when its des value is non-empty, so the layout text stays until
     * settings arrive.
     */
    private void showNavView(String selectedUrl, String iconUrl1, String iconUrl2, String iconUrl3) {
        if (!TextUtils.isEmpty(selectedUrl)) {
            mSdvHome.setImageURI(Uri.parse(selectedUrl));
        } else {
            if (mTvHome.isSelected()) {
                mSdvHome.setImageResource(R.drawable.ico_main_nav_pressed);
            } else {
                mSdvHome.setImageResource(R.drawable.ico_main_nav_normal);
            }
        }
        if (!TextUtils.isEmpty(des)) {
            mTvHome.setText(des);

        }
        if (!TextUtils.isEmpty(iconUrl1)) {
            mSdvProduct.setImageURI(Uri.parse(iconUrl1));

        } else {
            if (mTvProduct.isSelected()) {
                mSdvProduct.setImageResource(R.drawable.ico_product_nav_pressed);
            } else {
                mSdvProduct.setImageResource(R.drawable.ico_product_nav_normal);
            }
        }
        if (!TextUtils.isEmpty(des1)) {
            mTvProduct.setText(des1);

        }
        if (!TextUtils.isEmpty(iconUrl2)) {
            mSdvFind.setImageURI(Uri.parse(iconUrl2));
        } else {
            if (mTvFind.isSelected()) {
                mSdvFind.setImageResource(R.drawable.nav_find_selected);
            } else {
                mSdvFind.setImageResource(R.drawable.nav_find_normall);
            }
        }
        if (!TextUtils.isEmpty(des2)) {
            mTvFind.setText(des2);
        }

        if (!TextUtils.isEmpty(iconUrl3)) {
            mSdvMine.setImageURI(Uri.parse(iconUrl3));
        } else {
            if (mTvMine.isSelected()) {
                mSdvMine.setImageResource(R.drawable.ico_mine_nav_pressed);
            } else {
                mSdvMine.setImageResource(R.drawable.ico_mine_nav_normal);
            }
        }
        if (!TextUtils.isEmpty(des3)) {
            mTvMine.setText(des3);
        }
    }

}
