/*
 * Callbacks delivering the list of news flash entries, or an argument-less error.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.NewsFlashRsp;

import java.util.ArrayList;

public interface INewsFlashView extends BaseView{
    void onSuccessGetNewsFlash(ArrayList<NewsFlashRsp.NewsFlashRspData> data);
    void onErrorGetNewsFlash();
}
