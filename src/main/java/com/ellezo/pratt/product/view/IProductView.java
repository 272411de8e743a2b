package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.ProductListRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 产品列表的view
 */
public interface IProductView extends BaseView {
    /**
     * 上一次选中的左边状态
     */
    int getSortType();

    /**
     * 上一次选中的右边状态
     */
    int getSortRule();
   //PTR
    PtrClassicFrameLayout getPtr();
   //适配器
    ListViewDataAdapter<ProductListRsp.RecordList>getAdapter();
    //列表请求成功
    void onSuccess(ProductListRsp productListRsp);
    //输入关键字
    String getKeyWord();
}
