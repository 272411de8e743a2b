/*
 * Drives the bank-card list screen. It loads one page of the user's trading bank cards and unbinds
 * a card by ID, building each BaseReq from view input and handing it to AddBankModel. Results
 * reach the view through the IAddBankView given to the constructor, and the loading callbacks are
 * empty, so this presenter shows no loading indicator.
 */
package com.ellezo.pratt.bindcard.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.AddBankModel;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.bindcard.model.BankCardReqData;
import com.ellezo.pratt.bindcard.model.UnbindBankReqData;
import com.ellezo.pratt.bindcard.view.IAddBankView;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @Description 新增银行卡 Presenter
 */
public class AddBankPresenter extends BasePresenter<IAddBankView> {
    private final AddBankModel mModel;
    private Context mContext;
    private IAddBankView mView;

    public AddBankPresenter(Context context, IAddBankView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new AddBankModel();
    }

    /**
     * 交易-银行卡列表
     */
    public void getBankCardList() {
        BaseReq reqData = new BaseReq();
        BankCardReqData data = new BankCardReqData();
        // The view picks which page to load, while the page size is fixed at 15 records.
        data.setPageIndex(mView.getPageIndex());
        data.setPageSize(15);
        reqData.setBody(data);

        mModel.getBankList(reqData, new AbsCallBack() {
            @Override
            public void onStartLoading() {
            }

            // List errors are swallowed here: no toast is shown and the view is not called.
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                BankCardListRsp bankCardListRsp = (BankCardListRsp) object;
                BankCardListRsp.BankCardListRspData bankCardListRspData = bankCardListRsp.getData();
                // A response with no data returns without calling the view, not even with an empty
                // list. When data is present but its record list is null, that null is still
                // passed to the view.
                if (bankCardListRspData == null) {
                    return;
                }
                ArrayList<BankCardListRsp.RecordList> maturityDataList = bankCardListRspData.getRecordList();
                mView.onSuccess(maturityDataList);
            }
        });
    }

    /**
     * 交易-银行卡解绑
     */
    public void unBindBank(String id) {
        BaseReq reqData = new BaseReq();
        UnbindBankReqData data = new UnbindBankReqData();
        data.setId(id);
        reqData.setBody(data);
        mModel.unBindBank(reqData, new AbsCallBack() {
            @Override
            public void onStartLoading() {
            }

            @Override
            public void onErrors(Throwable e) {
                // An unbind failure only shows a toast; the view is not told, so it keeps its
                // current list.
                ToastUtils.showLong(mContext, "解绑失败");
            }

            @Override
            protected void onSuccess(Object object) {
                // The toast is shown first, and then the view is notified so it can react to the
                // removal.
                ToastUtils.showLong(mContext, "解绑成功");
                mView.onSuccessUnBindBank();

            }
        });
    }

}
