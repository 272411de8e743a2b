/*
 * Wraps an SMS verification-code request and a countdown timer, and forwards both to listeners set
 * by the caller. getMessageData passes the model's start, error and success stages to mCallBack.
 * CountDownImp reports each tick through updateUi, which forwards it to mOnUpdateUi. Either
 * listener may be left unset, and its events are then dropped.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.common.CountDownImp;
import com.ellezo.pratt.login.model.SmsVerifiCodeModel;

public class SmsPresenter implements CountDownImp.CountDownTimeItf {
    private Context mContext;
    private SmsVerifiCodeModel mModelSms;
    private final CountDownImp mCountDownImp;
    public OnUpdateUi mOnUpdateUi;
    public CallBack mCallBack;

    public SmsPresenter(Context context){
        mContext = context;
        mModelSms = new SmsVerifiCodeModel();
        mCountDownImp = new CountDownImp();
        // Registering this instance is what routes the countdown's updates into updateUi.
        mCountDownImp.setCountDownTimeItf(this);
    }

    public void getMessageData(BaseReq baseReq) {
        mModelSms.getMessageData(baseReq, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (mCallBack != null){
                    mCallBack.onStartLoding();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if(mCallBack != null){
                    mCallBack.onError(e);
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if(mCallBack != null){
                    mCallBack.onSuccess(object);
                }
            }
        });
    }

    public void startTimer() {
        mCountDownImp.startTimer();
    }

    public void setHandler(){
        mCountDownImp.setHandler();
    }

    public void stopTimer(){
        mCountDownImp.stopTimer();
    }

    @Override
    public void updateUi(String text, boolean flag) {
        if(mOnUpdateUi != null){
            mOnUpdateUi.updateUi(text,flag);
        }
    }

    /**
     * Package-private, so only code in this package can implement it and pass it to setOnUpdateUi.
     */
    interface OnUpdateUi{
        public void updateUi(String text ,boolean flag);
    }

    public void setOnUpdateUi(OnUpdateUi onUpdateUi){
        mOnUpdateUi = onUpdateUi;
    }

    /**
     * Also package-private; its three methods match the three AbsCallBack stages that
     * getMessageData forwards, one to one.
     */
    interface CallBack {
        void onStartLoding();
        void  onError(Throwable e);
        void onSuccess(Object object);
    }

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }



}
