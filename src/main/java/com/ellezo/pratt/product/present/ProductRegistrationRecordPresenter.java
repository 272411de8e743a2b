/*
 * Loads a paged list of intention orders and fetches prompt settings for the same view.
 * getIntentionOrderList first checks the network, then requests page pageIndex with 15 rows.
 * refreshData clears the adapter on the first page, appends records, and advances the public
 * pageIndex after a non-empty page. The response also drives the one-page, no-more and empty
 * views.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.IntentionOrderListRepData;
import com.ellezo.pratt.product.model.IntentionOrderListRsp;
import com.ellezo.pratt.product.model.ProductRegistrationRecordModel;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.view.IProductRegistrationRecordView;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class ProductRegistrationRecordPresenter extends BasePresenter<IProductRegistrationRecordView> {

    private ProductRegistrationRecordModel mModel;
    private IProductRegistrationRecordView mView;
    private Context mContext;
    /**
     * This only rises inside this class, so a full reload needs the caller to set it back to 1.
     */
    public int pageIndex = 1;

    public ProductRegistrationRecordPresenter(Context context, IProductRegistrationRecordView view) {
        mContext = context;
        mView = view;
        mModel = new ProductRegistrationRecordModel();
    }

    /**
     * 获取预约记录列表
     */
    public void getIntentionOrderList() {
        // Without a network, the no-network view is shown and no request is sent.
        if(!NetWorkStateUtil.isNetworkAvailableWithToast()){
            mView.showNoNetWorkView();
            return;
        }
        BaseReq req = new BaseReq();
        IntentionOrderListRepData data = new IntentionOrderListRepData();
        data.setPageSize(15);
        data.setPageIndex(pageIndex);
        req.setBody(data);
        mModel.getIntentionOrderList(req, new AbsCallBack() {
            @Override
            public void onSuccess(Object object) {
                mView.showSuccessView();
                mView.getPtr().refreshComplete();
                IntentionOrderListRsp response = (IntentionOrderListRsp) object;
                IntentionOrderListRsp.IntentionOrderListRspData data = response.getData();
                if(data == null || data.getRecordList() == null){
                    return;
                }
                // A single-page result still continues on to fill the list.
                if(data.getTotalPage() <= 1){
                    mView.showOnePageView();
                }

                // An empty later page shows both the no-more view and a toast, and pageIndex stays
                // unchanged.
                if(pageIndex > 1 && data.getRecordList().size() == 0){
                    mView.showNoMoreView();
                    ToastUtils.showLong(mContext,"暂无更多数据");
                    return;
                }
                // An empty first page shows the empty view but still clears the adapter through
                // refreshData.
                if (data.getRecordList().size() == 0) {
                    mView.showEmptyView(response.getMsg());
                }
                refreshData(data.getRecordList());
                // By this point refreshData has already advanced pageIndex.
                mView.onSuccessGetIntentionOrderList((IntentionOrderListRsp) object);
                // For example, with totalPage 3, pageNum 3 and 10 records, the last page has been
                // reached, so the no-more view is shown; 15 is the requested page size.
                if(data.getTotalPage() == data.getPageNum() && data.getRecordList().size() <= 15){
                    mView.showNoMoreView();
                }

            }

            @Override
            public void onErrors(@Nullable Throwable t) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }
        });

    }

    private void refreshData(ArrayList<IntentionOrderListRsp.RecordList> list) {
        // The first page replaces the list, and later pages append to it.
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(list);
        mView.getAdapter().notifyDataSetChanged();
        if(list.size() != 0){
            pageIndex++;
        }

    }


    public void getPromptSettings(){
        BaseReq request = new BaseReq();
        // The request carries no body, and failures are ignored without telling the view.
        mModel.getPromptSettings(request, new AbsCallBack() {
            @Override
            protected void onSuccess(Object object) {
                PromptSettingRsp rsp = (PromptSettingRsp) object;
                mView.onSuccessGetPromptSettings(rsp.getData());
            }

            @Override
            public void onErrors(Throwable t) {

            }
        });
    }

}
