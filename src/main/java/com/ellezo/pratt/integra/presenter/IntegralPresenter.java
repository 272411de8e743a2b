/*
 * Loads the points home screen. getMyIntegration fetches one response and splits it into three
 * view calls: exchangeable prizes, ways to earn points and remaining usable points. It caches the
 * prize list for getIntegrationPrizeDTOList. Its callbacks cast the context to IntegralActivity to
 * stop refreshing, so the context must be that activity. getIntegrationEndDayPrompt fetches an
 * expiry prompt, showing loading only while the view is attached.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.IntegralModel;
import com.ellezo.pratt.integra.model.IntegralRsp;
import com.ellezo.pratt.integra.model.IntegrationEndDayPromptRsp;
import com.ellezo.pratt.integra.view.IIntegralView;
import com.ellezo.pratt.integra.view.IntegralActivity;

import java.util.ArrayList;

public class IntegralPresenter extends BasePresenter<IIntegralView> {

    private Context context;
    private IIntegralView view;
    private final IntegralModel model;
    /**
     * Prize list from the last successful getMyIntegration. It is null until then.
     */
    private ArrayList<IntegralRsp.IntegrationPrizeDTOList> integrationPrizeDTOList;

    public IntegralPresenter(Context context, IIntegralView view) {
        this.context = context;
        this.view = view;
        model = new IntegralModel();
    }


    /**
     * Sends a bodiless request. Both success and error end the activity's refresh before anything
     * else.
     */
    public void getMyIntegration() {

        BaseReq baseReq = new BaseReq();

        model.getMyIntegration(baseReq, new AbsCallBack() {

            @Override
            public void onErrors(Throwable e) {
                ((IntegralActivity) context).stopRefersh();
            }

            @Override
            protected void onSuccess(Object object) {
                ((IntegralActivity) context).stopRefersh();
                IntegralRsp integralData = (IntegralRsp) object;

                IntegralRsp.IntegralRspData data = integralData.getData();
                // The list is cached before it goes to the view, so getIntegrationPrizeDTOList
                // matches what the view received.
                integrationPrizeDTOList = data.getIntegrationPrizeDTOList();
                view.onSuccessGetCouldExchangeGoodsList(integrationPrizeDTOList);
                view.onSuccessGetExchangeIntegralWayList(data.getIntegrationWayConditionList());
                view.onSuccessGetCouldUseIntegral(data.getRemainUsefulIntegration());
            }
        });
    }

    /**
     * 获取最近积分过期的提示
     */
    public void getIntegrationEndDayPrompt() {
        BaseReq baseReq = new BaseReq();


        model.getIntegrationEndDayPrompt(baseReq, new AbsCallBack() {

            // Loading calls are guarded by isViewAttached on start, error and success alike.
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
                // The response is cast to IntegrationEndDayPromptRsp and its data is forwarded
                // whether or not the view is attached.
                IntegrationEndDayPromptRsp integrationEndDayPromptRsp = (IntegrationEndDayPromptRsp) object;
                view.onSuccessGetIntegrationEndDayPrompt(integrationEndDayPromptRsp.getData());
            }
        });
    }

    /**
     * Returns the cached prize list. It returns null before getMyIntegration has succeeded.
     */
    public ArrayList<IntegralRsp.IntegrationPrizeDTOList> getIntegrationPrizeDTOList() {
        return integrationPrizeDTOList;
    }
}
