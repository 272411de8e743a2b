/*
 * Uploads the device's details to the backend when the service is started or bound with the action
 * SEND_REGISTION_ID. onStartCommand and onBind both check the intent's action and call upDataInfo.
 * upDataInfo fills an UpdateDeviceInfoReqData with the stored phone number, app version, device
 * model, system version and the JPush registration ID, wraps it in a BaseReq and posts it through
 * Api. The request runs on the RxJava io scheduler and its result arrives on the main thread,
 * where both success and error stop the service.
 */
package com.ellezo.pratt.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.UpdateDeviceInfoReqData;
import com.ellezo.pratt.home.model.UpdateDeviceInfoRsp;
import com.ellezo.pratt.utils.AppUtils;
import com.ellezo.pratt.utils.PhoneUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class SendRegistionIdToServerService extends Service {
    int i = 0;
    private boolean isTrue = true;

    /**
     * Any other action, or a null intent after a system restart, sends nothing. The return value
     * comes from Service, so restart behaviour is the platform default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 可能为 null
        String action = intent != null ? intent.getAction() : null;
        if ("SEND_REGISTION_ID".equals(action)) {
            upDataInfo();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Binding with the same action also triggers the upload. Returning null means no client ever
     * receives a binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        MyApplication.getInstance();
        String action = intent.getAction();
        if ("SEND_REGISTION_ID".equals(action)) {
            upDataInfo();
        }
        return null;
    }


    private void upDataInfo() {
        //网络请求，发到后台
        BaseReq baseReq = new BaseReq();
        UpdateDeviceInfoReqData reqData = new UpdateDeviceInfoReqData();
        reqData.setMobile(MyApplication.getInstance().getPhoneNum());
        reqData.setAppType("1");
        reqData.setSystem("Android");
        reqData.setAppVersion(AppUtils.getAppVersionName());
        reqData.setDeviceName(PhoneUtils.getSystemModel());
        //imei字段传极光注册ID
        reqData.setImei(JPushInterface.getRegistrationID(MyApplication.getInstance().getApplicationContext()));
        reqData.setSystemVersion(PhoneUtils.getSystemVersion());
        baseReq.setBody(reqData);
        Api.getDefaultService().updateDeviceInfo(baseReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UpdateDeviceInfoRsp>() {


                    @Override
                    public void onSuccess(UpdateDeviceInfoRsp nothing) {
                        // Both outcomes call stopSelf, so a failed upload is not retried inside
                        // this service; only a new start with the action sends again.
                        stopSelf();
                        isTrue = false;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        stopSelf();
                    }

                });

    }
}
