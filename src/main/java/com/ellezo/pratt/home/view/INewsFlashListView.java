/*
 * View contract for a paged news list. The view itself supplies the request inputs, a category id
 * and a page index, and it receives the whole response rather than only its records.
 */
package com.ellezo.pratt.home.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.home.model.NewsFlashListRsp;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public interface INewsFlashListView extends BaseView{
    public String getCategoryId();
    public int getPageIndex();
    public ListViewDataAdapter<NewsFlashListRsp.NewsFlashListRspData.RecordList> getAdapter();
    void onSuccessGetNewsFlashList(NewsFlashListRsp newsFlashListRspData);
    PtrClassicFrameLayout getPtr();
}
