/*
 * Drives the subscription record screen: it fetches paged record lists for the tab the view
 * reports, cancels orders, and loads prompt settings and configuration entries. Each request body
 * is wrapped in a BaseReq and sent through SubscribeRecordModel, or straight through Api for
 * configuration, and the callback results update the view. pageIndex is state shared by
 * getSubscribeRecord and refersh. refersh clears the adapter list on page 1 and advances the index
 * after each non-empty page, so repeated calls walk forward page by page. Setting pageIndex back
 * to 1 makes the next fetch replace the list instead of appending to it.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.common.ConfigurationInformationReqData;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.model.SubRecordRsp;
import com.ellezo.pratt.product.model.SubscribeRecordCaccleOrderData;
import com.ellezo.pratt.product.model.SubscribeRecordData;
import com.ellezo.pratt.product.model.SubscribeRecordModel;
import com.ellezo.pratt.product.view.SubscribeRecordView;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import necer.network.RxObserver;

/**
 * 认购记录
 */
public class SubscribeRecordPresenter extends BasePresenter<SubscribeRecordView> {
    /**
     * 页码
     */
    public int pageIndex = 1;


    /**
     * View given at construction; the callbacks below call it through this field.
     */
    private SubscribeRecordView mView;
    /**
     * Used for the toasts shown after cancelling and when no more data exists.
     */
    private Context mContext;
    private SubscribeRecordModel mModel;

    /**
     * 构造方法
     * @param context
     * @param view
     */
    public SubscribeRecordPresenter(Context context, SubscribeRecordView view) {
        this.mView = view;
        this.mContext = context;
        mModel = new SubscribeRecordModel();
    }

    /**
     * 配置项信息
     */
    public void GetConfigurationInformation(String params, final AbsCallBack callBack) {
        // Calls the service directly rather than through the model, subscribing on the IO
        // scheduler and delivering on the main thread; every outcome goes to the caller's
        // callback.
        BaseReq req = new BaseReq();
        ConfigurationInformationReqData data = new ConfigurationInformationReqData();
        data.setKey(params);
        req.setBody(data);
        Api.getDefaultService().GetConfigurationInformation(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ConfigurationInformationRsp>() {
                    @Override
                    public void onStart() {
                        // The observer's own start handling runs before the caller is told loading
                        // began.
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(ConfigurationInformationRsp configurationInformationRsp) {
                        callBack.onSucces(configurationInformationRsp);
                    }
                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // On failure the caller gets onErrors with the exception and then
                        // onErrorDes, in that order.
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 取消认购
     */
    public void cancelOrder(String orderId) {
        BaseReq req = new BaseReq();
        SubscribeRecordCaccleOrderData data = new SubscribeRecordCaccleOrderData();
        data.setOrderId(orderId);
        req.setBody(data);
        // Loading UI is shown and hidden only while the view is attached.
        mModel.cancleOrder(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()) {
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // After a successful cancel, the global flags mark the home and product list
                // screens for refresh before the view is notified.
                ToastUtils.showLong(mContext, "取消订单成功");
                //刷新首页
                Globals.refreshHomeProduct = true;
                //刷新产品列表
                Globals.refreshProductListProduct = true;
                mView.onCancleOrderSuccess();
            }

        });
    }

    /**
     * 我的认购记录列表
     */
    public void getSubscribeRecord() {
        // With no network the request is skipped and pageIndex is left unchanged, so a retry asks
        // for the same page.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            mView.showNoNetWorkView();
            return;
        }

        BaseReq req = new BaseReq();
        SubscribeRecordData data = new SubscribeRecordData();
        // The order state is the tab index plus one; for example, tab 0 requests state 1.
        data.setOrderState(mView.getFrafmentIndex() + 1);
        // The 15 here matches the 15 in the last-page check below.
        data.setPageSize(15); //一页15条
        data.setPageIndex(pageIndex);
        req.setBody(data);

        mModel.getSubscribeRecord(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                //出错则显示错误界面, 刷新停止
                mView.showFaildView();
                // The pull-to-refresh indicator is stopped on both the error and success paths.
                mView.getPtr().refreshComplete();
            }

            @Override
            protected void onSuccess(Object object) {
                mView.getPtr().refreshComplete();
                mView.showSuccessView();
                SubRecordRsp rsp = (SubRecordRsp) object;
                SubRecordRsp.SubRecordRspData rspData = rsp.getData();
                // A missing body or list still leaves the success view showing, but the list is
                // untouched and pageIndex does not advance.
                if (rspData == null || rspData.getRecordList() == null) {
                    return;
                }


                // The one-page view is set here, and the remaining checks still run afterwards.
                if (rspData.getTotalPage() <= 1) {
                    mView.showOnePageView(); //表示只有一页...
                }

                // An empty page after the first one returns before refersh, so pageIndex stays
                // where it was.
                if (pageIndex > 1 && rspData.getRecordList().size() == 0) {
                    mView.showNoMoreView();
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }

                // An empty first page shows the empty view with the server message, then falls
                // through to refersh, which clears stale rows and leaves pageIndex at 1.
                if (rspData.getRecordList().size() == 0) {
                    //这个就是只有空布局..
                    mView.showEmptyView(rsp.getMsg()); //显示空布局及消息
                }


                // refersh runs first, so by the time the view is called back the adapter already
                // holds the rows and pageIndex has advanced.
                refersh(rspData.getRecordList());
                mView.onSuccessGetRecordList(rspData.getRecordList());

                //已是最后一页
                if (rspData.getTotalPage() == rspData.getPageNum() && rspData.getRecordList().size() <= 15) {
                    mView.showNoMoreView();
                }
            }
        });
    }

    /**
     * For example, with pageIndex 1 and 15 rows, the list is cleared, 15 rows are added and
     * pageIndex becomes 2; the next page of 15 is appended and pageIndex becomes 3.
     */
    public void refersh(ArrayList<SubRecordRsp.RecordList> updateData) {
        //第一页时先全部清除, 再添加
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(updateData);
        mView.getAdapter().notifyDataSetChanged();
        //有数据时页码加一
        if (updateData.size() != 0) {
            pageIndex++;
        }
    }

    /**
     * 获取提醒设置
     */
    public void getPromptSettings() {
        // Errors are ignored; on success only the response data reaches the view.
        mModel.getPromptSettings(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                PromptSettingRsp rsp = (PromptSettingRsp) object;
                mView.onSuccessGetPromptSettings(rsp.getData());
            }
        });
    }
}
