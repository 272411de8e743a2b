/*
 * Loads pages of bank branches for the chosen bank, branch-name filter and city, and shows them in
 * a pull-to-refresh list whose adapter the view holds. pageIndex is shared state: getSubBranch
 * sends it with a fixed page size of 15, and refershData replaces the adapter contents when it is
 * 1, appends otherwise, and advances it after any non-empty page. Setting pageIndex back to 1
 * before calling getSubBranch makes the next result replace the list instead of extending it.
 */
package com.ellezo.pratt.bindcard.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.OpenBankBranchModel;
import com.ellezo.pratt.bindcard.model.OpenBankBranchReqData;
import com.ellezo.pratt.bindcard.view.IOpenBankBranchView;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 开户行支行支持
 */

public class OpenBankBranchPresenter extends BasePresenter<IOpenBankBranchView> {

    private IOpenBankBranchView mView;
    private Context mContext;
    private final OpenBankBranchModel mModel;
    /**
     * Next page to request, starting at 1; public, so it can be reset from outside.
     */
    public int pageIndex = 1;

    public OpenBankBranchPresenter(Context context, IOpenBankBranchView openBankBranchView) {
        mContext = context;
        mView = openBankBranchView;
        mModel = new OpenBankBranchModel();
    }

    public void getSubBranch(){
        BaseReq req = new BaseReq();
        OpenBankBranchReqData data = new OpenBankBranchReqData();
        data.setBankName(mView.getBankName());
        data.setBranchName(mView.getBranchName());
        data.setCityId(mView.getCityId());
        data.setPageIndex(pageIndex);
        data.setPageSize(15);
        req.setBody(data);
        mModel.getSubBranch(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                mView.getPtr().refreshComplete();
            }

            @Override
            protected void onSuccess(Object obj) {
                mView.getPtr().refreshComplete();
                mView.showSuccessView();
                OpenBankBrancRsp rsp = (OpenBankBrancRsp)obj;
                OpenBankBrancRsp.OpenBankBrancRspData rspData = rsp.getData();
                // A missing body or list shows a fixed toast and leaves the adapter and pageIndex
                // unchanged.
                if (null == rspData || null == rspData.getRecordList()){
                    ToastUtils.showLong(mContext,"\u6682\u65e0\u66f4\u591a\u6570\u636e");
                    return;
                }
                // An empty page after the first means there is nothing further: a toast is shown
                // and pageIndex stays where it is.
                if (pageIndex>1 && rspData.getRecordList().size() == 0) {
                    ToastUtils.showLong(mContext,"\u6682\u65e0\u66f4\u591a\u6570\u636e");
                    return;
                }
                // An empty first page shows the empty view but still falls through, so the adapter
                // is cleared.
                if (rspData.getRecordList().size() == 0) {
                        mView.showEmptyView();
                }
                refershData(rspData.getRecordList());
                mView.onSuccess(rspData.getRecordList());
            }

            @Override
            public void onErrors(Throwable e) {
                mView.getPtr().refreshComplete();
            }
        });
    }

    private void refershData( ArrayList<OpenBankBrancRsp.RecordList> recordList) {
        // Example: with pageIndex 1 and 15 records the list is replaced and pageIndex becomes 2;
        // the next 15 records are appended and it becomes 3.
        if (pageIndex<2){
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(recordList);
        mView.getAdapter().notifyDataSetChanged();
        if (recordList.size()!=0){
            pageIndex++;
        }
    }
}
