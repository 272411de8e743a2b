/*
 * Contract for a view that receives product list counts, or a callback when fetching those counts
 * fails.
 */
package com.ellezo.pratt.product.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.product.model.ProductListCountRsp;

import java.util.ArrayList;

public interface IProductListCountView extends BaseView{

    /**
     * 获取数量
     *
     * @param rspData
     */
    void onSuccessGetProductListCount(ArrayList<ProductListCountRsp.ProductListCountRspData> rspData);

   /**
     * 获取数量时出现错误的回调
     */
    void onErrorGetProductListCount();
}
