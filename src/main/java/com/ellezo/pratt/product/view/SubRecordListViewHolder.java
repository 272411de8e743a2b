/*
 * Binds one subscription record to a reusable list row, and the layout depends on the tab index
 * stored in the hosting fragment's "position" argument (0, 1 or 2). createView inflates the row
 * once and caches every child view in fields, and showData must run after it. Each time showData
 * runs, it resets the optional sections, fills the texts and icons for that tab, and sets fresh
 * click listeners that capture the current item. Those listeners lead to dialogs, other screens,
 * configuration lookups and the presenter's cancel call. The fields msg and fromIndex are written
 * during binding and read later by listeners when the user clicks.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.dialog.WarmTipDialog;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.product.model.CheckPaymentInformationModel;
import com.ellezo.pratt.product.model.CheckPaymentInformationReqData;
import com.ellezo.pratt.product.model.CheckPaymentInformationRsp;
import com.ellezo.pratt.product.model.SubRecordRsp;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

public class SubRecordListViewHolder extends ViewHolderBase<SubRecordRsp.RecordList> {

    /* 产品名称 */
    private TextView title;
    /* 认购金额 */
    private TextView subscribeMoney;
    /* 预期年化 */
    private TextView yearExpect;
    /* 产品期限或本金收益 */
    private TextView returendMoney;
    /* 认购、到期、转让或结清日期 */
    private TextView deadLineTime;
    /* 打款账户信息,电子文件文字 */
    private TextView lookAccountInfo;
    /* 回款计划板块 */
    private LinearLayout tvreturnmoneyplane;
    /* 打款账户信息,电子文件板块 */
    private LinearLayout lllookAccountInfo;
    /* 取消订单 */
    private TextView tvCancelOrder;
    /* 付款状态 */
    private ImageView payState;
    /* 提示信息 */
    private String msg;
    /* 红包图标 */
    private ImageView redPackage;
    /**
     * Hosting fragment, used for the tab index argument, resources, the activity used for
     * navigation, and the presenter used for configuration lookups and order cancellation.
     */
    private SubRecordFragment mFragment;
    /* 投资详情入口 */
    private View lltitle;
    /**
     * Header of the middle value column; showData switches it between the term wording on tab 0
     * and the principal-plus-income wording on tabs 1 and 2.
     */
    private TextView tab1;
    /**
     * Header above deadLineTime, naming which date that field currently shows.
     */
    private TextView tab2;
    /** 回款计划从哪个页签来的 */
    private int fromIndex = 0;
    /** 修改认购金额 */
    private TextView reset_order;
    /** 产品来源标识 */
    private ImageView iv_product;
    /** 转让标识图标 */
    private ImageView iv_transfer_flag;

    /**
     * Holds on to the fragment so that every later bind and every click handler can reach its
     * arguments, resources, activity and presenter.
     */
    private SubRecordListViewHolder(SubRecordFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // With a null parent, the root element's layout attributes have no parent to resolve
        // against when the view is inflated.
        View view = layoutInflater.inflate(R.layout.listview_sub_record_item,null);
        // Each lookup is cached in a field so showData can rebind reused rows without searching
        // the tree again; showData therefore depends on createView having run first.
        title = (TextView) view.findViewById(R.id.subscribe_title);
        lltitle = view.findViewById(R.id.ll_subscribe_title);
        subscribeMoney = (TextView) view.findViewById(R.id.subscribe_money);
        yearExpect = (TextView) view.findViewById(R.id.year_expect);
        returendMoney = (TextView) view.findViewById(R.id.returend_money);
        deadLineTime = (TextView) view.findViewById(R.id.deadLine_time);
        lookAccountInfo = (TextView) view.findViewById(R.id.look_accountInfo);
        tvreturnmoneyplane = (LinearLayout) view.findViewById(R.id.ll_return_money_plane);
        lllookAccountInfo = (LinearLayout) view.findViewById(R.id.ll_look_accountInfo);
        tvCancelOrder = (TextView) view.findViewById(R.id.sub_cancle_order);
        reset_order = (TextView) view.findViewById(R.id.reset_order);
        payState = (ImageView) view.findViewById(R.id.pay_state);
        redPackage = (ImageView) view.findViewById(R.id.icon_redpakage);

        tab2 = (TextView) view.findViewById(R.id.tab2);
        tab1 = (TextView) view.findViewById(R.id.tab1);
        iv_product = (ImageView) view.findViewById(R.id.iv_product);
        iv_transfer_flag = (ImageView) view.findViewById(R.id.iv_transfer_flag);
        return view;
    }

    @Override
    public void showData(int i,final SubRecordRsp.RecordList itemData) {

        // The cast unboxes an Integer, so the fragment must have been created with a "position"
        // argument. Values 0, 1 and 2 choose the three layouts below; any other value leaves only
        // the shared fields filled.
        final int fragmentIndex = (Integer) mFragment.getArguments().get("position");
        title.setText(itemData.getProductName());

        // 0:无卡，1:红包，2:加息
        if(itemData.getUsedCardType() == 1) {
            redPackage.setVisibility(View.VISIBLE);
            redPackage.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_redpakage));
        } else if(itemData.getUsedCardType() == 2) {
            redPackage.setVisibility(View.VISIBLE);
            redPackage.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_power));
        }else{
            redPackage.setVisibility(View.GONE);
        }
        // Kept in a field instead of being captured, so the red-packet listener shows the message
        // of whichever item this row holds at the moment of the click.
        msg = itemData.getUsedCardMsg();

        subscribeMoney.setText(DoubleUtils.formatDoubleNoRadixUnit(itemData.getInvestmentAmount()) +"万");
        yearExpect.setText(DoubleUtils.formatDoubleForEarnings(itemData.getInterest()) + "%");
        // Rows are reused, so every optional section is hidden on each bind and shown again only
        // by the branch that needs it. Without this, a recycled row could keep the cancel button
        // or account link from an earlier item.
        lllookAccountInfo.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        reset_order.setVisibility(View.GONE);
        tvreturnmoneyplane.setVisibility(View.GONE);

        // Tab 0 shows the term in days and the subscription date. Example: orderState 0 gives the
        // to_pay badge plus cancel, modify and the account-info link. States 1 and 2 set only
        // their badge, and any other state keeps the badge visible with no new background set.
        if(fragmentIndex ==0) {
            fromIndex = 0;
            tab1.setText("产品期限");
            tab2.setText("认购时间");
            deadLineTime.setText(DateUtils.splitDates( itemData.getCreateDate()));
            returendMoney.setText(itemData.getDuration()+"天");
            subscribeMoney.setTextColor(mFragment.getResources().getColor(R.color.orange_text));

            payState.setVisibility(View.VISIBLE);
            // 认购状态(0:订单提交成功，1:已支付，2:认购失效)
            if(itemData.getOrderState() == 0) {
                payState.setBackgroundResource(R.drawable.to_pay);

                tvCancelOrder.setVisibility(View.VISIBLE);
                reset_order.setVisibility(View.VISIBLE);
                lllookAccountInfo.setVisibility(View.VISIBLE);
                lookAccountInfo.setText("查看打款账户信息");
            } else if(itemData.getOrderState() == 1) {
                payState.setBackgroundResource(R.drawable.already_pay);
            } else if(itemData.getOrderState() == 2) {
                payState.setBackgroundResource(R.drawable.lost_efficacy);
            }
        }else if (1 ==fragmentIndex) {
            // Records the tab so the repayment-plan click can pass it on as "id".
            fromIndex = 1;
            tab1.setText("本金收益");
            lllookAccountInfo.setVisibility(View.VISIBLE);
            tvreturnmoneyplane.setVisibility(View.VISIBLE);
            lookAccountInfo.setText("电子文件");
            returendMoney.setTextColor(mFragment.getResources().getColor(R.color.orange_text));
            returendMoney.setText(DoubleUtils.formatDouble(itemData.getPrincipalInterest()) + "元");
            // 0不转让，1转让
            if(itemData.getTransferFlag() ==0){
                tab2.setText("到期日期");
                deadLineTime.setText(DateUtils.splitDates(itemData.getRepayDate()));
                iv_transfer_flag.setVisibility(View.GONE);
            }
            else if(itemData.getTransferFlag() ==1){
                tab2.setText("转让日期");
                deadLineTime.setText(DateUtils.splitDates(itemData.getTransferDate()));
                iv_transfer_flag.setVisibility(View.VISIBLE);
                iv_transfer_flag.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_to));
            }else if(itemData.getTransferFlag() ==2){
                tab2.setText("到期日期");
                deadLineTime.setText(DateUtils.splitDates(itemData.getRepayDate()));
                iv_transfer_flag.setVisibility(View.VISIBLE);
                iv_transfer_flag.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_get));
            }

        } else if (2 ==fragmentIndex) {
            // Matches tab 1 except that flags 0 and 2 label the repayment date as settlement time
            // instead of maturity date.
            fromIndex = 2;

            tab1.setText("本金收益");

            if(itemData.getTransferFlag() ==0){
                tab2.setText("结清时间");
                deadLineTime.setText(DateUtils.splitDates(itemData.getRepayDate()));
                iv_transfer_flag.setVisibility(View.GONE);
            }
            else if(itemData.getTransferFlag() ==1){
                tab2.setText("转让日期");
                deadLineTime.setText(DateUtils.splitDates(itemData.getTransferDate()));
                iv_transfer_flag.setVisibility(View.VISIBLE);
                iv_transfer_flag.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_to));
            }else if(itemData.getTransferFlag() ==2){
                tab2.setText("结清时间");
                deadLineTime.setText(DateUtils.splitDates(itemData.getRepayDate()));
                iv_transfer_flag.setVisibility(View.VISIBLE);
                iv_transfer_flag.setImageDrawable(mFragment.getResources().getDrawable(R.drawable.icon_get));
            }


            lllookAccountInfo.setVisibility(View.VISIBLE);
            tvreturnmoneyplane.setVisibility(View.VISIBLE);
            lookAccountInfo.setText("电子文件");
            returendMoney.setTextColor(mFragment.getResources().getColor(R.color.orange_text));
            returendMoney.setText(DoubleUtils.formatDouble(itemData.getPrincipalInterest()) + "元");
        }

        // 点击显示红包详细信息
        redPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                new WarmTipDialog(MyApplication.getInstance().currentActivity(),
                        "温馨提示",msg);
                // Reports the click to the Sensors analytics SDK; every listener in this class
                // makes this call as its final step.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /** 修改订单 */
        reset_order.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the amount-editing screen with the product, order and user ids and the
                // current invested amount, passed under "product_info".
                Intent intent = new Intent(mFragment.getActivity(), ResetOrderMoneyActivity.class);
                intent.putExtra("product_id",itemData.getProductId());
                intent.putExtra("order_id",itemData.getOrderId());
                intent.putExtra("userId",itemData.getUserId());
                intent.putExtra("product_info",itemData.getInvestmentAmount());
                // 跳转到修改订单金额页面
                IntentUtils.startNewActivityWithData(mFragment.getActivity(), intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击取消订单
        tvCancelOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Disabled while the configuration request runs so repeated taps cannot start
                // duplicate requests; both callbacks turn it back on, so any response, success or
                // error, frees the button.
                tvCancelOrder.setEnabled(false);
                // The "WindowPrompt" setting value becomes the confirmation text. If the response,
                // its data or that value is missing or empty, no dialog appears and the order is
                // not cancelled.
                mFragment.mPresenter.GetConfigurationInformation("WindowPrompt", new AbsCallBack() {
                    @Override
                    public void onErrors(Throwable e) {
                        tvCancelOrder.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(Object object) {
                        tvCancelOrder.setEnabled(true);
                        ConfigurationInformationRsp rsp = (ConfigurationInformationRsp) object;
                        if(rsp == null || rsp.getData() ==null || TextUtils.isEmpty(rsp.getData().getSettingValue())){

                        } else {
                            CommonDialog mDialog = new CommonDialog(mFragment.getActivity(),
                                    "提示",rsp.getData().getSettingValue());
                            mDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    // Only confirming the dialog cancels this row's order through
                                    // the presenter; dismissing does nothing.
                                    mFragment.mPresenter.cancelOrder(itemData.getOrderId());
                                }
                            });
                            mDialog.show();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击打款账户信息或者电子文件显示详细的打款账户信息或者电子文件
        lllookAccountInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // fragmentIndex was captured as a final local at bind time, so this branch follows
                // the tab of that bind.
                if(fragmentIndex ==0) {
                    CheckPaymentInformationModel model = new CheckPaymentInformationModel();
                    BaseReq req = new BaseReq();
                    CheckPaymentInformationReqData data = new CheckPaymentInformationReqData();
                    data.setProductId(itemData.getProductId());
                    req.setBody(data);
                    // Looks up payment account information for the product; errors are ignored and
                    // the click has no visible result.
                    model.getCheckPaymentInformation(req, new AbsCallBack() {
                        @Override
                        public void onErrors(Throwable e) {

                        }

                        @Override
                        protected void onSuccess(Object object) {
                            CheckPaymentInformationRsp rsp = (CheckPaymentInformationRsp)object;
                            if (rsp == null || rsp.getData() == null) {
                                return;
                            }
                            CheckPaymentInformationRsp.CheckPaymentInformationRspData rspData = rsp.getData();
                            // Status "0" shows a dialog in place, but only while the activity is
                            // alive, because the async response can arrive after the user has
                            // left. Status "1" opens a full screen with the data as an extra, and
                            // any other status does nothing.
                            if("0".equals(rspData.getShowStatus())){
                                if (mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()) {
                                    new LookAccountInfoDialog(mFragment.getActivity(), rspData);
                                }
                            } else if("1".equals(rspData.getShowStatus())) {
                                Intent intent = new Intent(mFragment.getActivity(),LookAccountInfoActivity.class);
                                intent.putExtra("accountInfo",rspData);
                                IntentUtils.startNewActivityWithData(mFragment.getActivity(),intent);
                            }
                        }
                    });
                }else{
                    // Tabs 1 and 2 check the "OrderContractSetting" value. A value of "1" shows
                    // the backup value as a notice with one confirm button instead of the files.
                    // Any other non-empty value opens the electronic-file screen, and an empty or
                    // missing value does nothing.
                    mFragment.mPresenter.GetConfigurationInformation("OrderContractSetting", new AbsCallBack() {
                        @Override
                        public void onErrors(Throwable e) {

                        }

                        @Override
                        protected void onSuccess(Object object) {
                            ConfigurationInformationRsp rsp = (ConfigurationInformationRsp) object;
                            if(rsp == null || rsp.getData() ==null || TextUtils.isEmpty(rsp.getData().getSettingValue())){

                            } else {
                                if("1".equals(rsp.getData().getSettingValue())){
                                    CommonDialog mDialog = new CommonDialog(mFragment.getActivity(),
                                            "温馨提示",rsp.getData().getBackupValue(),"","确定");
                                    mDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onSure() {

                                        }
                                    });
                                    mDialog.show();
                                }else{
                                    Intent intent = new Intent(mFragment.getActivity(),ElectronicFileActivity.class);
                                    intent.putExtra("subInfo",itemData);
                                    // Passes the whole item under "subInfo" and request code 115,
                                    // the code a returned result would be matched against.
                                    IntentUtils.startNewActivityForResult(mFragment, 115,intent);
                                }
                            }
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 点击产品标题,跳转到产品详情页面
        lltitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The product id and name are passed so the detail screen can load and title the
                // product.
                Intent intent = new Intent(mFragment.getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_id", itemData.getProductId());
                intent.putExtra("product_name", itemData.getProductName());
                IntentUtils.startNewActivityWithData(mFragment.getActivity(), intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 跳转到回款计划页面
        tvreturnmoneyplane.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(mFragment.getActivity(), SubReturnedMoneyPlanActivity.class);
                intent.putExtra("order_id", itemData.getOrderId());
                // fromIndex is a field read at click time, so it holds the tab from this row's
                // most recent bind.
                intent.putExtra("id", fromIndex);
                IntentUtils.startNewActivityWithData(mFragment.getActivity(), intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Source 1 shows the product-source badge and every other value hides it. This too is set
        // on each bind because rows are reused.
        if(1 == itemData.getProductSource()){
            iv_product.setVisibility(View.VISIBLE);
        }else{
            iv_product.setVisibility(View.GONE);
        }

    }
}
