/*
 * Runs the popups on an activity screen. Through DrawPageListModel it fetches the address prompt,
 * toolbar settings and underway activity. The first two are forwarded to the view. For the third
 * it chooses between a disclaimer, an activity web page, or nothing.
 * Globals.IS_SHOW_DIALOG_ACTIVITY gates that choice, and SpUtils preferences remember the last
 * activity id and, per phone number, whether the gesture password prompt was shown. showExitDialog
 * works independently of the requests.
 */
package com.ellezo.pratt.product.present;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.dialog.DialogActivity;
import com.ellezo.pratt.dialog.MianZeDialog;
import com.ellezo.pratt.home.model.MyAddressPromptMessageRsp;
import com.ellezo.pratt.home.model.ToolbarSettingRsp;
import com.ellezo.pratt.home.model.UnderwayActivityRsp;
import com.ellezo.pratt.home.view.IUnderwayActivityView;
import com.ellezo.pratt.product.model.DrawPageListModel;
import com.ellezo.pratt.setting.view.GesturePwdActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.user.UserInfo;

/**
 * 进行中活动
 */
public class UnderwayActivityPresenter extends BasePresenter<IUnderwayActivityView> {
    /**
     * An Activity rather than a plain Context, so it can check isFinishing, own dialogs and start
     * activities.
     */
    private Activity mContext;
    private IUnderwayActivityView mView;
    private final DrawPageListModel mModel;

    public UnderwayActivityPresenter(Activity context, IUnderwayActivityView view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new DrawPageListModel();
    }

