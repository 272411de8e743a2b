/*
 * Routes the user to product detail, login or bank-card binding screens according to the login,
 * certification and card state held in MyApplication. checkCertification returns true only for a
 * certified user with a bound card. Otherwise it shows a confirm dialog, opens binding directly,
 * or requests the identity reminder configuration from ConfigInfoPresenter. That result returns
 * through onGetConfigInfoNewSuccess and opens a personal-or-company choice dialog. Every binding
 * route ends in an Intent whose diff_type extra is derived from the current certification and card
 * flags.
 */
package com.ellezo.pratt.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.BindBankCardActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardCompanyActivity;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.dialog.SelectIndetifyTypeDialog;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.view.LoginActivity;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.utils.IntentUtils;

/**
 * 跳转页面管理
 */
public class JumpActivityHelper implements ConfigInfoPresenter.OnGetConfigInfoRspNewListener {
    /**
     * Extra key under which checkedLogin passes the caller's fromWhere to the login screen.
     */
    public static final String INTENT_FLAG = "intent_flag";
    private Activity mContext;
    private Fragment mFragment;
    /**
     * Defaults to an empty string, so an Intent built before setProductId carries "" as
     * product_id.
     */
    private String productId = "";

    public JumpActivityHelper(Activity context) {
        mContext = context;
    }

    public JumpActivityHelper(Activity context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    /**
     * The boolean is not used. This constructor behaves like the single-argument one and leaves
     * mFragment null.
     */
    public JumpActivityHelper(Activity context, boolean b) {
        mContext = context;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 检查登录状态
     *
     * @return
     */
    public boolean checkedLogin(String fromWhere) {
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getLoginState()) {
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            intent.putExtra("product_id", productId);

            // Starts product detail for result with request code 1001 from mFragment, which only
            // the (Activity, Fragment) constructor sets.
            IntentUtils.startNewActivityForResult(mFragment, 1001, intent);
            return true;
        }
        // When not logged in, the login screen receives both the origin and the product ID, and
        // the method returns false.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra(INTENT_FLAG, fromWhere);
        intent.putExtra("product_id", productId);
        IntentUtils.startNewActivityWithData(mContext, intent);
        return false;
    }

    /**
     * 检查认证状态
     *
     * @return
     */
    public boolean checkCertification(String fromWhere) {
        MyApplication myApplication = MyApplication.getInstance();
        boolean loginState = myApplication.getLoginState();
        LoginRsp.UserInforRspData userInfo = myApplication.getUserInfo();
        // Login is checked before user info. Unlike checkedLogin, this path opens login without
        // the origin or product extras.
        if (!loginState) {
            IntentUtils.startNewActivity(mContext, LoginActivity.class);
            return false;
        }
        // Missing user info returns false without any navigation or dialog.
        if (userInfo == null) {
            return false;
        }
        //已经认证
        if (1 == userInfo.getHasCertification()) {
            //已经绑卡
            if ("1".equals(userInfo.getHasBindCard())) {
                return true;
            } else if ("2".equals(userInfo.getHasBindCard())) {
                //没有绑卡
                if (userInfo.getOrgan() == 2) {
                    showDialog(BindBankCardCompanyActivity.class, "请先完成身份认证");
                } else {
                    showDialog(BindBankCardActivity.class, "请先完成身份认证");
                }
                return false;
            }
        } else if (2 == userInfo.getHasCertification()) {
            //没有认证
            if ("fromUserInfo".equals(fromWhere)) {
                jumpActivity(BindBankCardActivity.class);
            } else {
                // Asynchronous: the method returns false straight away, and the choice dialog
                // appears later through onGetConfigInfoNewSuccess.
                ConfigInfoPresenter configInfoPresenter = new ConfigInfoPresenter(mContext);
                configInfoPresenter.setOnGetConfigInfoRspNewListener(this);
                configInfoPresenter.getConfigurationInformationNew("IdentityReminderPage");
            }
            return false;
        }
        return false;
    }

    /**
     * 显示弹窗
     *
     * @param rspData
     */
    public void showDialog(ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        // Returns without showing anything if the Activity is finishing, so no dialog is attached
        // to a closing window.
        boolean finished = mContext.isFinishing();
        if (finished) {
            return;
        }
        SelectIndetifyTypeDialog d = new SelectIndetifyTypeDialog(mContext, rspData);
        d.setOnDialogListener(new SelectIndetifyTypeDialog.OnDialogListener() {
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
        d.show();
    }

    /**
     * Builds the binding Intent from MyApplication's getHasCertif and getHasBindCard, not from the
     * user info read in checkCertification. Certified with card "2" gives no_bind_card, certified
     * with card "1" gives already_bind_card, and certif 2 gives first_certif_and_bind. Any other
     * combination adds no diff_type.
     */
    private void jumpActivity(Class<?> clazz) {
        String diffType;
        MyApplication app = MyApplication.getInstance();
        String hasBindCard = app.getHasBindCard();

        Intent intent = new Intent(mContext, clazz);
        int hasCertif = app.getHasCertif();
        if (1 == hasCertif) {
            //已经认证过
            if ("2".equals(hasBindCard)) {
                //没有绑卡
                //认证通过 需要绑定
                diffType = "no_bind_card";
                intent.putExtra("diff_type", diffType);
            } else if ("1".equals(hasBindCard)) {
                //已经绑卡
                //认证通过 不需要绑定
                diffType = "already_bind_card";
                intent.putExtra("diff_type", diffType);
            }
        } else if (2 == hasCertif) {
            //第一次认证
            //如果没有实名认证，跳转到实名认证
            diffType = "first_certif_and_bind";
            intent.putExtra("diff_type", diffType);
        }
        IntentUtils.startNewActivityWithData(mContext, intent);
    }

    /**
     * 显示弹窗
     *
     * @param clazz
     * @param message
     */
    public void showDialog(final Class<?> clazz, String message) {
        boolean finished = mContext.isFinishing();
        if (finished) {
            return;
        }
        // Cancel does nothing. Only the confirm button navigates.
        CommonDialog d = new CommonDialog(mContext, "提示", message, mContext.getString(R.string.cancle), mContext.getString(R.string.sure));
        d.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // Applies the same diff_type rules as jumpActivity, read when the user confirms,
                // so flags that change while the dialog is open are taken into account.
                String diffType;
                MyApplication app = MyApplication.getInstance();
                String hasBindCard = app.getHasBindCard();
                int hasCertif = app.getHasCertif();

                Intent intent = new Intent(mContext, clazz);

                if (1 == hasCertif) {
                    //已经认证过
                    if ("2".equals(hasBindCard)) {
                        //没有绑卡
                        //认证通过 需要绑定
                        diffType = "no_bind_card";
                        intent.putExtra("diff_type", diffType);
                    } else if ("1".equals(hasBindCard)) {
                        //已经绑卡
                        //认证通过 不需要绑定
                        diffType = "already_bind_card";
                        intent.putExtra("diff_type", diffType);
                    }
                } else if (2 == hasCertif) {
                    //第一次认证
                    //如果没有实名认证，跳转到实名认证
                    diffType = "first_certif_and_bind";
                    intent.putExtra("diff_type", diffType);
                }
                IntentUtils.startNewActivityWithData(mContext, intent);
            }

            @Override
            public void onCancel() {

            }
        });
        d.show();
    }


    /**
     * Receives the configuration requested in checkCertification, where this helper registers
     * itself as listener, and shows the personal-or-company choice dialog.
     */
    @Override
    public void onGetConfigInfoNewSuccess(final ConfigurationInformationNewRsp.ConfigurationInformationRspData rspData) {
        showDialog(rspData);
    }
}
