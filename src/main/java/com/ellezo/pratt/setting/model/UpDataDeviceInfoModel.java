/*
 * Reports this device to the server: updateDeviceInfo fills a request body from the app's stored
 * phone number, app version, device model, system version and the JPush registration ID, then
 * sends it on the io scheduler. Success and failure are both ignored and no loading callback is
 * made, so callers get no feedback.
 */
package com.ellezo.pratt.setting.model;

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

public class UpDataDeviceInfoModel {

    public void updateDeviceInfo() {
        BaseReq req = new BaseReq();

        UpdateDeviceInfoReqData data = new UpdateDeviceInfoReqData();
        data.setMobile(MyApplication.getInstance().getPhoneNum());
        data.setAppType("1");
        data.setSystem("Android");
        data.setAppVersion(AppUtils.getAppVersionName());
        data.setDeviceName(PhoneUtils.getSystemModel());
        // The imei field is filled with the JPush registration ID, not a hardware identifier.
        data.setImei(JPushInterface.getRegistrationID(MyApplication.getInstance().getApplicationContext()));
        data.setSystemVersion(PhoneUtils.getSystemVersion());
        req.setBody(data);

        Api.getDefaultService().updateDeviceInfo(req)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UpdateDeviceInfoRsp>() {


                    // Both handlers are empty, so the response and any error are dropped without
                    // notice.
                    @Override
                    public void onSuccess(UpdateDeviceInfoRsp loginRsp) {
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }
}
