/*
 * Loads a paged, keyword-searched product list filtered by the view's fragment index, and
 * separately fetches product counts. requestProductList debounces calls through a Handler:
 * repeated calls within 500 ms collapse into one getProductList run. The public pageIndex is
 * shared state: it is sent with each request, and refershData clears the adapter on the first
 * page, appends records, and advances the index after any non-empty page. Since the index only
 * rises here, going back to the first page means setting pageIndex to 1 from outside.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.ProductListCountRepData;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.product.model.ProductListRepData;
import com.ellezo.pratt.product.model.ProductListRsp;
import com.ellezo.pratt.product.model.ProductModel;
import com.ellezo.pratt.product.view.IProductView1;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class ProductListPresenter1 extends BasePresenter<IProductView1> {
    public int pageIndex = 1;
    private Handler mHandler1;
    /**
     * The same Runnable instance is posted each time, so removeCallbacks can cancel a pending run.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            getProductList();
        }
    };
    private Context mContext;
    private IProductView1 mView;
    private ProductModel mModel;
    private ArrayList<ProductListCountRsp.ProductListCountRspData> rspData;

    public ProductListPresenter1(Context context, IProductView1 view) {
        mContext = context;
        mView = view;
        // A Handler built with no arguments posts to the looper of the thread that builds the
        // presenter.
        mHandler1 = new Handler();
        mModel = new ProductModel();
    }


    public void requestProductList() {
        if (delayRun != null) {
            mHandler1.removeCallbacks(delayRun);
        }
        // For example, calls at 0 ms and 300 ms leave only one fetch, at about 800 ms.
        mHandler1.postDelayed(delayRun, 500);
    }


    /**
     * 获取产品列表
     */
    public void getProductList() {
        BaseReq req = new BaseReq();
        ProductListRepData data = new ProductListRepData();
        // Page size 15 matches nothing else in this class; sort rule, sort type and product source
        // are fixed values, and only the keyword and status come from the view.
        data.setPageSize(15);
        data.setPageIndex(pageIndex);
        data.setKeyword(mView.getKeyWord());
        data.setSortRule(1);
        data.setSortType(1);
        data.setGetStatus(mView.fragmentIndex());

        data.setProductSource(2);
        req.setBody(data);

        mModel.getProductList(req, new AbsCallBack() {

            @Override
            public void onSuccess(Object object) {
                // The view is marked successful and the pull-to-refresh ends before the payload is
                // checked, so this also happens when the data is null.
                mView.showSuccessView();
                mView.getPtr().refreshComplete();
                ProductListRsp resule = (ProductListRsp) object;
                ProductListRsp.ProductListRspData data = resule.getData();
                // A missing payload leaves the adapter and pageIndex untouched.
                if(data == null || data.getRecordList() == null){
                    return;
                }

                // An empty later page only shows a toast, and pageIndex keeps its value, so the
                // next load asks for the same page again.
                if (pageIndex > 1 && data.getRecordList().size() == 0) {
                    ToastUtils.showLong(mContext,"暂无更多数据");
                    return;
                }

                // An empty first page still goes on to refershData, which clears the adapter, so
                // old rows disappear.
                if (data.getRecordList().size() == 0) {
                    mView.showEmptyView(resule.getMsg());
                }else{
                    mView.onSuccessGetProductList((ProductListRsp) object);

                }

                // For example, with pageIndex 1 and 15 records, the adapter is cleared, 15 rows
                // are added and pageIndex becomes 2.
                refershData(data.getRecordList());
            }

            @Override
            public void onErrors(Throwable t) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }
       });
    }

    /**
     * 获取产品数量
     */
    public void getProductCount(){
        BaseReq req = new BaseReq();
        ProductListCountRepData data = new ProductListCountRepData();
        data.setFilter(1);
        data.setProductSource(2);
        req.setBody(data);
        mModel.getProductCount(req, new AbsCallBack() {
            @Override
            public void onSuccess(Object object) {
                ProductListCountRsp resule = (ProductListCountRsp) object;
                // The count is cached before the emptiness check, so getRspData can return an
                // empty list even though the view was not told.
                rspData = resule.getData();
                if(rspData == null || rspData.size() == 0){
                    return;
                }
                mView.onSuccessGetProductListCount(rspData);
            }

            // Count failures are ignored, and the view gets no callback.
            @Override
            public void onErrors(@Nullable Throwable t) {

            }
        });
    }

    private void refershData(ArrayList<ProductListRsp.RecordList> list) {
        // pageIndex below 2 marks the first page, which replaces the list instead of appending to
        // it.
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(list);
        mView.getAdapter().notifyDataSetChanged();
        // An empty list leaves the index as it is.
        if(list.size() != 0){
            pageIndex++;
        }

    }

    public ArrayList<ProductListCountRsp.ProductListCountRspData> getRspData(){
        return rspData;
    }
}
