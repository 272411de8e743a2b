/*
 * Sends red-point requests through RedPointModel and hands the fetched state to a caller-supplied
 * listener. Both requests go out as a BaseReq with no body set. The update call's reply is not
 * passed on. getRedPointState unwraps the response and forwards its data to onSuccessRedPointState
 * when one is registered.
 */
package com.ellezo.pratt.home.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.RedPointModel;
import com.ellezo.pratt.home.model.RedPointStateRsp;

/**
 * 首页红点 Presenter
 */
public class RedPointPresenter {
    private final RedPointModel mModel;
    /**
     * Public and also settable through setOnSuccessRedPointState; while it is null, fetched
     * results are dropped.
     */
    public OnSuccessRedPointState onSuccessRedPointState;
    public RedPointPresenter(Context context) {
        mModel = new RedPointModel();
    }

    /**
     * 更新红点消息
     */
    public void updateRedPointState() {

        BaseReq req = new BaseReq();

        mModel.updateRedPointState(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {

            }
        });
    }

    /**
     * 获取红点消息
     */
    public void getRedPointState() {

        BaseReq req = new BaseReq();

        mModel.getRedPointState(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {

                // Assumes the model delivers a RedPointStateRsp here; any other type would throw
                // ClassCastException inside the callback.
                RedPointStateRsp rsp = (RedPointStateRsp) object;

                // The listener is read when the reply arrives, not when the request is sent, so
                // one set in between still receives the data.
                if (onSuccessRedPointState != null) {
                    onSuccessRedPointState.onSuccessRedPointState(rsp.getData());
                }
            }
        });
    }


    public interface OnSuccessRedPointState {
        void onSuccessRedPointState(RedPointStateRsp.RedPointStateRspData model);
    }

    public void setOnSuccessRedPointState(OnSuccessRedPointState onSuccessRedPointState) {
        this.onSuccessRedPointState = onSuccessRedPointState;
    }
}
