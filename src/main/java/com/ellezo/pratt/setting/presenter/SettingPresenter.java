/*
 * Drives the settings screen. It sends the view's push toggle state through SettingModel as a
 * push-setting request, showing and hiding the view's loading indicator around it. It also opens
 * confirmation dialogs for turning push off, opening the system notification settings and clearing
 * the cache. Every dialog casts the constructor's Context to Activity, so the presenter must be
 * built with an Activity. Logout is handed to a LoginOutPresenter created once in the constructor.
 */
package com.ellezo.pratt.setting.presenter;

import android.app.Activity;
import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.setting.JPushSettingRsp;
import com.ellezo.pratt.setting.model.JPushSettingDataReq;
import com.ellezo.pratt.setting.model.SettingModel;
import com.ellezo.pratt.setting.view.ISettingView;
import com.ellezo.pratt.utils.DataCleanUtils;
import com.ellezo.pratt.utils.NotificationsUtils;
import com.ellezo.pratt.utils.ToastUtils;

public class SettingPresenter extends BasePresenter<ISettingView> {
    private SettingModel mModel;
    private Context mContext;
    /**
     * Kept alongside the base class's view so callbacks can reach the view directly; only the
     * loading calls are guarded by isViewAttached.
     */
    private ISettingView mView;
    private LoginOutPresenter presenterLoginOut;

    public SettingPresenter(Context context, ISettingView view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new SettingModel();
        presenterLoginOut = new LoginOutPresenter(context);
    }

    /**
     * 修改app极光推送服务状态
     */
    public void getJPushSetting() {

        // The status sent is whatever the view reports for its button, so the toggle must already
        // show the wanted state when this runs; appType is fixed at 1.
        BaseReq req = new BaseReq();
        JPushSettingDataReq dataReq = new JPushSettingDataReq();
        dataReq.setAppType(1);//app类型
        dataReq.setStatus(mView.getButtonState());//按钮状态
        req.setBody(dataReq);

        mModel.getJPushSetting(req, new AbsCallBack() {


            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // On failure the view is told first, then the toggle is reset from the same button
                // state that was sent.
                mView.onErrorSetJpushState();
                setToggleButtonState();
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // The model's callback hands back a plain Object; this cast expects the
                // push-setting call to yield a JPushSettingRsp.
                JPushSettingRsp rsp = (JPushSettingRsp) object;
                mView.onSuccessSetJpushState(rsp.getData());
            }
        });


    }

    /**
     * Maps the button state to the toggle: 2 checks it, 1 unchecks it, and any other value leaves
     * it as it is.
     */
    private void setToggleButtonState() {
        if (mView.getButtonState() == 2) {
            mView.getToggleButton().setChecked(true);

        } else if (mView.getButtonState() == 1) {
            mView.getToggleButton().setChecked(false);
        }
    }

    /**
     * 关闭极光推送服务的弹框
     */
    public void showJPushDiaog() {
        CommonDialog dialog = new CommonDialog((Activity) mContext, "温馨提示", "一旦关闭，您将无法第一时间获取我们的消息通知", "取消", "确定");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {

            @Override
            public void onSure() {
                getJPushSetting();
            }

            @Override
            public void onCancel() {
                // Cancelling puts the toggle back to checked, and no request is sent.
                mView.getToggleButton().setChecked(true);
            }
        });
        dialog.show();
    }

    /**
     * 开启系统通知栏的弹框
     */
    public void showOpenSystemJpush() {
        CommonDialog dialog = new CommonDialog((Activity) mContext, "温馨提示", "请先前往您的手机设置页通知栏里找到示例APP开启'允许通知'",
                "取消", "确定");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {

            @Override
            public void onSure() {
                NotificationsUtils.gotoNotificationSetting((Activity) mContext);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        CommonDialog dialog = new CommonDialog((Activity) mContext, "提示", "确定要清除缓存吗?", "取消", "确定");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                DataCleanUtils.deleTotalCache(mContext);
                ToastUtils.showLong(mContext, "缓存已清理");
                // The label is set to 0KB directly rather than measured again after deletion.
                mView.getShowCacheTextView().setText("0KB");
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public void exitApp(){
        presenterLoginOut.exitApp();
    }
}
