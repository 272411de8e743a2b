/*
 * Drives a paged card voucher list. getMyCardDetai fetches a page of 15 for the view's card status
 * and type, and refersh merges that page into the view's adapter and advances pageIndex. The first
 * load replaces the list and later loads append to it. Deleting a card re-fetches the card count,
 * and errors from the count and prompt-settings calls are ignored.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageData;
import com.ellezo.pratt.integra.model.CardVoucherPackageModel;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.integra.model.MyCardCountReqData;
import com.ellezo.pratt.product.model.DeleMyCardReqData;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.view.ICardVoucherPackageView;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class CardVoucherPackagePresenter extends BasePresenter<ICardVoucherPackageView> {
    private ICardVoucherPackageView mView;
    private Context mContext;
    private CardVoucherPackageModel mModel;
    /**
     * Next page to request. It is public, and setting it back to 1 makes the next refersh clear
     * the adapter list before adding.
     */
    public int pageIndex = 1;
    /**
     * Holds the last page received, not the accumulated list; the adapter's data list holds all
     * pages.
     */
    private ArrayList<CardVoucherPackageRsp.RecordList> recordList;


    public CardVoucherPackagePresenter(Context context, ICardVoucherPackageView view) {
        mView = view;
        mContext = context;
        mModel = new CardVoucherPackageModel();
    }


    public void getMyCardDetai() {

        // With no network, the request is not built and pageIndex stays unchanged.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            mView.showNoNetWorkView();
            return;
        }
        BaseReq req = new BaseReq();
        CardVoucherPackageData data = new CardVoucherPackageData();
        data.setPageIndex(pageIndex);
        // The page size of 15 is also the bound in the last-page check below, so change both
        // together.
        data.setPageSize(15);
        data.setCardStatus(mView.getCardStatus());
        data.setCardType(mView.getCardType());
        req.setBody(data);

        mModel.getMyCardDetai(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.showFaildView();
                // refreshComplete is called on both the error and the success path, so it runs
                // whether or not the request succeeds.
                mView.getPtr().refreshComplete();


            }

            @Override
            protected void onSuccess(Object object) {

                mView.getPtr().refreshComplete();
                mView.showSuccessView();
                CardVoucherPackageRsp rsp = (CardVoucherPackageRsp) object;
                CardVoucherPackageRsp.CardVoucherPackageRspData rspData = rsp.getData();


                // A missing data object or list returns early, leaving pageIndex and the adapter
                // as they were.
                if (rspData == null || rspData.getRecordList() == null) {
                    return;
                }
                if (rspData.getTotalPage() <= 1) {
                    mView.showOnePageView();
                }

                // An empty page after the first means the end was reached, so it shows the no-more
                // view and a toast. Returning here skips refersh, so pageIndex is not advanced
                // again.
                if (pageIndex > 1 && rspData.getRecordList().size() == 0) {
                    mView.showNoMoreView();
                    ToastUtils.showLong(mContext, "暂无更多数据");
                    return;
                }
                // An empty first page shows the empty view but still falls through to refersh,
                // which clears the adapter and moves pageIndex to 2.
                if (rspData.getRecordList().size() == 0) {
                    mView.showEmptyView();
                }
                recordList = rspData.getRecordList();
                mView.onSuccess(recordList);
                refersh(rspData.getRecordList());

                // Example: totalPage 3, pageNum 3 and 8 records show the no-more view once the
                // last page is added; totalPage 3 with pageNum 2 does not.
                if (rspData.getTotalPage() == rspData.getPageNum() && rspData.getRecordList().size() <= 15) {
                    mView.showNoMoreView();
                }
            }
        });
    }

    public void getMyCardCount() {

        BaseReq req = new BaseReq();
        MyCardCountReqData data = new MyCardCountReqData();
        data.setCardType(mView.getCardType());
        req.setBody(data);

        mModel.getMyCardCount(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                CardVoucherPackageCardNumRsp rsp = (CardVoucherPackageCardNumRsp) object;
                mView.onSuccessGetMyCardNum(rsp.getData());
            }
        });
    }

    /**
     * Example: at pageIndex 1 it clears the list, adds page one and moves to 2; the next call
     * appends page two and moves to 3.
     */
    public void refersh(ArrayList<CardVoucherPackageRsp.RecordList> data) {
        if (pageIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(data);
        mView.getAdapter().notifyDataSetChanged();
        pageIndex++;
    }

    public void deleListItem(String cardId) {

        BaseReq req = new BaseReq();
        DeleMyCardReqData data = new DeleMyCardReqData();
        data.setCardId(cardId);
        req.setBody(data);

        mModel.deleListItem(req, new AbsCallBack() {

            @Override
            public void onStartLoading() {
                super.onStartLoading();
                // The loading indicator is shown and hidden only while isViewAttached returns
                // true.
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
                // The count is re-fetched after a delete. The emptiness check runs after
                // onSuccessDeletItem, so any change that call makes to the adapter list is
                // counted.
                getMyCardCount();
                mView.onSuccessDeletItem();

                if (mView.getAdapter().getDataList().size() == 0) {
                    mView.showEmptyView();
                }
            }
        });
    }

    /**
     * Returns only the most recent page, or null before any page has loaded.
     */
    public ArrayList<CardVoucherPackageRsp.RecordList> getRecordList() {
        return recordList;
    }

    public void getPromptSettings() {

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
