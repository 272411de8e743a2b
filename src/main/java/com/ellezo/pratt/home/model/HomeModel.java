/*
 * Issues home-page requests and reports each outcome through an AbsCallBack. Each of the five
 * methods passes the request to the matching call on Api.getDefaultService(). It runs the network
 * work on the io scheduler and delivers results on the Android main thread, so the callbacks can
 * update views. For every call, the callback sees onStartLoading first, then either onSucces with
 * the typed response, or onErrors followed by onErrorDes. The class keeps no state, and each call
 * creates its own observer.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import necer.network.RxObserver;

/**
 * Description：获取首页新手和热门数据
 */
public class HomeModel {

    /**
     * 获取热门项目
     */
    public void getHotProduct(BaseReq req, final AbsCallBack callBack) {
        // The response is typed as HomeHotProductRsp, which adds nothing to HomeNoviceProductRsp.
        Api.getDefaultService().getHotProduct(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<HomeHotProductRsp>() {
                    @Override
                    public void onStart() {
                        // RxObserver's own start handling runs first, and the callback's loading
                        // notice follows it.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(HomeHotProductRsp homeHotProductRsp) {
                        callBack.onSucces(homeHotProductRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // onErrors receives the Throwable first, and then onErrorDes runs with no
                        // arguments; every method here keeps this order.
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 获取用户介绍
     */
    public void getIntroduce(BaseReq req, final AbsCallBack callBack) {
        // Same flow as getHotProduct, but the response is typed as HomeIntroduceRsp, whose data
        // holds paged records.
        Api.getDefaultService().getIntroduce(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<HomeIntroduceRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(HomeIntroduceRsp homeHotProductRsp) {
                        callBack.onSucces(homeHotProductRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }


    /**
     * 获取新手商品
     */
    public void getNoviceProduct(BaseReq req, final AbsCallBack callBack) {
        // The response is typed as HomeNoviceProductRsp1, not as HomeNoviceProductRsp, the class
        // HomeHotProductRsp extends, so the callback receives a different class here.
        Api.getDefaultService().getNoviceProduct(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<HomeNoviceProductRsp1>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(HomeNoviceProductRsp1 homeNoviceProductRsp) {
                        callBack.onSucces(homeNoviceProductRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 获取图标显示状态
     */
    public void getShowIconStatus(BaseReq req, final AbsCallBack callBack) {
        // The response is typed as HomeIconStatusRsp; the callback receives the whole wrapper, and
        // its data may be null.
        Api.getDefaultService().getShowIconStatus(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<HomeIconStatusRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(HomeIconStatusRsp homeNoviceProductRsp) {
                        callBack.onSucces(homeNoviceProductRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 我的数据
     */

    public void getMyData(BaseReq req, final AbsCallBack callBack) {
        // The response is typed as MyDataRsp, with the same start, success and error order as the
        // other four methods.
        Api.getDefaultService().getMyData(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<MyDataRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(MyDataRsp rsp) {
                        callBack.onSucces(rsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

}
