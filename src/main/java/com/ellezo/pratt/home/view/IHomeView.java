/*
 * Home screen view contract extending BaseView, made of callbacks that each deliver one parsed
 * response. These cover novice product data in two shapes, introduction, icon status and personal
 * data.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.HomeIconStatusRsp;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp1;
import com.ellezo.pratt.home.model.MyDataRsp;

import java.util.ArrayList;

public interface IHomeView extends BaseView {

    void onSuccess(ArrayList<HomeNoviceProductRsp.HomeNoviceProductRspData> homeNoviceProductRsp);

    void onSuccessIntroduce(HomeIntroduceRsp.HomeIntroduceRspData data);

    /**
     * Takes no argument, so it cannot say which request failed.
     */
    void onError();

    void onSuccessGetIconShowOrNot(HomeIconStatusRsp.HomeIconStatusRspData data);

    void onSuccessGetMyData(MyDataRsp.MyDataRspData homeIntroduceRspDat);

    void onSuccessNoviceProduct(HomeNoviceProductRsp1.HomeNoviceProductRsp1Data homeNoviceProductRsp1Data);
}
