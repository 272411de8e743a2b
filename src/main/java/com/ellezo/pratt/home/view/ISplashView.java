/*
 * Single callback handing the splash view parsed insert banner data.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.InsertBannerRsp;

public interface ISplashView extends BaseView {
    void onSuccessGetInsertBanner(InsertBannerRsp.InsertBannerRspData data);
}
