/*
 * Loads red-packet cards 15 at a time for the view and appends them to the view's adapter list.
 * Both request methods send card status 1 and card type 3. They also send the investment amount
 * and duration read from the view, and the order-based variant adds an order id. A non-empty reply
 * goes through refersh, which replaces or extends the list and then advances the shared padeIndex.
 * Setting padeIndex back to 1 before a request makes the next reply replace the list instead of
 * appending to it.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.CardVoucherPackageData;
import com.ellezo.pratt.integra.model.CardVoucherPackageForModifyReqData;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.model.RedPacketModel;
import com.ellezo.pratt.product.view.IRedPacketView;

import java.util.ArrayList;

public class RedPacketPresenter extends BasePresenter<IRedPacketView> {
    private final RedPacketModel mModel;
    /**
     * Next page to request, counting from 1. Any value below 2 means the first page, so refersh
     * clears the adapter list before adding.
     */
    public int padeIndex = 1;
    private IRedPacketView mView;
    private Context context;

    public RedPacketPresenter(Context context, IRedPacketView mView) {
        this.context = context;
        this.mView = mView;
        mModel = new RedPacketModel();
    }

    /**
     * Requests page padeIndex through the model. Both callbacks end the pull-to-refresh indicator,
     * so a failed request never leaves it spinning.
     */
    public void getCardVoucherCardPackage() {
        BaseReq req = new BaseReq();
        CardVoucherPackageData data = new CardVoucherPackageData();
        data.setPageIndex(padeIndex);
        data.setPageSize(15);
        data.setCardStatus(1);
        data.setCardType(3);
        data.setInvestmentAcount(mView.getInvestmentAcount());
        data.setDuration(mView.getDuration());
        req.setBody(data);
        mModel.getVoucherCardPackage(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }

            @Override
            protected void onSuccess(Object object) {
                // Ends the refresh indicator before any early return, so an empty reply still
                // stops it.
                mView.getPtr().refreshComplete();
                RedPackageRsp rsp = (RedPackageRsp) object;
                // A null or empty list shows the empty view on the first page only and leaves
                // padeIndex unchanged, so the next call asks for the same page again.
                if (rsp == null || rsp.getRecordList() == null || rsp.getRecordList().size() == 0) {
                    if (padeIndex < 2) {
                        mView.showEmptyView();
                    }
                    return;
                }
                mView.showSuccessView();
                // refersh runs before mView.onSuccess, so the view is notified after the adapter
                // already holds the new rows.
                refersh(rsp.getRecordList());
                mView.onSuccess(rsp.getRecordList());
            }
        });
    }

    /**
     * 获得卡券
     */
    public void getCardVoucherCardPackageFromReset(String orderId) {
        // Sends the same paging and filter fields as getCardVoucherCardPackage, plus orderId, to a
        // separate model call. The reply handling is identical.
        BaseReq req = new BaseReq();
        CardVoucherPackageForModifyReqData data = new CardVoucherPackageForModifyReqData();
        data.setOrderId(orderId);
        data.setPageIndex(padeIndex);
        data.setPageSize(15);
        data.setCardStatus(1);
        data.setCardType(3);
        data.setInvestmentAcount(mView.getInvestmentAcount());
        data.setDuration(mView.getDuration());
        req.setBody(data);
        mModel.getVoucherCardPackageFromReset(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }

            @Override
            protected void onSuccess(Object object) {
                mView.getPtr().refreshComplete();
                RedPackageRsp rsp = (RedPackageRsp) object;
                if (rsp == null || rsp.getRecordList() == null || rsp.getRecordList().size() == 0) {
                    if (padeIndex < 2) {
                        mView.showEmptyView();
                    }
                    return;
                }
                mView.showSuccessView();
                refersh(rsp.getRecordList());
                mView.onSuccess(rsp.getRecordList());
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refersh(ArrayList<RedPackageRsp.RecordList> data) {
        // Example: with padeIndex 1 and 15 records, the list is cleared, filled with those 15, and
        // padeIndex becomes 2. The next call then asks for page 2 and appends to the list.
        if (padeIndex < 2) {
            mView.getAdapter().getDataList().clear();
        }
        mView.getAdapter().getDataList().addAll(data);
        mView.getAdapter().notifyDataSetChanged();
        // Advances after every append. Callers in this class only pass non-empty lists, so an
        // empty reply never moves the page forward.
        padeIndex++;
    }


}
