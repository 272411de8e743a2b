package com.ellezo.pratt.product.view;

import android.widget.ImageView;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.product.model.ProductListRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 产品列表的view
 */
public interface IProductView1 extends BaseView {
    /**
     *
     * @return PTR
     */
     PtrClassicFrameLayout getPtr();

    /**
     *
     * @return 适配器
     */
     ListViewDataAdapter<ProductListRsp.RecordList> getAdapter();

    /**
     * 获取的片段
     * @return 片段
     */
    int fragmentIndex();

    /**
     * 请求成功返回的数据
     * @param productListRsp
     */
    void onSuccessGetProductList(ProductListRsp productListRsp);

    /**
     * 关键字
     */
    String getKeyWord();

    /**
     * 获取产品数量成功
     */
    void onSuccessGetProductListCount(ArrayList<ProductListCountRsp.ProductListCountRspData> productListCountRspData);

    /**
     * 右上角的图标点
     */
    ImageView getImg();
}
