/*
 * Runs the two configuration lookups against the default API service and passes each stage to the
 * caller's AbsCallBack. Each method subscribes on an IO thread and observes on the Android main
 * thread, so every callback runs on the main thread. Each call reports onStartLoading first, then
 * either onSucces with the typed response, or onErrors followed by onErrorDes. The two methods
 * differ only in the endpoint and in the response type, which reaches the callback as a plain
 * object.
 */
package com.ellezo.pratt.common;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

public class ConfigInfoModel {

    public void GetConfigurationInformation(BaseReq req,final AbsCallBack callBack) {
        Api.getDefaultService().GetConfigurationInformation(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ConfigurationInformationRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ConfigurationInformationRsp configurationInformationRsp) {
                        callBack.onSucces(configurationInformationRsp);
                    }

                    // On failure both error hooks fire: onErrors gets the cause first, then
                    // onErrorDes runs.
                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Same flow as the method above, but against the newer endpoint, and it delivers a
     * ConfigurationInformationNewRsp.
     */
    public void GetConfigurationInformationNew(BaseReq req,final AbsCallBack callBack) {
        Api.getDefaultService().GetConfigurationInformationNew(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ConfigurationInformationNewRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ConfigurationInformationNewRsp configurationInformationRsp) {
                        callBack.onSucces(configurationInformationRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }
}
