/*
 * Runs a nine-point gesture lock screen that either checks the user's existing gesture or records
 * a new one, then routes the user onward. Setup is a chain: onCreate → initView → getIntentData →
 * initObject → isResetPwd → initListener → init, and init picks verify or draw mode from the
 * stored flag and the "key_action_edit" extra. Each finished drawing reaches onfinish, which
 * either compares it with the locally stored gesture or sends it to GesturePwdPresenter, or
 * records and confirms a new one. The presenter replies through the IGesturePwView callbacks.
 * Gestures are stored as Base64 text of a Java-serialised LinkedHashMap, and three failed attempts
 * force a logout.
 */
package com.ellezo.pratt.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.SplashActivity;
import com.ellezo.pratt.jpush.JPushJumpDiffPages;
import com.ellezo.pratt.jpush.TestJPush;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.setting.PointGuster;
import com.ellezo.pratt.setting.presenter.GesturePwdPresenter;
import com.ellezo.pratt.setting.presenter.LoginOutPresenter;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Stack;

public class GesturePwdActivity extends BaseActivity implements View.OnClickListener, NineSquareView.OnFinishGestureListener, IGesturePwView {
    /**
     * Intent extra key for the logged-in user's data; a non-null value is read as arriving from
     * login, which changes how a new gesture is saved and where a verified user goes.
     */
    public static String KEY_USERINFOR = "key_UserInfor";

    /**
     * True while checking an existing gesture, false while drawing a new one; init sets it, reset
     * clears it, and a matching second drawing sets it again.
     */
    private boolean isSetPsw = false;

    private NineSquareView nineSquareView;

    private NinePointView ninePointView;

    private GesturePwdPresenter mGusturePwdPresenter;

    private TextView notice, userName, reset, cancle, forgetPwd;

    private SimpleDraweeView head;

    private LoginRsp.UserInforRspData userInforRspData;

    private View pwdLl;

    /**
     * Login password from the "psw" extra, sent with a new gesture when updateUserGesturePassword
     * is used instead of setGesturePassword.
     */
    private String str_password;

    /** 第一次输入的密码  */
    private LinkedHashMap<String, PointGuster> pswpoints = new LinkedHashMap<>();

    /**
     * Used only on action 4 (logout) to log out on the server and clear cached user data.
     */
    private LoginOutPresenter mPresenter;

    /**
     * Push payload from the "jpush_object" extra; when present, cancel is hidden and a successful
     * check forwards the payload to JPushJumpDiffPages.
     */
    private TestJPush testJPush;

    /**
     * Remaining attempts: every local mismatch or server rejection decrements it, e.g. 3 → 2 → 1 →
     * 0, and reaching 0 calls updateGusPwd.
     */
    private int totalTime = 3;

    /**
     * Tells onSuccessupdate whether action 4 should open login; the forgot click sets it true,
     * while updateGusPwd sets it false because its own dialog opens login.
     */
    private boolean isStartNewActivity = false;

