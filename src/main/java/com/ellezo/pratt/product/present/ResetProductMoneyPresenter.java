/*
 * Drives changing the amount on an existing order: it loads product details, fetches red packets
 * usable for that order, and submits the modification. requestCard stores orderId and duration in
 * fields and schedules getFirstRedPacket 500 ms later. getFirstRedPacket reads those fields, so it
 * uses whatever values were stored last. The fetched packets are kept in the public recordList for
 * later reads. modifyOrder shows and hides loading only while the view is attached, and reports
 * server code "1011" to the view separately.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;
import android.os.Handler;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.base.BaseRsp;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.integra.model.CardVoucherPackageForModifyReqData;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.model.ModifyOrderReqData;
import com.ellezo.pratt.product.model.ProductDetialReqData;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.model.ResetProductMoneyModel;
import com.ellezo.pratt.product.view.IResetProductMoneyView;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class ResetProductMoneyPresenter extends BasePresenter<IResetProductMoneyView> {
    private Context mContext;
    private IResetProductMoneyView mView;
    private ResetProductMoneyModel mModel;
    /**
     * Product detail from the most recent successful getProductDetial. Each success replaces it.
     */
    private ProductDetialRsp.ProductDetialRspData mData;
    private String orderId;
    /**
     * Last red-packet list received. A reply with no list leaves the previous value in place.
     */
    public ArrayList<RedPackageRsp.RecordList> recordList;
    private int duration;

    public ResetProductMoneyPresenter(Context context, IResetProductMoneyView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new ResetProductMoneyModel();
        // Reports buried point 19 once per presenter construction.
        new BuriedPointPresenter().buriedPoint(19);
    }

    /**
     * 获取立即投资的信息
     */
    public void getProductDetial() {
        BaseReq req = new BaseReq();
        ProductDetialReqData data = new ProductDetialReqData();
        data.setProductId(mView.getProductId());
        req.setBody(data);
        mModel.getProductDetial(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.showFaildView();
            }

            @Override
            protected void onSuccess(Object object) {
                ProductDetialRsp rsp = (ProductDetialRsp) object;
                mData = rsp.getData();
                mView.onSuccess(mData);
            }
        });
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so delayRun executes on
     * that thread.
     */
    private Handler mHandler1 = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            getFirstRedPacket();
        }
    };

    /**
     * 延迟请求红包，短时间内多次调用只执行最后一次
     */
    public void requestCard(String orderId, int duration) {
        this.orderId = orderId;
        this.duration = duration;
        if (delayRun != null) {
            mHandler1.removeCallbacks(delayRun);
        }
        mHandler1.postDelayed(delayRun, 500);
    }

    /**
     * 获得红包
     */
    public void getFirstRedPacket() {
        BaseReq req = new BaseReq();
        CardVoucherPackageForModifyReqData data = new CardVoucherPackageForModifyReqData();
        data.setOrderId(orderId);
        // Always asks for page 1 with 20 items, so this screen never pages through packets.
        data.setPageIndex(1);
        data.setPageSize(20);
        data.setCardStatus(1);
        data.setCardType(3);
        // The amount filter comes from the view's getSubAmount, not from a stored field.
        data.setInvestmentAcount(mView.getSubAmount());
        data.setDuration(duration);
        req.setBody(data);
        mModel.getVoucherCardPackage(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.showFaildView();
            }

            @Override
            protected void onSuccess(Object object) {
                RedPackageRsp rsp = (RedPackageRsp) object;
                // An empty list is not filtered out, unlike RedPacketPresenter. The view still
                // receives it and can show that no packet applies.
                if (rsp == null || rsp.getRecordList() == null) {
                    return;
                }
                mView.showSuccessView();
                recordList = rsp.getRecordList();
                mView.onSuccessGetRedPacket(recordList);
            }
        });
    }

    /**
     * 修改订单
     */
    public void modifyOrder(double money, String orderId, String productId, String cardId, String userId) {
        // Builds the modification with operation type 3 and the view's need-check-card flag. The
        // parameters fill the remaining fields directly.
        BaseReq req = new BaseReq();
        ModifyOrderReqData data = new ModifyOrderReqData();
        data.setInvestmentAmount(money);
        data.setCardId(cardId);
        data.setProductId(productId);
        data.setOrderId(orderId);
        data.setUserId(userId);
        data.setOperationType(3);
        data.setNeedCheckCard(mView.getNeedCheckCard());
        req.setBody(data);
        mModel.modifyOrder(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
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

            // Called for a reply that arrived but carries a non-success code. Only code "1011"
            // reaches onErrorResponseForModify; other codes only hide the loading view.
            @Override
            protected void onSuccessErrorResponse(Object o) {
                super.onSuccessErrorResponse(o);
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                BaseRsp baseRsp = (BaseRsp) o;
                if ("1011".equals(baseRsp.getCode())) {
                    mView.onErrorResponseForModify();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mView.hideLoading();
                }
                // The toast shows before the view is told, and onSuccessModifyOrder is called even
                // when the view is not attached.
                ToastUtils.showShort(mContext, "修改成功");
                mView.onSuccessModifyOrder();
            }
        });
    }


}
