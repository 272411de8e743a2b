/*
 * Lets the user change the amount of an existing order. Intent extras supply the product, order,
 * user and current amount, and the presenter then loads the product terms. Each edit of the amount
 * field updates the expected profit and a magnitude label, and it starts a card lookup when the
 * amount fits the minimum-plus-step rule. The terms stored by onSuccess (duration, rates, minimum,
 * step, remaining amount) feed both the live calculation and the submit checks in onClick. The
 * chosen card id is kept in cardId and sent with the modify request; a successful modify posts an
 * event and closes with result 1114.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.SubscribeMoneyEvent;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.present.ResetProductMoneyPresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ResetOrderMoneyActivity extends TitleBarActivity implements View.OnClickListener, IResetProductMoneyView {
    private TextView tv_curr_money_des;
    private TextView tv_refresh;
    private EditText mSubscribeMoneys;
    private TextView mAvailableBalance;
    private TextView mExpectProfit;
    private TextView mSubscribe;
    private TextView mChargeSub;
    private TextView mSurplusSubscribeMoney;
    private TextView agree1;
    /**
     * Request code for the card picker; onActivityResult also compares the returned result code
     * against this value.
     */
    public static final int REQUESTCODE = 2222;
    /**
     * Minimum gap in milliseconds between two modify requests sent from the submit button.
     */
    public static final long TIME_INTERVAL = 1000L;

    private LinearLayout llGetRedPackage;

    private TextView tvUnit;

    /**
     * Upper bound for the new amount: the current order amount plus the product's remaining
     * amount, set in onSuccess.
     */
    private int maxAmount;

    private TextView tvAgreeService;

    private TextView tvAgreeService1;

    private TextView tvRiskBook;

    private TextView tvShowExchageType;

    private TextView tv_reset;

    private ResetProductMoneyPresenter presenter;
    private String orderId;
    private String productId;
    private String investmentAmount;

    private ArrayList<ProductDetialRsp.InterestList> mInterestList;
    //利息
    private double interest;
    //产品期限
    private int duration;
    private String minInvestAmount;

    private String increasingAmount;

    /**
     * Last parsed amount, truncated to whole units, used by both the card lookup rule and the
     * submit checks.
     */
    private int subscribeAmount;
    /**
     * An amount is accepted only if it is at least minAmount and exceeds it by a whole multiple of
     * stepAmount; both are truncated from the product strings in onSuccess and stay 0 until then.
     */
    private int minAmount;
    private int stepAmount;
    private ImageView ivNotClick;
    private int surplusAmount;
    private String uerId;

    /**
     * Time of the last modify request that was actually sent; the starting value of 0 lets the
     * first tap through.
     */
    private long mLastClickTime = 0;
    //是否选中卡券，1:使用卡券，2:不使用卡券
    private int needCheckCard = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_order_money);
        // Extras are read before initView because initView ends by asking the presenter for
        // product details, and getProductId answers from the productId field.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        productId = getIntent().getStringExtra("product_id");
        orderId = getIntent().getStringExtra("order_id");
        uerId = getIntent().getStringExtra("userId");
        // Current order amount as a numeric string; onSuccess parses it to build maxAmount and the
        // description line.
        investmentAmount = getIntent().getStringExtra("product_info");
    }

    public int mActivityCount = 0;

    private void initView() {
        tv_curr_money_des = (TextView) findViewById(R.id.tv_curr_money_des);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        mSubscribeMoneys = (EditText) findViewById(R.id.subscribe_moneys);

        mExpectProfit = (TextView) findViewById(R.id.expect_profit);
        llGetRedPackage = (LinearLayout) findViewById(R.id.ll_get_red_package);
        tvShowExchageType = (TextView) findViewById(R.id.tv_show_exchage_type);
        ivNotClick = (ImageView) findViewById(R.id.iv_not_click);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        // initListener goes on to add the text watcher and create the presenter, so listeners
        // exist before any product data arrives.
        initListener();

    }

    private void initListener() {
        tv_refresh.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        llGetRedPackage.setOnClickListener(this);
        addTextChangedListener();
        initObject();
    }

    private void initObject() {
        presenter = new ResetProductMoneyPresenter(this, this);
        // Attached here and detached in onDestroy.
        presenter.attachView(this);
        presenter.getProductDetial();

    }

    private void addTextChangedListener() {
        mSubscribeMoneys.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                needCheckCard = 1;//当认购的时候需要检查能否选卡
                String str = s.toString().trim();
                // A leading zero is rejected with a toast, and neither profit nor card lookup
                // runs, so both keep the values from the previous input.
                if (!TextUtils.isEmpty(str) && str.startsWith("0")) {
                    ToastUtils.showLong(ResetOrderMoneyActivity.this, "输入的金额不正确");
                    return;
                }
                calculateEarning(str);
                requestCard(str);
            }
        });
    }

    /**
     * 预期收益
     */
    private void calculateEarning(String str) {
        //利息
        if (!TextUtils.isEmpty(str)) {
            double money = Double.parseDouble(str);
            // Without rate tiers the product-wide rate applies: amount × days × annual percent ÷
            // 36500 (365 days times 100 for the percent). Example: 10000 for 90 days at 6 gives
            // 5400000 ÷ 36500 ≈ 147.95.
            if (mInterestList == null || mInterestList.size() == 0) {
                double totalMoney = Double.parseDouble(str) * (double) duration * interest / 36500;
                LogUtils.d("BigDecimal", totalMoney + "");
                mExpectProfit.setText(DoubleUtils.formatDoubleForCalculate(totalMoney));
                LogUtils.d("BigDecimal", DoubleUtils.formatDoubleForCalculate(totalMoney));
            } else {
                // Every tier whose inclusive range holds the amount writes its own profit, so with
                // overlapping ranges the last match wins; if no tier matches, the previous profit
                // text stays.
                for (int i = 0; i < mInterestList.size(); i++) {
                    ProductDetialRsp.InterestList interestList = mInterestList.get(i);
                    double beginAmount = interestList.getBeginAmount();
                    double endAmount = interestList.getEndAmount();
                    if (money >= beginAmount && money <= endAmount) {
                        double totalMoney = (Double.parseDouble(str) * (double) duration * interestList.getInvestInterest()) / 36500;
                        LogUtils.d("BigDecimal", totalMoney + "");
                        mExpectProfit.setText(DoubleUtils.formatDoubleForCalculate(totalMoney));
                        LogUtils.d("BigDecimal", DoubleUtils.formatDoubleForCalculate(totalMoney));
                    }

                }
            }

        } else {
            // Empty input resets the profit display.
            mExpectProfit.setText("0.00");
        }
    }

    //只需要根据认购的金额传值即可
    private void requestCard(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The label follows the character count of the text, from hundreds at 3 characters up
            // to hundred-billions at 12; e.g. 12345 has 5 characters and gets the ten-thousands
            // label. Two or fewer characters clear it, and longer text leaves the last label in
            // place.
            if (str.length() <= 2) {
                tvUnit.setText("");
            } else if (str.length() == 3) {
                tvUnit.setText("百");
            } else if (str.length() == 4) {
                tvUnit.setText("千");
            } else if (str.length() == 5) {
                tvUnit.setText("万");
            } else if (str.length() == 6) {
                tvUnit.setText("十万");
            } else if (str.length() == 7) {
                tvUnit.setText("百万");
            } else if (str.length() == 8) {
                tvUnit.setText("千万");
            } else if (str.length() == 9) {
                tvUnit.setText("亿");
            } else if (str.length() == 10) {
                tvUnit.setText("十亿");
            } else if (str.length() == 11) {
                tvUnit.setText("百亿");
            } else if (str.length() == 12) {
                tvUnit.setText("千亿");
            }

        }
        // Nonempty, nonzero text starts a card lookup only when the amount passes the
        // minimum-plus-step rule. With minimum 10000 and step 1000, 15000 leaves remainder 0 and
        // asks for cards, while 15500 leaves 500 and does not. Empty or zero text disables the
        // card row and clears cardId.
        if (!TextUtils.isEmpty(str) && Double.parseDouble(str) != 0) {
            double value = Double.parseDouble(getSubAmount());
            subscribeAmount = (int) value;
            if (subscribeAmount >= minAmount && (subscribeAmount - minAmount) % stepAmount == 0) {
                LogUtils.d("isAllowRequestCard", (subscribeAmount - minAmount) % stepAmount + "");
                presenter.requestCard(orderId, duration);
            }
        } else {
            LogUtils.d("isAllowRequestCard", "false");
            setButtonState(false);
            cardId = "";
        }
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public void onSuccess(ProductDetialRsp.ProductDetialRspData data) {

        if (data == null) return;
        mInterestList = data.getInterestList();
        duration = data.getDuration();
        interest = Double.parseDouble(data.getInterest());
        minInvestAmount = TextUtils.isEmpty(data.getMinInvestAmount()) ? "0" : data.getMinInvestAmount();

        // Blank minimum or step strings fall back to 0 before being parsed to whole units.
        increasingAmount = TextUtils.isEmpty(data.getIncreaseAmount()) ? "0" : data.getIncreaseAmount();
        minAmount = (int) Double.parseDouble(minInvestAmount);
        stepAmount = (int) Double.parseDouble(increasingAmount);
        surplusAmount = (int) Double.parseDouble(data.getSurplusAmountReal());
        // Example: a current amount of 50000 with 30000 remaining gives a cap of 80000, checked on
        // submit.
        maxAmount = (int) Double.parseDouble(investmentAmount) + surplusAmount;
        String desc = "当前预约金额" + DoubleUtils.formatDoubleNoRadixUnit(investmentAmount) + "万元，可继续增加预约;" + DoubleUtils.formatDoubleNoRadixUnit(data.getSurplusAmountReal()) + "万元";
        // The separator's position is taken before it is removed, so it marks where the
        // remaining-amount figure starts in the final text. The colored span runs from there to
        // two characters before the end, leaving the unit suffix uncolored.
        int startPosition = desc.indexOf(";");
        desc = desc.replace(";", "");
        SpannableString changeTextColor = FigureChangeUtils.changeTextColor(desc, getResources().getColor(R.color.orange_text), startPosition, desc.length() - 2);
        tv_curr_money_des.setText(changeTextColor);
        // The hint shows the minimum and step, the same text the submit toast uses when the amount
        // breaks that rule.
        mSubscribeMoneys.setHint(DoubleUtils.formatDounleforProductDetial1(minInvestAmount) + DoubleUtils.formatDounleforProductDetial2(increasingAmount));
    }

    private String cardId;

    @Override
    public void onSuccessGetRedPacket(ArrayList<RedPackageRsp.RecordList> recordList) {

        // The first record is preselected: its id becomes cardId and its description replaces the
        // default text that setButtonState just wrote. A null or empty list sets cardId to null
        // and disables the row.
        if (recordList != null && recordList.size() != 0) {
            setButtonState(true);
            RedPackageRsp.RecordList recoedItem = recordList.get(0);
            cardId = recoedItem.getCardId();
            StringBuilder recoedItemAmountBulider = new StringBuilder(recoedItem.getAmountRemark());
            String recoedItemAmount = recoedItemAmountBulider.append(recoedItem.getAmount()).append(recoedItem.getAmountName()).append("(有效截止:")
                    .append(DateUtils.returnAddDate(recoedItem.getOverDay()) + ")").toString();
            tvShowExchageType.setText(recoedItemAmount);
        } else {
            cardId = null;
            setButtonState(false);
            //设置不可用状态
        }
    }

    @Override
    public void onSuccessModifyOrder() {
        // Posts SubscribeMoneyEvent for other subscribers, returns result 1114 to the caller, and
        // closes the screen.
        EventBus.getDefault().post(new SubscribeMoneyEvent());
        setResult(1114);
        finish();
    }

    @Override
    public int getNeedCheckCard() {
        // Read through the view interface. Typing resets it to 1 and onErrorResponseForModify sets
        // it to 2, so after a failed modify the next submit without new typing goes out flagged as
        // needing no card.
        return needCheckCard;
    }

    @Override
    public void onErrorResponseForModify() {
        needCheckCard = 2;//告诉接口该交易不需要卡券
    }

    @Override
    public String getSubAmount() {
        return mSubscribeMoneys.getText().toString().trim();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_red_package:
                // With no amount the picker is not opened; the tracking call is made here because
                // the return skips the one at the end.
                if (TextUtils.isEmpty(getSubAmount())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The picker gets the current card id, amount and duration, and its choice comes
                // back through onActivityResult.
                Intent it = new Intent(this, RedPacketActivity.class);
                it.putExtra("from", true);
                it.putExtra("orderid", orderId);
                it.putExtra("carid", cardId);
                it.putExtra("Money", getSubAmount());
                it.putExtra("duration", duration);
                startActivityForResult(it, REQUESTCODE);

                break;
            case R.id.tv_refresh:
                presenter.getProductDetial();
                break;

            case R.id.tv_reset:
                if (TextUtils.isEmpty(getSubAmount())) {
                    ToastUtils.showLong(this, "请输入预约金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Checks run in this order: empty input, the minimum-plus-step rule, then the cap
                // from onSuccess. Each failure shows a toast and tracks the click before
                // returning.
                double value = Double.parseDouble(getSubAmount());
                subscribeAmount = (int) value;
                if (subscribeAmount < minAmount || (subscribeAmount - minAmount) % stepAmount != 0) {
                    ToastUtils.showLong(this, DoubleUtils.formatDounleforProductDetial1(minInvestAmount) + DoubleUtils.formatDounleforProductDetial2(increasingAmount));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (subscribeAmount > maxAmount) {
                    ToastUtils.showLong(this, "输入金额大于剩余认购金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //立即预约
                double money = Double.parseDouble(getSubAmount());

                // Taps within TIME_INTERVAL of the last sent request are dropped. The timestamp
                // moves only when a request is sent, so at most one request goes out per second.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    presenter.modifyOrder(money, orderId, productId, cardId, uerId);
                    mLastClickTime = currentTime;
                }

                break;
        }
        // Shared tracking call for every path that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is recognized by its result code. A nonempty returned id replaces cardId
        // and shows the returned description; an empty one restores the row state from the
        // presenter's last card list.
        if (resultCode == REQUESTCODE) {
            if (data != null) {
                cardId = data.getStringExtra("carid");
                if (!TextUtils.isEmpty(cardId)) {
                    tvShowExchageType.setText(data.getStringExtra("description"));
                } else {
                    if (presenter.recordList != null && presenter.recordList.size() != 0)
                        setButtonState(true);
                    else setButtonState(false);
                }
            }
        }
    }

    /**
     * Enabling sets the prompt text and shows the icon, and disabling sets the no-card text and
     * hides it. Callers that hold a concrete card overwrite the text afterward.
     */
    private void setButtonState(boolean b) {
        llGetRedPackage.setEnabled(b);
        if (b == false) {
            tvShowExchageType.setText("暂无可用权益");
            ivNotClick.setVisibility(View.GONE);
        } else {
            tvShowExchageType.setText("去选择权益");
            ivNotClick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("修改订单金额");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in initObject.
        presenter.detachView();
    }
}
