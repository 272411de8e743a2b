/*
 * Drives the login screen. It checks the phone and password typed into the view, then sends them
 * with a device id through LoginModel. On success it hands the returned user data to the view,
 * saves login state and user data, and updates the shared UserInfo. It also sends users to gesture
 * password setup. As the listener of its ConfigInfoPresenter, it shows an identity-type dialog
 * that opens a personal or company bank-card binding screen. showDialog and jumpActivity cast the
 * held context to Activity, so the context must be one.
 */
package com.ellezo.pratt.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.view.BindBankCardActivity;
import com.ellezo.pratt.bindcard.view.BindBankCardCompanyActivity;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.dialog.SelectIndetifyTypeDialog;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.login.model.LoginModel;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.login.model.UserInfoReqData;
import com.ellezo.pratt.login.view.ILoginView;
import com.ellezo.pratt.setting.view.GesturePwdActivity;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;
import com.ellezo.pratt.utils.user.UserInfo;

public class LoginPresenter extends BasePresenter<ILoginView> implements ConfigInfoPresenter.OnGetConfigInfoRspNewListener {

    private Context mContext;

    private ILoginView mLoginView;
    private LoginModel mModel;

    /**
     * Created here with this presenter as its listener, so configuration data it delivers arrives
     * in onGetConfigInfoNewSuccess.
     */
    private final ConfigInfoPresenter presenter;

    public LoginPresenter(Context context, ILoginView loginView) {
        this.mContext = context;
        this.mLoginView = loginView;

        this.mModel = new LoginModel();

        presenter = new ConfigInfoPresenter();
        presenter.setOnGetConfigInfoRspNewListener(this);
    }

    /**
     * Reads phone and password from the view at call time, so isEmpty should pass first; the
     * device id comes from PhoneUtils. Loading is shown and hidden only while the view is
     * attached.
     */
    public void login() {
        BaseReq req = new BaseReq();
        UserInfoReqData data = new UserInfoReqData();
        data.setMobile(mLoginView.getPnoneNum());
        data.setPassword(mLoginView.getPwd());
        data.setDeviceId(PhoneUtils.getUniquePsuedoID());
        req.setBody(data);

        mModel.login(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mLoginView.showLoading();
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (isViewAttached()) {
                    mLoginView.hideLoading();
                }
                // The response is cast to LoginRsp, and its data object goes to the view callback,
                // the stored preferences and the UserInfo fields below, in that order.
                LoginRsp.UserInforRspData rspData = ((LoginRsp) object).getData();


                //call view interface and values to activity or fragment
                mLoginView.onLoginSuccess(rspData);
                //save values to sp
                saveSp(rspData);

                // set the values to userinfo
                UserInfo.instance().setGetHasSetGesturePwd(rspData.getHasSetGesturePwd());
                UserInfo.instance().setGestureStatus(rspData.getGestureStatus());
                UserInfo.instance().setIdCardNo(rspData.getIdCardNo());

                //save the login phone number to sp
                SpUtils.setParam("save_login_phone_num", rspData.getMobile());
            }

            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);
            }

            @Override
            public void onErrors(@Nullable Throwable e) {
                if (isViewAttached()) {
                    mLoginView.hideLoading();
                }
                // The view only learns that login failed; the throwable is not passed on.
                mLoginView.onLoginFaliure();
            }
        });
    }

    /**
     * jump to GesturePwdActivity if the user has to set a gesture password
     *
     * @param rspData the login return user data
     */
    public void jumpDiffActivity(LoginRsp.UserInforRspData rspData) {
        // Only the value "2" starts the gesture flow; any other value does nothing. The stored
        // gesture password is removed before the phone comparison, so it is cleared even when the
        // method returns early for the same phone number.
        if ("2".equals(rspData.getHasSetGesturePwd())) {
            //delete the old
            UserInfo.instance().removeGesturePassword();
            // skip if the same user logs in again, otherwise remember the new user
            String phoneNo = UserInfo.instance().getPhoneNo();
            if (phoneNo.equals(rspData.getMobile())) {
                return;
            }
            // Storing the new phone number means a later call for the same user returns at the
            // check above without opening the gesture screen again.
            UserInfo.instance().setPhoneNo(rspData.getMobile());
            Intent intent = new Intent(mContext, GesturePwdActivity.class);
            // The whole user data object travels as an extra, so UserInforRspData must be
            // Parcelable or Serializable for this putExtra to compile.
            intent.putExtra(GesturePwdActivity.KEY_USERINFOR, rspData);
            mContext.startActivity(intent);
        }
    }

    /**
     * save a new log in state for global info
     */
    private void saveSp(LoginRsp.UserInforRspData rspData) {
        // Every write goes through MyApplication: token, logged-in flag, first-login flag set to
        // false, and the full user data serialized to a JSON string by GsonUtils.
        MyApplication application = MyApplication.getInstance();
        application.saveToken();
        application.saveLoginState(true);
        //first login is false
        application.saveIsFirstLogin(false);

        //save login info to shareprefence
        application.saveUserInfo(GsonUtils.GsonToString(rspData));
    }

    /**
     * The first item entered is not null
     *
     * @return if the phone number and password is legitimate , return true
     */
    public boolean isEmpty() {
        // Returns true only when every check passes. Each failing check shows its own long toast
        // and stops, so at most one message appears. Example: valid phone, password "12345" gives
        // length 5 < 6, the pwd_format toast and false.
        if (!isEmptyPhone()) {
            return false;
        }
        if (TextUtils.isEmpty(mLoginView.getPwd())) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_not_null));
            return false;
        }
        if (mLoginView.getPwd().length() < 6) {
            ToastUtils.showLong(mContext, getString(R.string.pwd_format));
            return false;
        }

        return true;
    }

    public boolean isEmptyPhone() {
        // Returns true only for a non-empty number that VerifyUtil.isPhone accepts. Empty input
        // gets phone_not_null; a rejected number gets phone_format.
        if (TextUtils.isEmpty(mLoginView.getPnoneNum())) {
            ToastUtils.showLong(mContext, getString(R.string.phone_not_null));
            return false;
        }
        if (!VerifyUtil.isPhone(mLoginView.getPnoneNum())) {
            ToastUtils.showLong(mContext, getString(R.string.phone_format));
            return false;
        }
        return true;
    }

    public String getString(int des) {
        return mContext.getString(des);
    }

    @Override
    public void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData configurationInformationRspData) {
        showDialog(configurationInformationRspData);
    }

    /**
     * Display identity dialog
     */
    public void showDialog(ConfigurationInformationNewRsp.ConfigurationInformationRspData configurationInformationRspData) {
        // Returns without a dialog once the activity is finishing, so nothing is attached to a
        // window being torn down.
        boolean finishing = ((Activity) mContext).isFinishing();
        if (finishing) {
            return;
        }
        SelectIndetifyTypeDialog dialog = new SelectIndetifyTypeDialog((Activity) mContext, configurationInformationRspData);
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
                // Cancelling sets showOnceBindCard, as both identity choices do in jumpActivity,
                // so every button outcome sets the same flag.
                SpUtils.setParam("showOnceBindCard", true);
            }
        });
        dialog.show();
    }

    /**
     * Jump to the Bindcard page according to different identities
     *
     * @param clazz to jump
     */
    private void jumpActivity(Class clazz) {
        Intent intent = new Intent(mContext, clazz);
        // The personal and company binding screens receive the same diff_type value; only the
        // target class differs.
        intent.putExtra("diff_type", "first_certif_and_bind");
        IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        SpUtils.setParam("showOnceBindCard", true);
    }
}
