/*
 * Fetches product counts with filter 1 and product source 2, caches the returned list, and reports
 * both success and failure to the view.
 */
package com.ellezo.pratt.product.present;

import android.support.annotation.Nullable;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.ProductListCountRepData;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.product.model.ProductModel;
import com.ellezo.pratt.product.view.IProductListCountView;

import java.util.ArrayList;

public class ProductPresenter1 extends BasePresenter<IProductListCountView> {
    private ProductModel model;
    private IProductListCountView mView;
    private ArrayList<ProductListCountRsp.ProductListCountRspData> rspData;

    public ProductPresenter1(IProductListCountView view) {
        mView = view;
        model = new ProductModel();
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
        model.getProductCount(req, new AbsCallBack() {
            @Override
            public void onSuccess(Object object) {
                ProductListCountRsp resule = (ProductListCountRsp) object;
                rspData = resule.getData();
                // Unlike ProductListPresenter1, the result is cached and passed to the view even
                // when it is null or empty.
                mView.onSuccessGetProductListCount(rspData);
            }

            @Override
            public void onErrors(@Nullable Throwable t) {
                mView.onErrorGetProductListCount();
            }
        });
    }

    /**
     * Returns null until a count request has succeeded.
     */
    public ArrayList<ProductListCountRsp.ProductListCountRspData> getRspData(){
        return rspData;
    }
}
