/*
 * Loads a paged, keyword-searched product list whose sort type and rule come from the view.
 * requestProductList debounces calls by 500 ms through a Handler. The public pageIndex is sent
 * with each request and advanced by refershData after each non-empty page. Unlike
 * ProductListPresenter1, it has no status filter and no count request, and it calls
 * mView.onSuccess after every non-empty-page path, including an empty first page.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.ProductListRepData;
import com.ellezo.pratt.product.model.ProductListRsp;
import com.ellezo.pratt.product.model.ProductModel;
import com.ellezo.pratt.product.view.IProductView;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class ProductPresenter extends BasePresenter<IProductView> {
    public int pageIndex = 1;
    private Handler mHandler1;
    /**
     * The Runnable is reused so removeCallbacks can cancel the pending run.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            getProductList();
        }
    };
    private Context mContext;
    private IProductView mView;
    private ProductModel mModel;

    public ProductPresenter(Context context, IProductView view) {
        mContext = context;
        mView = view;
        mHandler1 = new Handler();
        mModel = new ProductModel();
    }


    public void requestProductList() {
        if (delayRun != null) {
            mHandler1.removeCallbacks(delayRun);
        }
        mHandler1.postDelayed(delayRun, 500);
    }


    /**
     * 获取产品列表
     */
    public void getProductList() {
        BaseReq req = new BaseReq();
        ProductListRepData data = new ProductListRepData();
        data.setPageSize(15);
        data.setPageIndex(pageIndex);
        // Sorting depends on the view's current choice, read when the request is built.
        data.setSortType(mView.getSortType());
        data.setSortRule(mView.getSortRule());
        data.setKeyword(mView.getKeyWord());
        data.setProductSource(2);
        req.setBody(data);

        mModel.getProductList(req, new AbsCallBack() {

            @Override
            public void onSuccess(Object object) {
                mView.showSuccessView();
                mView.getPtr().refreshComplete();
                ProductListRsp resule = (ProductListRsp) object;
                ProductListRsp.ProductListRspData data = resule.getData();
                // A missing payload returns after the view is already marked successful, and the
                // list stays unchanged.
                if(data == null || data.getRecordList() == null){
                    return;
                }

                // An empty later page shows a toast and leaves pageIndex unchanged.
                if (pageIndex > 1 && data.getRecordList().size() == 0) {
                    ToastUtils.showLong(mContext,"暂无更多数据");
                    return;
                }

                // The empty view is shown, but the code still falls through, so the adapter is
                // cleared and onSuccess is called.
                if (data.getRecordList().size() == 0) {
                    mView.showEmptyView();
                }

                refershData(data.getRecordList());
                // The view is notified after the adapter has changed, so pageIndex has already
                // advanced when onSuccess runs.
                mView.onSuccess(resule);
            }

            @Override
            public void onErrors(Throwable t) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }
       });
    }


    private void refershData(ArrayList<ProductListRsp.RecordList> list) {
        // The first page, pageIndex 1, replaces the adapter contents, and later pages append.
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(list);
        mView.getAdapter().notifyDataSetChanged();
        mView.getPtr().refreshComplete();
        // With 15 records on page 1, pageIndex becomes 2; with none, it stays put.
        if(list.size() != 0){
            pageIndex++;
        }

    }
}