    /**
     * Read only by reset: while false, reset restores the first-drawing prompt.
     */
    private boolean isResetPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gusture_pwd);
        // initView starts the whole setup chain, so listeners and mode are ready before the first
        // drawing.
        initView();
    }

    /*实例化视图*/
    private void initView() {
        nineSquareView = findViewById(R.id.nsv);
        ninePointView = findViewById(R.id.npv);
        userName = findViewById(R.id.user_name);
        notice = findViewById(R.id.notice);
        reset = findViewById(R.id.reset);
        head = findViewById(R.id.head);
        pwdLl = findViewById(R.id.forget_guster_pwd_ll);
        cancle = findViewById(R.id.exit_setting);
        forgetPwd = findViewById(R.id.forget_guster_pwd);
        /* 如果用户有头像，则显示 */
        String avatartUrl = instance.getAvatartUrl();
        // The layout's default image stays when no avatar URL is stored.
        if (!TextUtils.isEmpty(avatartUrl)) {
            head.setImageURI(Uri.parse(avatartUrl));
        }

        /* 传入null时使用 getIntent() */
        getIntentData(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns extra reading, presenter creation and listener setup.
        getIntentData(intent);
    }

    private void getIntentData(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        // getSerializableExtra gives null for a missing extra, so null testJPush or
        // userInforRspData selects the plain (non-push, non-login) paths later.
        testJPush = (TestJPush) intent.getSerializableExtra("jpush_object");
        userInforRspData = (LoginRsp.UserInforRspData) intent.getSerializableExtra(KEY_USERINFOR);
        str_password = intent.getStringExtra("psw");
        initObject();
    }

    /*初始化对象*/
    private void initObject() {
        mPresenter = new LoginOutPresenter(this);
        // The activity serves as both context and view; detachView in onDestroy undoes attachView.
        mGusturePwdPresenter = new GesturePwdPresenter(this, this);
        mGusturePwdPresenter.attachView(this);
        // The stored user name is shown after HideFigrueUtils masks its middle.
        userName.setText("欢迎您" + HideFigrueUtils.hideNameMiddleWord(instance.getUserName()));

        isResetPwd();
    }

    public void isResetPwd() {
        initListener();
    }

    /*初始化监听器*/
    private void initListener() {
        reset.setOnClickListener(this);
        cancle.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        nineSquareView.setOnFinishGestureListener(this);
        init();
    }

    private void init() {
        //是否设置过手势密码
        isSetPsw = UserInfo.instance().checkSetGesturePwd() && !getIntent().getBooleanExtra("key_action_edit", false);

        // With "key_action_edit" set, isSetPsw is false even if a gesture is stored, so the user
        // is asked for a new drawing rather than the old one.
        notice.setText(isSetPsw ? "请输入原手势密码" : "请绘制手势密码，至少连接四个点");
        // Verify mode shows the forgot row and hides reset; draw mode does the opposite.
        reset.setVisibility(isSetPsw ? View.GONE : View.VISIBLE);
        pwdLl.setVisibility(isSetPsw ? View.VISIBLE : View.GONE);

        boolean isFromSplash = getIntent().getBooleanExtra("from_splash", false);
        boolean fromApplication = getIntent().getBooleanExtra("fromApplication", false);

        if (isSetPsw) {
            // Coming from splash or app start, cancel is hidden, leaving verification or the
            // forgot path.
            if (isFromSplash || fromApplication) {
                notice.setText("请输入手势密码");
                cancle.setVisibility(View.GONE);
            } else {
                notice.setText("请输入原手势密码");
                cancle.setVisibility(View.VISIBLE);
            }
            forgetPwd.setVisibility(View.VISIBLE);
        }

        // A push payload hides cancel in both modes.
        if (testJPush != null) {//调用jpush
            cancle.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset: //如果没有设置过手势密码，那么直接返回
            {
                IntentUtils.finishActivity(this);
            }
            break;

            case R.id.exit_setting: {
                IntentUtils.finishActivity(this);
            }
            break;

            case R.id.forget_guster_pwd: {
                // After two mismatched drawings onfinish relabels this button "重新设置", and then it
                // restarts drawing; otherwise it begins the forgot-password logout.
                if ("重新设置".equals(forgetPwd.getText())) {
                    reset();
                } else {
                    // Set before the dialog so that, once action 4 succeeds, onSuccessupdate opens
                    // login.
                    isStartNewActivity = true;
                    showExitDialog("取消", false);
                }
            }
            break;
        }
        // Every click is reported to Sensors Analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*重置手势密码*/
    private void reset() {
        isSetPsw = false;
        // Emptying pswpoints makes the next onfinish take the first-drawing branch, since that
        // branch needs an empty map.
        pswpoints.clear();
        ninePointView.clearPoints();
        ninePointView.setVisibility(View.GONE);
        pwdLl.setVisibility(View.GONE);
        reset.setVisibility(View.VISIBLE);
        notice.setTextColor(getResources().getColor(R.color.black));
        if (!isResetPwd) {
            notice.setText("请绘制手势密码，至少连接四个点");
        }
    }

    @Override
    public void onfinish(LinkedHashMap<String, PointGuster> points) {

        if (isSetPsw) {//设置过手势密码，然后进入首页
            // Without a local copy the server checks the serialised drawing, answering through
            // onSuccessvalidate or onErrorResponseForGusterPwd.
            if (TextUtils.isEmpty(UserInfo.instance().getGesturePassword())) { //未保存 手势密码
                mGusturePwdPresenter.validateGesturePassword(map2String(points));

            } else {
                // getHashMap yields null when the stored text is empty or unreadable, and isEquals
                // returns false for null, so that counts as a wrong drawing.
                if (isEquals(getHashMap(), points)) {
                    // A local match takes the same success path as a server validation.
                    onSuccessvalidate(map2String(points));
                } else { //密码不匹配
                    totalTime--;
                    // The message is still updated after this, so the last miss shows 0 chances
                    // while the logout dialog opens.
                    if (totalTime == 0) { //错误次数用完
                        updateGusPwd();
                    }
                    notice.setTextColor(getResources().getColor(R.color.black));
                    notice.setText("绘制错误,你还有" + totalTime + "次机会");
                }
            }

        } else if (!isSetPsw && pswpoints.size() == 0) {

            // A first drawing under four points is rejected; pswpoints stays empty, so the next
            // drawing is again treated as the first.
            if (points.size() < 4) {
                notice.setTextColor(getResources().getColor(R.color.black));
                notice.setText("至少连接4个点-请重试");
                return;
            }

            //把第一次输入的密码记录下来
            pswpoints.putAll(points);
            // Shows the first drawing in the small preview while the user repeats it.
            ninePointView.setHightLightPoints(points);
            notice.setTextColor(getResources().getColor(R.color.black));
            notice.setText("请再次绘制手势密码");
            ninePointView.setVisibility(View.VISIBLE);
        } else {
            //检查两次密码是否一致，一致才能保存
            if (isEquals(pswpoints, points)) {
                notice.setTextColor(getResources().getColor(R.color.black));
                notice.setText("设置成功");
                isSetPsw = true;
                ToastUtils.showLong(this, "手势密码设置成功");
                instance.setGusterPwd();

                // With login data or the "openGusterPwd" extra the gesture goes to
                // setGesturePassword (reply in onSuccessSePassword); otherwise to
                // updateUserGesturePassword with action 3 when editing or 2 when creating (reply
                // in onSuccessupdate).
                if (userInforRspData != null || "openGusterPwd".equals(getIntent().getStringExtra("openGusterPwd"))) {
                    mGusturePwdPresenter.setGesturePassword(map2String(points));
                } else {
                    mGusturePwdPresenter.updateUserGesturePassword(str_password, map2String(points),
                            getIntent().getBooleanExtra("key_action_edit", false) ? 3 : 2);
                }
            } else {
                // pswpoints is kept, so the next drawing is again compared with the first one
                // until the user taps "重新设置".
                notice.setTextColor(getResources().getColor(R.color.black));
                notice.setText("两次绘制不一致,请重新绘制");

                pwdLl.setVisibility(View.VISIBLE);
                reset.setVisibility(View.GONE);

                cancle.setVisibility(View.VISIBLE);
                forgetPwd.setVisibility(View.VISIBLE);
                forgetPwd.setText("重新设置");
            }
        }
    }

    /*检查两次手势密码是否一致*/
    public boolean isEquals(LinkedHashMap<String, PointGuster> pointsOne, LinkedHashMap<String, PointGuster> pointsTwo) {
        // Compares keys in insertion order, i.e. the order points were drawn, ignoring values; the
        // same four keys in another order fail at the first differing position, and a null first
        // map gives false.
        if (pointsOne == null) {
            return false;
        } else {
            Iterator<String> iterator = pointsOne.keySet().iterator();
            Iterator<String> iterator2 = pointsTwo.keySet().iterator();
            // Sizes are checked before the walk so the second iterator cannot run out before the
            // first.
            if (pointsOne.size() != pointsTwo.size()) {
                return false;
            } else {
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    String s2 = iterator2.next();
                    if (!s.equals(s2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /*map转String*/
    public String map2String(LinkedHashMap<String, PointGuster> hashmap) {
        // Java-serialises the whole map and Base64-encodes the bytes; any IOException is printed
        // and null is returned.
        String sceneListString = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(hashmap);
            sceneListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT), "utf-8");
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sceneListString;
    }

    /*String转HashMap*/
    public LinkedHashMap<String, PointGuster> getHashMap() {
        // Reverses map2String on the stored gesture; empty text or any decode failure gives null.
        String liststr = UserInfo.instance().getGesturePassword();
        if (TextUtils.isEmpty(liststr)) {
            return null;
        } else {
            try {
                return string2Map(liststr);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public LinkedHashMap<String, PointGuster> string2Map(String SceneListString) throws IOException, ClassNotFoundException {
        // Base64-decodes, then reads one object back and casts it unchecked to the map type.
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object SceneList = objectInputStream.readObject();
        objectInputStream.close();
        return (LinkedHashMap<String, PointGuster>) SceneList;
    }

    /**
     * Always true, so onSuccessSePassword always leaves through IntentUtils.finishActivity.
     */
    public boolean checkBinCard() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2 closes this screen.
        if (2 == requestCode) {
            IntentUtils.finishActivity(this);
        }
    }

    @Override
    public void onSuccessSePassword(String gesturePwd) {
        // Stores the gesture and its flags locally before leaving.
        setGesturePasswor(gesturePwd);

        if (checkBinCard()) {
            IntentUtils.finishActivity(this);
        } else {
            finish();
        }
    }

    /**
     * actionType （2 新建，3 编辑，4 退出）
     */
    @Override
    public void onSuccessupdate(String gusturepsw, int actionType) {

        switch (actionType) {
            case 2: // 新建
            case 3: // 编辑
                // Create and edit both save locally, then close.
                setGesturePasswor(gusturepsw);
                finish();
                break;
            case 4: // 退出时，清除本地缓存
                mPresenter.logout(); //后台退出
                mPresenter.clearAppCache(); //删除头像等信息
                instance.closeGusterPwd();

                // Only the forgot-click flow opens login here; the attempts-exhausted flow opens
                // it from its dialog.
                if (isStartNewActivity) {
                    startLoginActivity();
                }

                break;
        }
    }

    @Override
    public void onErrorResponseForGusterPwd() {
        // A server rejection uses up an attempt exactly like a local mismatch.
        totalTime--;
        if (totalTime == 0) { //重置密码
            updateGusPwd();
        }
        notice.setTextColor(getResources().getColor(R.color.black));
        notice.setText("绘制错误,你还有" + totalTime + "次机会");
    }

    private void updateGusPwd() {
        // Sends action 4 so the server logs out, then shows a dialog whose confirm goes straight
        // to login.
        mGusturePwdPresenter.updateUserGesturePassword(null, null, 4);
        isStartNewActivity = false;
        showExitDialog("", true);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccessvalidate(String gesturePwd) {
        setGesturePasswor(gesturePwd);
        if (userInforRspData != null || getIntent().getBooleanExtra("fromApplication", false)) {//从登录界面过来

            if (testJPush != null) {//调用jpush
                JPushJumpDiffPages jump = new JPushJumpDiffPages(GesturePwdActivity.this);
                jump.jump(testJPush);
            } else {
                MainActivity.invoke(this);
            }

        } else {//没有从登录界面过来，直接在这个页面验证手势密码成功

            // From splash, a verified user returns to SplashActivity unless a push payload
            // redirects.
            if (getIntent().getBooleanExtra("from_splash", false)) {
                if (testJPush != null) {//调用jpush
                    JPushJumpDiffPages jump = new JPushJumpDiffPages(GesturePwdActivity.this);
                    jump.jump(testJPush);
                } else {
                    IntentUtils.startNewActivity(GesturePwdActivity.this, SplashActivity.class);
                    GesturePwdActivity.this.finish();
                }

            } else {
                if (testJPush != null) {//调用jpush
                    JPushJumpDiffPages jump = new JPushJumpDiffPages(GesturePwdActivity.this);
                    jump.jump(testJPush);
                } else {
                    boolean isFromSplash = getIntent().getBooleanExtra("from_splash", false);
                    String reset_guster_pwd = getIntent().getStringExtra("reset_guster_pwd");
                    if (isFromSplash) { //从启动页进入时，验证密码之后进入 SplashActivity

                        IntentUtils.startNewActivity(GesturePwdActivity.this, SplashActivity.class);
                        GesturePwdActivity.this.finish();

                    } else if ("closeGusterPwd".equals(reset_guster_pwd)) { //关闭手势密码
                        reset();
                        instance.closeGusterPwd();
                        ToastUtils.showLong(this, "手势密码已关闭");
                    } else {
                        GesturePwdActivity.this.finish();
                    }
                }
            }
        }
    }

    /*保存手势密码*/
    private void setGesturePasswor(String gusturepsw) {
        // Saves the gesture text and sets both the has-set and status flags to "1".
        UserInfo.instance().setGesturePassword(gusturepsw);
        UserInfo.instance().setGetHasSetGesturePwd("1");
        UserInfo.instance().setGestureStatus("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGusturePwdPresenter != null) {
            // Detaching stops presenter callbacks reaching a destroyed activity.
            mGusturePwdPresenter.detachView();
        }
    }

    private void showExitDialog(String cancle, final boolean isUse) {

        // isUse true opens login on confirm; false first sends action 4, and login follows in
        // onSuccessupdate because isStartNewActivity is true.
        CommonDialog commonDialog = new CommonDialog(this, "提示", "忘记手势密码，需要重新登录", cancle, "确定");
        commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                if (isUse) {
                    startLoginActivity();  //需要跳转到登录界面
                } else {
                    // 退出时，清除本地缓存
                    mGusturePwdPresenter.updateUserGesturePassword(null, null, 4); //后台退出
                }
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.show();
    }

    private boolean activityContainsMain() {
        // Scans the whole activity stack for a running MainActivity.
        Stack<Activity> activityStack = instance.getStatk();
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    private void startLoginActivity() {
        // If MainActivity is already running it is relaunched with "exit_login" true; otherwise
        // LoginActivity starts; both receive the push payload.
        if (activityContainsMain()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("jpush_object", testJPush);
            intent.putExtra("exit_login", true);
            IntentUtils.startNewActivityWithData(this, intent, true);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("jpush_object", testJPush);
            IntentUtils.startNewActivityWithData(this, intent, true);
        }
    }

    @Override
    public void onBackPressed() {
        Stack<Activity> activities = instance.getStatk();

        // With more than one activity on the stack, back closes them all rather than only this
        // screen.
        if (activities.size() != 1) {
            instance.finishAllActivity();
        } else {
            super.onBackPressed();
        }
    }
}
