/*
 * Shows a web page in an activity and answers calls from the page's script through a BaseJsObject
 * bridge, which is exposed to the page as "share". onCreate registers a local broadcast receiver
 * and then runs the chain initView, initObject, initListener, getIntentData and LoadWebView, so
 * every listener is attached before the first page load. Page callbacks open native screens, share
 * links or pictures, upload images, open PDFs, save the risk test result and copy text. The share
 * and PDF callbacks are posted through mHandler with what codes 1 and 2. The fields isRefersh,
 * backType and type are shared between these paths: isRefersh makes the page reload on resume,
 * backType changes the back key, and type is reported when a "share_success" broadcast arrives.
 */
package com.ellezo.pratt.home.view;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.BindBankCardActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardCompanyActivity;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.DefaultPermissHelper;
import com.ellezo.pratt.common.OnPermissionListener;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.dialog.SelectIndetifyTypeDialog;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.model.H5CammerRsp;
import com.ellezo.pratt.home.model.H5PdfData;
import com.ellezo.pratt.home.model.H5RiskTypeRsp;
import com.ellezo.pratt.home.model.H5ShareRsp;
import com.ellezo.pratt.home.presenter.ShareCountPresenter;
import com.ellezo.pratt.integra.view.ExchangeIntegralActivity;
import com.ellezo.pratt.integra.view.IntegralDetialActicity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.mine.model.UploadRsp;
import com.ellezo.pratt.mine.presenter.UpLoadFilePresenter;
import com.ellezo.pratt.mine.view.CardVoucherPackageActivity;
import com.ellezo.pratt.mine.view.ContactCustomerServiceActivity;
import com.ellezo.pratt.mine.view.IUploadFileView;
import com.ellezo.pratt.mine.view.MessageCenterActivity;
import com.ellezo.pratt.product.model.ContractArgumentRsp;
import com.ellezo.pratt.product.present.ElectronicFilePresenter;
import com.ellezo.pratt.product.view.IElectronicFileView;
import com.ellezo.pratt.product.view.PreviewImageActivity1;
import com.ellezo.pratt.product.view.ReturnedMoneyPlanActivity;
import com.ellezo.pratt.product.view.SubscribeRecordActivity;
import com.ellezo.pratt.setting.view.RiskAssessmentFinishActivity;
import com.ellezo.pratt.utils.DownLoadImageHelper;
import com.ellezo.pratt.utils.FileUtils;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.ImageUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.ShareHelper;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomWebView;
import com.ellezo.pratt.widget.JsonOrder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 网页加载界面
 */
public class WebViewActivity extends TitleBarActivity implements CustomWebView.WebViewCallBack, BaseJsObject.OnClickH5ButtonListener, BaseJsObject.OnH5ShareButtonClickListener, BaseJsObject.OnH5CammerClickListener, IUploadFileView, BaseJsObject.OnH5RiskClickLitener, SwipeRefreshLayout.OnRefreshListener, BaseJsObject.OnH5LongClickListener, BaseJsObject.OnH5RefershListener, BaseJsObject.OnH5BackProcessListener, BaseJsObject.OnH5ButtonClickListener, ConfigInfoPresenter.OnGetConfigInfoRspNewListener, BaseJsObject.OnH5OpenPdfClickListener, IElectronicFileView, BaseJsObject.OnH5CopyClickListener {