    /**
     * 我的地址提示信息接口
     */
    public void getMyAddressPromptMessage() {
        // Errors are ignored; on success only the response data is forwarded to the view.
        mModel.getMyAddressPromptMessage(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                MyAddressPromptMessageRsp rsp = (MyAddressPromptMessageRsp) object;
                mView.onSuccessGetMyAddressMessage(rsp.getData());
            }
        });
    }

    /**
     * 查询工具栏设置
     */
    public void getToolbarSetting() {
        mModel.getToolbarSetting(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                ToolbarSettingRsp rsp = (ToolbarSettingRsp) object;
                // The whole response is forwarded, not just its data.
                mView.onSuccessGetToolbarSetting(rsp);
            }
        });
    }

    /**
     * 查询进行中的活动
     */
    public void getUnderwayActivity() {
        mModel.getUnderwayActivity(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                UnderwayActivityRsp rsp = (UnderwayActivityRsp) object;
                UnderwayActivityRsp.UnderwayActivityRspData data = rsp.getData();
                // A response without data shows nothing and leaves the global flag untouched.
                if (data == null) {
                    return;
                }
                // While the flag is false, a response only sets it; once it is true, each response
                // goes on to the popup decision.
                if (!Globals.IS_SHOW_DIALOG_ACTIVITY){
                    Globals.IS_SHOW_DIALOG_ACTIVITY = true;
                }else {
                    firstLaunchShowActivityDialog(data);
                }
            }
        });
    }

    /**
     * 根据活动信息决定弹出免责弹窗或活动弹窗
     */
    private void firstLaunchShowActivityDialog(UnderwayActivityRsp.UnderwayActivityRspData data) {
        // Id of the activity whose page was last shown through the new-activity branch; empty if
        // none is stored.
        String activityId = (String) SpUtils.getParam("activity_id", "");
        //1, 判断是否需要弹出免责弹窗
        if (data.getDisclaimerStatus() == 0) {
            showDisclaimer(data.getDisclaimerContent());
            return;
        }
        //2, 弹出弹窗
        if (data.getOtherPopupStatus() == 2) {
            showActivityDialog(data.getOtherPopupUrl());
            return;
        }
        String hasBindCard = MyApplication.getInstance().getHasBindCard();
        if ("2".equals(hasBindCard)) {
            return;
        }
        if (!TextUtils.isEmpty(data.getActivityId())) { //活动id不为空，则可以弹窗
            // For example, with "A" stored, a response for "A" shows the other popup only when its
            // status is 1; a response for "B" stores "B" and shows B's activity page, so each new
            // id shows its page once.
            if (!TextUtils.isEmpty(activityId) && activityId.equals(data.getActivityId())) { //判断是否是同一个活动id
                if (data.getOtherPopupStatus() == 1) {
                    showActivityDialog(data.getOtherPopupUrl());
                    return;
                }
            } else { //新活动更换活动id也需要弹出活动 并存储活动id
                SpUtils.setParam("activity_id", data.getActivityId());
                showActivityDialog(data.getActivityUrl());
            }
        }
    }

    /**
     *
     * 弹出是否开启手势密码的提示框---仅限于没设置手势密码的情况下
     */
    public void showExitDialog() {
        // Skips the prompt when the activity is closing, so no dialog is attached to it.
        if (mContext.isFinishing()){
            return;
        }
        String localPhoneNum = (String) SpUtils.getParam("phone_num", "");
        final String phoneNo = UserInfo.instance().getPhoneNo();
        // A different phone number from the stored one resets the shown flag, so a new user can be
        // prompted.
        if (!localPhoneNum.equals(phoneNo)){
            SpUtils.setParam("first_dialog_guster_pwd",false);

        }
        Boolean needRecoverGusterPwd = (Boolean) SpUtils.getParam("first_dialog_guster_pwd", false);
        final String getHasSetGesturePwd = UserInfo.instance().getGetHasSetGesturePwd();

        //1, 判断是否已弹出过 ,2, 判断是否设置过手势密码
        if (needRecoverGusterPwd || "1".equals(getHasSetGesturePwd)) {
            //该手机号是否已经弹出过了
            LogUtils.d("已经设置过手势密码...");
            return;
        }

        // The flag and phone number are saved before the dialog appears, so the prompt shows once
        // per number whichever button is pressed.
        SpUtils.setParam("first_dialog_guster_pwd", true);
        SpUtils.setParam("phone_num", phoneNo);
        final CommonDialog commonDialog = new CommonDialog(mContext, "提示", "是否开启手势密码", "取消", "确定");
        commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                //弹出手势密码的..页面
                Intent intent = new Intent(mContext, GesturePwdActivity.class);
                // The key and the value are both the string openGusterPwd.
                intent.putExtra("openGusterPwd","openGusterPwd");
                IntentUtils.startNewActivityWithData(mContext, intent);
            }

            @Override
            public void onCancel() {
            }
        });

        commonDialog.show();
        // The owner activity is set after show has been called.
        commonDialog.setOwnerActivity(mContext);
    }

    /**
     * 免责声明弹窗
     */
    private void showDisclaimer(String apiConfigMap) {
        // The content is prefixed with spaces that indent its first line, and confirming the
        // dialog reports the read through requestDisclaimer.
        MianZeDialog mianZeDialog = new MianZeDialog((FragmentActivity) mContext, "免责提示",  "       " + apiConfigMap , "确定");
        mianZeDialog.setOnMianZeDialogListener(new MianZeDialog.OnMianZeDialogListener() {
            @Override
            public void onMianZeDialogSure(View v) {
                requestDisclaimer();
            }
        });
    }

    /**
     *  点击 该弹窗的确定按钮时，需要上传用户已经阅读
     */
    public void requestDisclaimer() {
        // Both the success and error results of the confirmation are ignored.
        mModel.confirmDisclaimer(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {

            }
        });
    }

    /**
     * 弹出活动页面
     */
    private void showActivityDialog(String webUrl) {
        // A missing or empty URL shows nothing.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        Intent intent = new Intent(mContext, DialogActivity.class);
        intent.putExtra("weburl", webUrl);
        mContext.startActivity(intent);

        // The bottom-to-top transition is applied after the new activity has been started.
        IntentUtils.setIntentTransitionBottomToTop(mContext);
    }
}
