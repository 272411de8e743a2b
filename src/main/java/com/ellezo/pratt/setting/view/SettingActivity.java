/*
 * Shows the account settings screen and sends each row tap to another screen, a presenter call or
 * a network lookup. Setup runs as one chain from onCreate: bind views, create presenters and start
 * a version check, register listeners, set the push toggle, show the app version and the cache
 * size. Presenters report back through the ISettingView, config-info, version-check and organ-info
 * callbacks implemented here. The risk-assessment row picks one of four routes from the stored
 * tested and organ flags; two of them fetch a URL first and open it in a web view when it arrives.
 */
package com.ellezo.pratt.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;
import com.ellezo.pratt.login.presenter.UserOrganInfoPresenter;
import com.ellezo.pratt.login.view.IUserOrganInfoView;
import com.ellezo.pratt.mine.view.UserInfoActivity;
import com.ellezo.pratt.setting.JPushSettingRsp;
import com.ellezo.pratt.setting.presenter.SettingPresenter;
import com.ellezo.pratt.setting.presenter.UpVersionPresenter;
import com.ellezo.pratt.utils.AppUtils;
import com.ellezo.pratt.utils.DataCleanUtils;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NotificationsUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingActivity extends TitleBarActivity implements ISettingView, View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspListener, UpVersionPresenter.OnCheckVersionListener,IUserOrganInfoView {
    /**
     * Intent extra key, set by SafeSettingActivity when it restarts MainActivity after a forced
     * logout.
     */
    public static final String EXIT_LOGIN = "exit_login";
    public static final String FROM_SETTING = "from_setting";
    private TextView exitapp, version,tvRiskAssessment;
    private LinearLayout versionll, clearcatch, riskassessment, ideafeedback, safesetting;
    private TextView showCaches;
    private SettingPresenter mPresenter;
    /**
     * Last computed cache size text; if computing the size throws, it keeps its previous value,
     * which is null the first time.
     */
    private String cacheSize;
    private UpVersionPresenter mUpVersionPresenter;
    private ToggleButton messagePush;
    private ConfigInfoPresenter configInfoPresenter;
    private ImageView ivcheckversion;
    private UserOrganInfoPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        exitapp = findViewById(R.id.exit_app);
        versionll = findViewById(R.id.version_ll);
        version = findViewById(R.id.version);
        clearcatch = findViewById(R.id.clear_catch);
        showCaches = findViewById(R.id.showCache);
        tvRiskAssessment = findViewById(R.id.tv_risk_assessment_setting);
        riskassessment = findViewById(R.id.risk_assessment);
        safesetting = findViewById(R.id.safe_setting);
        ideafeedback = findViewById(R.id.idea_feedback);
        messagePush = findViewById(R.id.tb_message_push);
        ivcheckversion = findViewById(R.id.iv_check_version);
        initObject();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, so a just-finished assessment shows its level name instead of
        // the prompt.
        tvRiskAssessment.setText(!instance.getHasTestRisk() ? "立即测评" : instance.getRiskLevelName());
    }
    private void initObject() {
        mPresenter = new SettingPresenter(this, this);
        mUpVersionPresenter = new UpVersionPresenter(this);
        mUpVersionPresenter.setOnCheckVersionListener(this);
        // The version check starts as soon as the screen is built; a successful check reports back
        // through onSuccessCheckVersion.
        mUpVersionPresenter.checkServerVersion(false);
        configInfoPresenter = new ConfigInfoPresenter();
        presenter = new UserOrganInfoPresenter(this);
        // Attached here and detached in onDestroy.
        presenter.attachView(this);
        initListener();
    }
    private void initListener() {
        safesetting.setOnClickListener(this);
        riskassessment.setOnClickListener(this);
        clearcatch.setOnClickListener(this);
        exitapp.setOnClickListener(this);
        ideafeedback.setOnClickListener(this);
        versionll.setOnClickListener(this);
        // Must come after initObject has created configInfoPresenter, which is why listener setup
        // is called from there.
        configInfoPresenter.setOnGetConfigInfoRspListener(this);
        messagePush.setOnClickListener(this);
        findViewById(R.id.center_setting).setOnClickListener(this);
        setToggleButtonDefaultStates();
    }

    // 设置推送开关状态
    private void setToggleButtonDefaultStates() {
        // Stored codes: 0 or 1 show the toggle on and 2 shows it off; any other value leaves the
        // layout default. getButtonState writes back 1 or 2.
        if (instance.getPushStatus() == 0 || instance.getPushStatus() == 1) {
            messagePush.setChecked(true);
        } else if (instance.getPushStatus() == 2) {
            messagePush.setChecked(false);
        }
        showLocalVersionName();
    }

    private void showLocalVersionName() {
        // 设置展示版本号
        version.setText("V" + AppUtils.getAppVersionName());
        showCache();
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("账户设置");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safe_setting://安全设置
                IntentUtils.startNewActivity(this, SafeSettingActivity.class, false);
                break;
            case R.id.clear_catch://清除缓存
                mPresenter.clearCache();
                break;
            case R.id.idea_feedback://意见反馈
                IntentUtils.startNewActivity(this, SuggestFeedBackActivity.class);
                break;
            case R.id.exit_app://退出应用
                mPresenter.exitApp();
                break;
            case R.id.risk_assessment://风险测评
                // When the certification check fails nothing opens, but the break still reaches
                // the tracking call after the switch.
                if (!new JumpActivityHelper(this).checkCertification("")) {
                    break;
                }
               // Example: tested with organ flag 2 gives type 1, which opens
               // RiskAssessmentActivity; not tested with organ flag 2 gives 3, which asks the
               // organ-info presenter for a risk URL; not tested otherwise gives 4, which fetches
               // the RiskTestPageUrl setting.
               int ristType= getRistType();
                if (ristType==1||ristType==2){//进入风险测评页
                    IntentUtils.startNewActivity(this, RiskAssessmentActivity.class);
                }
                if (ristType==3){//机构
                    presenter.getUserOrganInfo();
                }
              if (ristType==4){
                  // 获取测评url
                  configInfoPresenter.getConfigurationInformation("RiskTestPageUrl");
              }
                break;
            case R.id.tb_message_push://消息推送开关
                // A ToggleButton flips its checked state before the click listener runs, so this
                // is the state the user just chose. Off asks for confirmation through the
                // presenter; on sends the setting request and, if system notifications are
                // blocked, also prompts to enable them.
                boolean checked = messagePush.isChecked();
                if (!checked) {
                    mPresenter.showJPushDiaog();
                } else {
                    mPresenter.getJPushSetting();
                    // 系统通知未开启时引导打开系统推送设置
                    boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(this);
                    if (!notificationEnabled) {
                        //展示系统的推送设置
                        mPresenter.showOpenSystemJpush();
                    }
                }
                break;
            case R.id.version_ll://版本升级
                mUpVersionPresenter.checkServerVersion(true);
                break;
            case R.id.center_setting://个人设置
                Intent intent = new Intent(this, UserInfoActivity.class);
                IntentUtils.startNewActivityWithData(this, intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    public int getRistType(){
        // The local variable shadows the inherited instance field inside this method. Types 1 and
        // 2 lead to the same screen in onClick; only 3 and 4 take different routes.
        MyApplication instance = MyApplication.getInstance();
        if (instance.getHasTestRisk()) {//测评过
            if (instance.getGetOrgan()==2){
                return 1;
            }else {
                //查看测评结果
                return 2;
            }
        } else {//没有测评过
            if (instance.getGetOrgan()==2){
                return 3;//去机构
            }else {
                return 4;//去测评url
            }
        }
    }
     @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the update presenter's permission helper so it sees the grant or
        // denial.
        mUpVersionPresenter.mPermissHelper.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 计算缓存大小
     */
    private void showCache() {
        try {
            cacheSize = DataCleanUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCaches.setText(cacheSize);
    }

    // 开始获取配置信息
    @Override
    public void onGetConfigInfoStart() {
        // Disabling the row while the request runs stops repeated taps from sending more lookups;
        // the error and success callbacks both enable it again.
        riskassessment.setEnabled(false);
    }

    // 请求配置信息出错
    @Override
    public void onGetConfigInfoError(Throwable e) {
        riskassessment.setEnabled(true);
    }

    // 请求配置信息数据成功
    @Override
    public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {
        riskassessment.setEnabled(true);
        // Null data or an empty value leaves the user on this screen with no message.
        if (rspData == null || TextUtils.isEmpty(rspData.getSettingValue())) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("weburl", rspData.getSettingValue());
        IntentUtils.startNewActivityWithData(this, intent);
    }

    @Override
    public int getButtonState() {
        // 1 means on and 2 means off, the same codes read by setToggleButtonDefaultStates.
        boolean checked = messagePush.isChecked();
        if (checked) {
            return 1;
        } else {
            return 2;
        }
    }

    private void saveToggleButtnState() {
        LoginRsp.UserInforRspData userInfo = instance.getUserInfo();
        // Updates the stored user object and saves it as JSON, so the next visit starts the toggle
        // from this choice.
        userInfo.setPushStatus(getButtonState());
        instance.saveUserInfo(GsonUtils.GsonToString(userInfo));
    }

    @Override
    public ToggleButton getToggleButton() {
        return messagePush;
    }

    @Override
    public TextView getShowCacheTextView() {
        return showCaches;
    }

    @Override
    public void onSuccessSetJpushState(JPushSettingRsp.JPushSettingRspData rspData) {
        // The state is saved only after the server reports success; onErrorSetJpushState saves
        // nothing, so the stored status keeps its old value.
        if (!TextUtils.isEmpty(rspData.getMsg())) {
            ToastUtils.showLong(this, rspData.getMsg());
        }
        //保存开关操作后的状态
        saveToggleButtnState();
    }

    @Override
    public void onErrorSetJpushState() {
        //不做处理
    }

    @Override
    public void onSuccessCheckVersion() {
        // Reveals the version indicator icon; nothing in this class hides it again.
        ivcheckversion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessGetUserOrganInfo(UserOrganInfoRsp.UserOrganInfoRspData rspData) {
        // Result of the type 3 route; missing data or an empty URL opens nothing.
        if (rspData == null || TextUtils.isEmpty(rspData.getRiskUrl())) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("weburl", rspData.getRiskUrl());
        IntentUtils.startNewActivityWithData(this, intent);
    }    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is assigned during setup; this pairs with attachView in
        // initObject.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
