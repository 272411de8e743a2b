/*
 * Checks the server for a newer build and offers it. checkServerVersion posts a version request on
 * the io scheduler, handles the reply on the main thread and stores its data in rspData, which
 * getUpdataChannel, showUpVersionDialog and checkVerson all read afterwards. When the local
 * version code is lower than the server's build code, a dialog is shown whose flag depends on the
 * forced or free channel. Confirming asks for storage read and write permissions and, if they are
 * granted, hands the download URL to DownApkHelper. Callers may register an OnCheckVersionListener
 * to hear that a newer build was found.
 */
package com.ellezo.pratt.setting.presenter;

import android.Manifest;
import android.app.Activity;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.common.DefaultPermissHelper;
import com.ellezo.pratt.common.OnPermissionListener;
import com.ellezo.pratt.dialog.UpDataVersionDialog;
import com.ellezo.pratt.setting.DownApkHelper;
import com.ellezo.pratt.setting.model.CheckVersionRsp;
import com.ellezo.pratt.setting.model.VersionReqData;
import com.ellezo.pratt.utils.AppUtils;
import com.ellezo.pratt.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class UpVersionPresenter {
    private Activity mContext;
    public DefaultPermissHelper mPermissHelper;
    private DownApkHelper mHelper;
    private CheckVersionRsp.CheckVersionRspData rspData;
    public static final String SERVICE_FREE = "serviceFree";
    public static final String SERVICE_FORCE = "serviceForce";
    UpDataVersionDialog dialog;
    public OnCheckVersionListener onCheckVersionListener;


    public UpVersionPresenter(Activity context) {
        this.mContext = context;

        mHelper = new DownApkHelper(mContext);
        mPermissHelper = new DefaultPermissHelper();

    }

    /**
     * 检查服务器版本
     */
    public void checkServerVersion(final boolean showToast) {

        BaseReq req = new BaseReq();
        VersionReqData data = new VersionReqData();
        data.setMobileType(2);
        data.setAppCategroy(2);
        data.setAppType(1);
        req.setBody(data);

        Api.getDefaultService().checkServerVersion(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<CheckVersionRsp>() {
                    @Override
                    public void onSuccess(final CheckVersionRsp apkUrlRsp) {

                        // Saved before the null test, so a reply without data also clears any
                        // earlier result and the channel falls back to serviceFree.
                        rspData = apkUrlRsp.getData();
                        if (rspData == null) return;
                        int localVersion = AppUtils.getAppVersionCode();

                        // Compares integer version codes: local 5 against server 7 shows the
                        // dialog and notifies the listener, while local 7 against 7 only toasts,
                        // and only when showToast is true.
                        if (localVersion < rspData.getBuildCode()) {
                            Globals.IS_SHOW_DIALOG_ACTIVITY = false;
                            showUpVersionDialog(rspData.getUpdateContent());
                            if (onCheckVersionListener != null) {
                                onCheckVersionListener.onSuccessCheckVersion();
                            }
                        } else if (showToast) {
                            ToastUtils.showLong(mContext, "当前已是最新版本");
                        }

                    }

                    // A failed check shows a toast only when showToast is true.
                    @Override
                    public void onErrors(Throwable e) {
                        if (showToast) {
                            ToastUtils.showLong(mContext, "检查更新失败，请检查网络");
                        }
                    }
                });
    }

    /**
     * 1服务端未设置默认使用serviceFree通道;
     * 2弱更 serviceFree
     * 3强更 serviceForce
     */
    public String getUpdataChannel() {
        if (rspData == null) return SERVICE_FREE;
        // Force is chosen only when appDownloadChoice is 2 and updateForce is 1; choice 2 with
        // force 0, or choice 1 with force 1, both give serviceFree.
        if (rspData.getAppDownloadChoice() == 2) {
            if (rspData.getUpdateForce() == 1) {
                return SERVICE_FORCE;
            } else {
                return SERVICE_FREE;
            }
        } else {
            return SERVICE_FREE;
        }
    }

    public void showUpVersionDialog(String upDes) {
        String updataChannel = getUpdataChannel();
        // getUpdataChannel returns one of the two constants on every path, so one branch always
        // assigns dialog; the two dialogs differ only in the boolean flag.
        if (SERVICE_FORCE.equals(updataChannel)) {
            dialog = new UpDataVersionDialog(mContext, "发现新版本", upDes, false, "确定");

        } else if (SERVICE_FREE.equals(updataChannel)) {
            dialog = new UpDataVersionDialog(mContext, "发现新版本", upDes, true, "确定");
        }
        dialog.setOnDialogListener(new UpDataVersionDialog.OnDialogListener() {
            @Override
            public void onSure() {
                checkVerson();

            }

            @Override
            public void onCancel() {

            }

        });

        // Skips showing when the activity is finishing, since the network reply can arrive after
        // the screen has begun closing.
        if (!mContext.isFinishing()) {
            dialog.show();
        }


    }

    private void checkVerson() {
        mPermissHelper.checkPermission(mContext, new OnPermissionListener() {
            @Override
            public void OnPermissonResult(boolean agreed) {
                if (agreed) {
                    // Both the dialog and rspData come from the latest check, so this path needs
                    // showUpVersionDialog to have run first.
                    dialog.dismiss();

                    mHelper.startDownLoad(rspData.getDownloadUrl());
                } else {
                    ToastUtils.showLong(mContext, "请检查读写权限是否打开");
                }

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void setOnCheckVersionListener(OnCheckVersionListener checkVersionListener) {
        onCheckVersionListener = checkVersionListener;
    }

    public interface OnCheckVersionListener {
        void onSuccessCheckVersion();
    }


}