    /**
     * Custom WebView that loads the page and reports title changes, phone links and similar events
     * back to this activity through WebViewCallBack.
     */
    private CustomWebView mWebView;
    private DefaultPermissHelper mPermissHelper;
    private BaseJsObject mJsObject;
    /**
     * Product detail address taken from WebUrl; it is loaded only when the intent's
     * isProductDetial extra is true.
     */
    public String weburl;
    /**
     * Address actually loaded. Once it is set, LoadWebView reuses it for every later reload
     * instead of reading the intent again.
     */
    public String mWebUrl;
    private SwipeRefreshLayout mRefershWeb;
    private UpLoadFilePresenter mUpLoadFilePresenter;
    /**
     * Set when the page opens certain native screens; onResume then reloads the page once and
     * clears the flag.
     */
    private boolean isRefersh = false;
    private boolean isUseRedPacketDes = false;
    private boolean isFromHome = false;
    private Receiver receiver;
    /**
     * Share type from the last recommended share message. When it is nonzero, a "share_success"
     * broadcast triggers a share count request with it.
     */
    private int type;
    /**
     * Back mode pushed by the page through onH5Back; the value 1 makes back close the activity
     * even when the WebView still has history.
     */
    private int backType = 0;
    private ConfigInfoPresenter mInfoPresenter;
    private ElectronicFilePresenter filePresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // For example, command "3" from the page opens ExchangeIntegralActivity and sets the flag,
        // so returning here reloads the page to show updated data.
        if (isRefersh) {
            LoadWebView();
            isRefersh = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole-document drawing switch must be set before any WebView is created, which is
        // why it comes before setContentView inflates the layout. On API 21 and later it lets
        // capturePicture in go() draw the full page and not just its visible part.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_webview);
        // A title passed by the caller is shown at once; onTitleChange may replace it later with
        // the page's own title.
        String articleName = getIntent().getStringExtra("weburl_article_name");
        if (!TextUtils.isEmpty(articleName)) {
            setTitle(articleName);
        }
        mPermissHelper = new DefaultPermissHelper();
        // The left icon goes through onBackPressed, so it follows the same history and backType
        // rules as the hardware back key.
        getTitleView().setOnLeftIvClickListener(new TitleView.OnLeftIvClickListener() {
            @Override
            public void onLeftIvClick(View v, View left_iv) {
                onBackPressed();
            }
        });

        // The receiver registered here is unregistered in onDestroy.
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("share_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        mInfoPresenter = new ConfigInfoPresenter();
        mInfoPresenter.setOnGetConfigInfoRspNewListener(this);
        // getWebUrl must run before initView, because initView ends in LoadWebView, which reads
        // weburl.
        getWebUrl();
        initView();

    }


    private void getWebUrl() {
        weburl = WebUrl.getProductDetailUrl();
    }

    /**
     * Left empty because the title is set in onCreate and in onTitleChange.
     */
    @Override
    protected void setTitle(TitleView titleView) {

    }


    private void initView() {
        mWebView = (CustomWebView) findViewById(R.id.webview);
        mRefershWeb = (SwipeRefreshLayout) findViewById(R.id.refersh_web);
        initObject();
    }


    /**
     * Creates the presenters and the script bridge. Registering the bridge under the name "share"
     * makes its interface methods callable from page script as the global object share.
     */
    private void initObject() {
        filePresenter = new ElectronicFilePresenter(this, this);
        filePresenter.attachView(this);
        mJsObject = new BaseJsObject(this, mWebView);
        mUpLoadFilePresenter = new UpLoadFilePresenter(this, this);
        mWebView.addJavascriptInterface(mJsObject, "share");
        initListener();
    }

    /**
     * This activity is registered as every listener of the bridge and as the refresh listener.
     */
    private void initListener() {
        mWebView.setWebViewCallBack(this);
        mJsObject.setCloseWindowListener(this);
        mJsObject.setShareButtonClickListener(this);
        mJsObject.setOnH5CammerClickListener(this);
        mJsObject.setOnH5RiskClickLitener(this);
        mJsObject.setOnH5LongClickListener(this);
        mJsObject.setOnH5RefershListener(this);
        mJsObject.setOnH5ButtonClickListener(this);
        mJsObject.setOnH5BackProcessListener(this);
        mJsObject.setOnH5OpenPdfClickListener(this);
        mRefershWeb.setOnRefreshListener(this);
        mJsObject.setOnH5CopyClickListener(this);
        // Called last so that no page callback can arrive before its listener is set.
        getIntentData();
    }

    public void getIntentData() {
        // The product extras are handed to the WebView before the first load.
        mWebView.setProductId(getIntent().getStringExtra("product_id"));
        mWebView.setProductDetial(getIntent().getBooleanExtra("isProductDetial", false));
        LoadWebView();
        // mWebUrl is only known after LoadWebView. The invite page gets a right-hand title button
        // that opens another instance of this activity with the recommendation address.
        if (!TextUtils.isEmpty(mWebUrl) && mWebUrl.contains("h5/inviteInfo/index.html")) {
            TextView right_iv_ll = getTitleView().getRight_tv();
            right_iv_ll.setTextColor(Color.parseColor("#4979E7"));
            right_iv_ll.setText("我的推荐");
            right_iv_ll.setVisibility(View.VISIBLE);
            right_iv_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("weburl", WebUrl.getMyRecommendUrl());
                    intent.putExtra("weburl_article_name", "我的推荐");
                    IntentUtils.startNewActivityWithData(WebViewActivity.this, intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 加载WebView
     */
    private void LoadWebView() {


        // On every call the product-detail flag wins. Otherwise the intent's "weburl" extra is
        // read only while mWebUrl is empty, so a reload from onResume loads the same address
        // again.
        if (getIntent().getBooleanExtra("isProductDetial", false)) {
            //H5的产品详情页面
            mWebUrl = weburl;
        } else if (TextUtils.isEmpty(mWebUrl))
            mWebUrl = getIntent().getStringExtra("weburl");
        mWebView.loadUrl(mWebUrl);
    }

    @Override
    public void onTitleChange(String title) {
        // The extras are read again on each title change. A caller from the home screen gets a
        // white bar, a black title and black icons including a share icon. The red packet case
        // gets a fixed title. Otherwise the page title is used, with "网页" when it is empty.
        TitleView titleView = getTitleView();
        if (titleView != null) {
            isFromHome = getIntent().getBooleanExtra("isFromHome", false);
            isUseRedPacketDes = getIntent().getBooleanExtra("isUseRedPacketDes", false);
            if (isFromHome) {
                //来自首页
                setTitleViewBackgroundColor(getResources().getColor(R.color.white));
                titleView.setActivityTitle(title, getResources().getColor(R.color.black));
                titleView.getLeft_iv().setImageResource(R.drawable.icon_news_flash_back_black);
                titleView.setRightImageButton(R.drawable.icon_news_flash_share_black);
            } else if (isUseRedPacketDes) {
                titleView.setTitle("使用说明");
            } else {
                titleView.setTitle(TextUtils.isEmpty(title) ? "网页" : title);
            }
        }
    }


    @Override
    public void onCallPhone(final String url) {
        // The number is the text after the last colon, so "tel:4001234567" gives "4001234567".
        // ACTION_CALL dials without the user confirming in the dialer, so CALL_PHONE is checked
        // first and a confirm dialog is shown. If permission is denied, only a toast is shown.
        final String mobile = url.substring(url.lastIndexOf(":") + 1);
        mPermissHelper.checkPermission(this, new OnPermissionListener() {
            @Override
            public void OnPermissonResult(boolean isAllow) {
                if (isAllow) {
                    final CommonDialog dialog = new CommonDialog(WebViewActivity.this, "提示", "您即将呼叫" + mobile, "取消", "立即呼叫");
                    dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + mobile));
                            IntentUtils.startNewActivityWithData(WebViewActivity.this, intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();

                } else {
                    ToastUtils.showLong(WebViewActivity.this, getString(R.string.permision_call_phone));
                }
            }
        }, "android.permission.CALL_PHONE");

    }

    @Override
    public void onOpenNewWindow(final JsonOrder order) {
    }

    @Override
    public void onBackPressed() {
        // With history and backType 1 the activity closes. With history and any other backType the
        // WebView goes back one page. Without history the activity closes.
        if (mWebView.canGoBack()) {
            if (backType == 1) {
                super.onBackPressed();
            } else {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onH5Back(int backStatus) {
        // The value stays in force until the page sends another one.
        backType = backStatus;
    }

    /**
     * Any address containing "type?id" is handed to an implicit intent built from that URI, and
     * returning true keeps the WebView from loading it. All other addresses get the default
     * handling.
     */
    private class MyWebChromeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("type?id")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                startActivity(intent);
                Log.v("tag_url", url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the WebView, removes its child views and destroys it, then unregisters the
        // receiver. Exceptions during unregistering are swallowed so that teardown still
        // completes.
        super.onDestroy();
        mWebView.resumeTimers();
        mWebView.clearCache(true);
        mWebView.setVisibility(View.GONE);
        mWebView.removeAllViews();
        mWebView.destroy();
        try {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onClickCloseWindow() {

    }

    @Override
    public void onH5RiskClick(String json) {
        // Parses the level the page sends. The finish screen opens only if the cached user had not
        // taken the test before. Level, level name and the tested flag are then written into the
        // cached user info and saved as JSON. Globals.refreshHomeRiskScore is set and the activity
        // finishes.
        H5RiskTypeRsp riskTypeRsp = GsonUtils.GsonToBean(json, H5RiskTypeRsp.class);
        MyApplication application = MyApplication.getInstance();
        LoginRsp.UserInforRspData userInfo = application.getUserInfo();
        boolean isHasTestRisk = userInfo.isHasTestRisk();
        if (!isHasTestRisk) {
            IntentUtils.startNewActivity(this, RiskAssessmentFinishActivity.class);
        }
        userInfo.setRiskLevel(riskTypeRsp.getRiskLevel());
        userInfo.setRiskLevelName(riskTypeRsp.getRiskLevelName());
        userInfo.setHasTestRisk(true);
        application.saveUserInfo(GsonUtils.GsonToString(userInfo));
        Globals.refreshHomeRiskScore = true;
        IntentUtils.finishActivity(this);
    }

    @Override
    public void onH5CopyClick(String json) {
        //获取剪贴板管理器：
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setText(json);
        ToastUtils.showLong(WebViewActivity.this, "链接已复制到剪贴板");
    }

    @Override
    public void onClickJumpDiffActivity(String json) {
        // Dispatches on a plain command string. "order" returns to MainActivity and finishes,
        // first setting the home and product list refresh flags when the from_sub extra is true.
        // "1" and "2" return to MainActivity with that number as red_package_activities. Commands
        // "3" and "5" to "10" set isRefersh so the page reloads on return, while "4", "getList"
        // and "getListForWaitSend" do not. Unknown strings do nothing.
        if ("order".equals(json)) {
            boolean fromSub = getIntent().getBooleanExtra("from_sub", false);
            if (fromSub) {
                Globals.refreshHomeProduct = true;
                Globals.refreshProductListProduct = true;
            }
            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if ("getList".equals(json)) {
            //获取优惠券发放列表
            IntentUtils.startNewActivity(this, CardVoucherPackageActivity.class);
        } else if ("getListForWaitSend".equals(json)) {
            Intent intent = new Intent(this, CardVoucherPackageActivity.class);
            // The extra carries the command string itself, "getListForWaitSend".
            intent.putExtra("wait_send", json);
            IntentUtils.startNewActivityWithData(this, intent);
        } else if ("1".equals(json)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("red_package_activities", 1);
            startActivity(intent);
            finish();
        } else if ("2".equals(json)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("red_package_activities", 2);
            startActivity(intent);
            finish();
        } else if ("3".equals(json)) {
            // 兑换礼品
            IntentUtils.startNewActivity(this, ExchangeIntegralActivity.class);
            isRefersh = true;
        } else if ("4".equals(json)) {
            // 积分明细
            IntentUtils.startNewActivity(this, IntegralDetialActicity.class);
        } else if ("5".equals(json)) {
            // 卡券包
            IntentUtils.startNewActivity(this, CardVoucherPackageActivity.class);
            isRefersh = true;
        } else if ("6".equals(json)) {
            // 消息列表
            IntentUtils.startNewActivity(this, MessageCenterActivity.class);
            isRefersh = true;
        } else if ("7".equals(json)) {
            // 活动列表
            IntentUtils.startNewActivity(this, HotActivitiesListActivity.class);
            isRefersh = true;
        } else if ("8".equals(json)) {
            // 联系我们
            IntentUtils.startNewActivity(this, ContactCustomerServiceActivity.class);
            isRefersh = true;
        } else if ("9".equals(json)) {
            // 认购记录
            IntentUtils.startNewActivity(this, SubscribeRecordActivity.class);
            isRefersh = true;
        } else if ("10".equals(json)) {
            // 回款计划
            IntentUtils.startNewActivity(this, ReturnedMoneyPlanActivity.class);
            isRefersh = true;
        } else if ("bindCard".equals(json)) {
            checkCertification();
        }
    }

    public void checkCertification() {
        // instance supplies the cached user; with no user nothing happens. A certification value
        // of 1 opens the bind card screen, using the company version when getGetOrgan() returns 2.
        // A value of 2 requests the "IdentityReminderPage" configuration, whose answer arrives in
        // onGetConfigInfoNewSuccess and opens showDialog. Any other value does nothing.
        LoginRsp.UserInforRspData userInfo = instance.getUserInfo();
        if (userInfo == null)
            return;
        if (1 == userInfo.getHasCertification()) {
            //已经认证过了
            if (instance.getGetOrgan() == 2) {
                Intent i = new Intent(this, BindBankCardCompanyActivity.class);
                i.putExtra("diff_type", "already_bind_card");
                IntentUtils.startNewActivityWithData(this, i);
            } else {
                Intent i = new Intent(this, BindBankCardActivity.class);
                i.putExtra("diff_type", "already_bind_card");
                IntentUtils.startNewActivityWithData(this, i);
            }
        } else if (2 == userInfo.getHasCertification()) {
            //还没有认证
            mInfoPresenter.getConfigurationInformationNew("IdentityReminderPage");
        }
    }

    @Override
    public void onClickJumpActivity(String json) {
    }

    @Override
    public void onH5ShareButtonClick(String json) {
        // When parsing fails or recommend is not 1, the share icon is hidden and the right-hand
        // text is shown. Otherwise the parsed message is posted to mHandler with what 1.
        H5ShareRsp h5ShareRsp = GsonUtils.GsonToBean(json, H5ShareRsp.class);
        if (h5ShareRsp == null || h5ShareRsp.getRecommend() != 1) {
            //不推荐
            getTitleView().getRight_iv_ll().setVisibility(View.GONE);
            getTitleView().getRight_tv().setVisibility(View.VISIBLE);
        } else {
            //推荐
            Message message = new Message();
            message.obj = h5ShareRsp;
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    /**
     * eventType 0 shows nothing. eventType 1 installs a share icon whose click shares. eventType 2
     * shares at once. When sharePic is 1 only the picture at picUrl is shared, otherwise the link
     * data is shared. shareType 1 or 3 passes 1 to ShareHelper and shareType 2 passes 0, so any
     * other shareType shares nothing.
     */
    private void isShowTopRightShareButton(final H5ShareRsp h5ShareRsp) {
        if (h5ShareRsp == null) {
            ToastUtils.showLong(this, "暂不支持分享");
            return;
        }
        if (h5ShareRsp.getEventType() == 0) {
            //点击分享按钮的时候不会有右上角的分享按钮
        } else if (h5ShareRsp.getEventType() == 1) {
            //点击分享按钮的时候显示分享图标
            LinearLayout right_iv_ll = getTitleView().getRight_iv_ll();
            getTitleView().setRightImageButton(R.drawable.icon_news_flash_share);
            right_iv_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (h5ShareRsp.getSharePic() == 1) {
                        //仅分享图片
                        if (h5ShareRsp.getShareType() == 1 || h5ShareRsp.getShareType() == 3) {
                            ShareHelper.getInstance(WebViewActivity.this).sharePicByImgUrl(WebViewActivity.this, h5ShareRsp.getPicUrl(), 1);
                        }
                        if (h5ShareRsp.getShareType() == 2) {
                            ShareHelper.getInstance(WebViewActivity.this).sharePicByImgUrl(WebViewActivity.this, h5ShareRsp.getPicUrl(), 0);
                        }
                    } else {  //不用保存分享图片,直接分享H5带的信息
                        shareFriendOrCycle(h5ShareRsp);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (h5ShareRsp.getEventType() == 2) {
            //立即分享
            if (h5ShareRsp.getSharePic() == 1) {
                //仅分享图片
                if (h5ShareRsp.getShareType() == 1 || h5ShareRsp.getShareType() == 3) {
                    ShareHelper.getInstance(WebViewActivity.this).sharePicByImgUrl(WebViewActivity.this, h5ShareRsp.getPicUrl(), 1);
                }
                if (h5ShareRsp.getShareType() == 2) {
                    ShareHelper.getInstance(WebViewActivity.this).sharePicByImgUrl(WebViewActivity.this, h5ShareRsp.getPicUrl(), 0);
                }
            } else {  //不用保存分享图片,直接分享H5带的信息
                shareFriendOrCycle(h5ShareRsp);
            }
        }
    }

    /**
     * Uses the same shareType mapping as the picture branch, 1 or 3 giving 1 and 2 giving 0, for a
     * link share built from the title, description, invitation URL and logo.
     */
    private void shareFriendOrCycle(H5ShareRsp h5ShareRsp) {
        if (h5ShareRsp.getShareType() == 1 || h5ShareRsp.getShareType() == 3) {
            ShareHelper.getInstance(WebViewActivity.this).shareCommonDialog(WebViewActivity.this, h5ShareRsp.getTitle(), h5ShareRsp.getDescription(),
                    h5ShareRsp.getInvitationUrl(), h5ShareRsp.getLogoImageUrl(), 1);
        }
        if (h5ShareRsp.getShareType() == 2) {
            ShareHelper.getInstance(WebViewActivity.this).shareCommonDialog(WebViewActivity.this, h5ShareRsp.getTitle(), h5ShareRsp.getDescription(),
                    h5ShareRsp.getInvitationUrl(), h5ShareRsp.getLogoImageUrl(), 0);
        }
    }

    /**
     * Created without a Looper argument, so it runs messages on the thread that builds the
     * activity. what 1 stores the share type and sets up sharing; what 2 opens or downloads a PDF.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                H5ShareRsp h5ShareRsp = (H5ShareRsp) msg.obj;
                type = h5ShareRsp.getType();
                isShowTopRightShareButton(h5ShareRsp);
            } else if (msg.what == 2) {
                H5PdfData h5PdfData = (H5PdfData) msg.obj;
                lookOrDownloadPdf(h5PdfData.pdfName, h5PdfData.pdfUrl);
            }

        }
    };


    /**
     * 网页展示的生成图片
     */
    public File go() {
        // Records the whole document as a Picture and draws it into an ARGB_8888 bitmap of the
        // same size, which takes 4 bytes per pixel, so a 1080 × 5000 page needs about 21.6 MB. A
        // zero width or height returns null without writing a file.
        Picture picture = mWebView.capturePicture();
        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            picture.draw(canvas);
        }
        LogUtils.d("personLog", "返回bitmap");
        if (bitmap == null) {
            return null;
        }
        File file = saveBitmapFile(bitmap);
        LogUtils.d("personLog", "返回file");
        return file;
    }

    public File saveBitmapFile(Bitmap bitmap) {
        // Writes a JPEG at quality 100 to the path given by FileUtils.getFilePath. On IOException
        // it returns null, so callers must handle a missing file.
        File file = FileUtils.getFilePath();
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * @param file      分享的图片
     * @param shareType 分享类型
     */
    public void commpressImage(File file, final int shareType) {

        // Luban compresses the file in the background. On success the compressed file is decoded
        // and shared as a bitmap using shareType. A failure is only logged, so nothing is shared.
        Luban.with(this)
                .load(file)
                .putGear(3)
                .ignoreBy(32)
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        LogUtils.d("personLog", "鲁班开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.d("personLog", "鲁班压缩成功");
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        LogUtils.d("personLog", "file转bitmap");
                        ShareHelper.getInstance(WebViewActivity.this).sharePic(WebViewActivity.this, bitmap, shareType);
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.d("personLog", "鲁班压缩异常");

                    }
                }).launch();    //启动压缩

    }

    @Override
    public void onH5CammerClick(String json) {
        // Only the type "image" starts the upload flow. The picker result returns through
        // onActivityResult to the presenter, which calls onCompressSuccess. The upload result then
        // reaches the page in onUploadSuccess.
        H5CammerRsp cammerRsp = GsonUtils.GsonToBean(json, H5CammerRsp.class);
        if (cammerRsp != null) {
            if ("image".equals(cammerRsp.getType())) {
                mUpLoadFilePresenter.checkPermission(null);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the upload presenter receives the camera or gallery result it started.
        mUpLoadFilePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompressSuccess(File file) {
        // The image width is sent along with the compressed file.
        mUpLoadFilePresenter.uploadFile(file, mUpLoadFilePresenter.getImageWidth(file));
    }

    @Override
    public void onUploadSuccess(UploadRsp.UploadRspData uploadrsp) {
        String josnStr = GsonUtils.GsonToString(uploadrsp);
        // The upload result is sent as JSON inside a single-quoted script string passed to the
        // page function getAppStr.
        mWebView.loadUrl("javascript:getAppStr('" + josnStr + "')");
    }

    @Override
    public void onRefresh() {
        // Reloads the address held by CustomWebView's own weburl field, then always stops the
        // spinner.
        if (mRefershWeb.isRefreshing()) {
            mWebView.loadUrl(mWebView.weburl);
        }
        mRefershWeb.setRefreshing(false);
    }

    @Override
    public void onLongClick(String src) {
        // Writes the image built from src into a new file, then broadcasts a media scan for that
        // file so it appears in the gallery. The success toast is shown without checking the
        // write.
        File file = ImageUtils.getFile();
        ImageUtils.GenerateImage(src, file);

        Uri uri = Uri.fromFile(file);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtils.showLong(this, "保存成功");
    }

    @Override
    public void onH5Refersh(int recommendType) {
        // A page value of 1 turns pull-to-refresh off; any other value turns it on.
        if (recommendType == 1) {
            //禁止下拉刷新
            mRefershWeb.setEnabled(false);
        } else {
            //允许下拉刷新
            mRefershWeb.setEnabled(true);
        }

    }

    @Override
    public void onH5ButtonClick(String imgUrl, int flag) {
        // Flag 1 opens a preview of the image, 2 downloads it, and 3 downloads it as a bitmap and
        // shares it with channel argument 0. Any other flag does nothing.
        if (TextUtils.isEmpty(imgUrl)) return;
        //1:查看; 2:保存图片; 3:分享图片
        if (flag == 1) {
            Intent intent = new Intent(this, PreviewImageActivity1.class);
            intent.putExtra("imgUrl", imgUrl);
            IntentUtils.startNewActivityWithData(this, intent);
        } else if (flag == 2) {
            DownLoadImageHelper.donwloadImg(this, imgUrl);
        } else if (flag == 3) {
            Bitmap bitmap = ShareHelper.getInstance(this).downloadIMG(imgUrl);
            ShareHelper.getInstance(this).sharePic(this, bitmap, 0);
        }

    }

    /**
     * 跳转身份认证界面
     */
    public void showDialog(ConfigurationInformationNewRsp.ConfigurationInformationRspData configurationInfo) {
        // Nothing is shown once the activity is finishing. Choosing person or company opens the
        // matching bind card screen with diff_type "first_certif_and_bind", unlike the
        // "already_bind_card" value used in checkCertification.
        if (isFinishing())
            return;

        final SelectIndetifyTypeDialog dialog = new SelectIndetifyTypeDialog(this, configurationInfo);
        dialog.setOnDialogListener(new SelectIndetifyTypeDialog.OnDialogListener() {
            @Override
            public void onPerson() {
                jumpActivity(BindBankCardActivity.class);
            }

            @Override
            public void onCompany() {
                jumpActivity(BindBankCardCompanyActivity.class);

            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        dialog.setOwnerActivity(this);

    }

    private void jumpActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("diff_type", "first_certif_and_bind");
        IntentUtils.startNewActivityWithData(this, intent);
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData configurationInfo) {
        showDialog(configurationInfo);
    }

    @Override
    public void onOpenH5Pdf(String pdfUrl, String pdfName) {
        // Packs name and address into H5PdfData and posts it with what 2, so lookOrDownloadPdf
        // runs on mHandler's thread.
        H5PdfData h5PdfData = new H5PdfData();
        h5PdfData.pdfUrl = pdfUrl;
        h5PdfData.pdfName = pdfName;

        Message message = new Message();
        message.obj = h5PdfData;
        message.what = 2;
        mHandler.sendMessage(message);
    }


    @Override
    public void onSuccessGetContractArgument(ContractArgumentRsp.ContractArgumentRspData data) {
    }

    /**
     * 下载成功
     */
    @Override
    public void onDownLoadSuccess(String saveName) {
        // Called after downloadFile completes; the file is opened under the same saved name
        // lookOrDownloadPdf computed.
        filePresenter.lookPdf(saveName);
    }

    /**
     * 查看或下载PDF
     */
    public void lookOrDownloadPdf(String fileName, String fileUrl) {
        //首先判断文件是否存在，如果存在直接打开；否则联网下载
        String saveingFileName = filePresenter.getSaveingFileName(fileName, fileUrl);
        // The presenter derives the stored name from the PDF name and address. An existing
        // contract file is opened directly; otherwise it is downloaded and later opened from
        // onDownLoadSuccess.
        File productFile = FileUtils.getContractFile(saveingFileName);

        if (productFile.exists()) {
            filePresenter.lookPdf(saveingFileName);
        } else {
            filePresenter.downloadFile(fileUrl, saveingFileName);
        }

    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A share count is requested only when type is nonzero. type is still 0 if no
            // recommended share message has reached mHandler.
            if (intent.getAction().equals("share_success")) {
                //分享成功,请求后台接口
                if (type != 0) {
                    ShareCountPresenter presenter = new ShareCountPresenter(WebViewActivity.this);
                    presenter.getShareCount(type);
                }

            }
        }
    }


}
