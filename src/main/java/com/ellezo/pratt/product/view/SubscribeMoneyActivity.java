/*
 * Runs the reservation screen for one product: it reads the product from the intent, lets the user
 * type an amount, and shows a live expected profit and a digit-count unit label. Once
 * SubscribePresenter accepts an amount, it asks that presenter for a usable benefit card.
 * ElectronicFilePresenter loads the attached contracts and an optional risk disclosure, which the
 * screen opens as PDFs on demand. Submitting needs the agreement checkbox, plus the risk checkbox
 * when a risk URL exists, and then hands order creation to SubscribePresenter, whose callbacks
 * open the success, failure or in-progress screens. Both presenters and the EventBus registration
 * live from onCreate to onDestroy, and a SubscribeMoneyEvent closes the screen.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.event.SubscribeMoneyEvent;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.mine.model.RedPackageRsp;
import com.ellezo.pratt.mine.view.RollInActivity;
import com.ellezo.pratt.product.model.AccountInfomationRsp;
import com.ellezo.pratt.product.model.ContractArgumentRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.model.SubscribeOrderPayStatusRsp;
import com.ellezo.pratt.product.present.ElectronicFilePresenter;
import com.ellezo.pratt.product.present.SubscribePresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.ellezo.pratt.widget.ListViewInGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 详细描述：预约页面
 */

public class SubscribeMoneyActivity extends TitleBarActivity implements View.OnClickListener, ISubscribeView, IElectronicFileView
        , AdapterView.OnItemClickListener {

    /**
     * Request code for the benefit picker; onActivityResult also compares the returned result code
     * against this same value.
     */
    public static final int REQUESTCODE = 2222;
    private TextView mSubscribe;
    private TextView mChargeSub;
    private TextView mSurplusSubscribeMoney;
    private TextView mAvailableBalance;
    private EditText mSubscribeMoneys;
    private TextView tvShowExchageType;
    private RelativeLayout rlAgreeServiceParent, rlAgreeServiceParent1, mArgumentRl;
    private TextView tvAgreeService, tvAgreeService1, tvRiskBook;
    private SubscribePresenter mPresenter;
    private ElectronicFilePresenter filePresenter;
    private String riskDisclosureUrl;
    private String riskDisclosureName;
    private ProductDetialRsp.ProductDetialRspData mProductInfo;
    private ArrayList<ProductDetialRsp.InterestList> mInterestList;
    private TextView mExpectProfit;
    private ListViewInGridView mLvContractParent;
    private ListViewSubContractLookAdapter adapter;
    private ImageView ivRefresh;
    /**
     * Card id of the benefit chosen for the order, read by the presenter through getCardId; it is
     * emptied when the amount is rejected, nulled when no benefit is returned, and replaced by
     * whatever the picker returns.
     */
    private String cardId;
    private LinearLayout llGetRedPackage;
    private TextView agree1;
    private ImageView ivNotClick;
    private TextView tvUnit;
    /**
     * Flag read by the presenter through getNeedCheckCard; every edit of the amount resets it to
     * "1", and onErrorResponseForSub sets it to "2".
     */
    private String needCheckCard = "1";
    //快速点击的时间间隔
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Time of the last accepted subscribe click; starting at 0 lets the first click always pass
     * the debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Bounds used to clamp the draggable refresh icon; screenHeight is the display height reduced
     * by 120 pixels.
     */
    private int screenWidth, screenHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntentData must run before initView, because initView builds the hint from
        // mProductInfo and would fail if the product were still unset.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe_money);

        // A missing product_info extra leaves mProductInfo null, and every getter that reads the
        // product would then throw, starting with the hint in initView.
        getIntentData();
        initView();
        setRightTopTitle();
        //EventBus订阅事件
        EventBus.getDefault().register(this);
    }

    private void setRightTopTitle() {

        // Turns the title bar's right text into a usage-notes link that opens the red-packet
        // description page in WebViewActivity.
        TextView rightv = getTitleView().getRight_tv();
        rightv.setText("使用说明");
        rightv.setTextColor(getResources().getColor(R.color.blue_button_can_click_djs));
        rightv.setVisibility(View.VISIBLE);
        rightv.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      @SensorsDataInstrumented
                                      public void onClick(View view) {

                                          Intent intent = new Intent(SubscribeMoneyActivity.this, WebViewActivity.class);
                                          intent.putExtra("weburl", WebUrl.getUseRedPacketDesUrl());
                                          intent.putExtra("weburl_article_name", "使用说明");
                                          // The flag tells WebViewActivity this is the usage-notes
                                          // page; its meaning beyond that lies in WebViewActivity.
                                          intent.putExtra("isUseRedPacketDes", true);//使用说明页面
                                          IntentUtils.startNewActivityWithData(SubscribeMoneyActivity.this, intent);
                                          SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                      }
                                  }

        );
    }

    private void getIntentData() {

        mProductInfo = (ProductDetialRsp.ProductDetialRspData) getIntent().getSerializableExtra("product_info");
        // Without an interest list the profit calculation falls back to the single product
        // interest rate.
        if (mProductInfo != null) mInterestList = mProductInfo.getInterestList();
    }


    @Override
    protected void setTitle(TitleView titleView) {

        titleView.setTitle("预约");
    }


    private void initView() {

        this.mLvContractParent = (ListViewInGridView) findViewById(R.id.lv_contract_parent);
        this.mChargeSub = (TextView) findViewById(R.id.charge_sub);
        this.mSurplusSubscribeMoney = (TextView) findViewById(R.id.surplus_subscribe_money);
        this.mAvailableBalance = (TextView) findViewById(R.id.available_balance);
        this.mSubscribeMoneys = (EditText) findViewById(R.id.subscribe_moneys);
        this.mExpectProfit = (TextView) findViewById(R.id.expect_profit);
        this.mSubscribe = (TextView) findViewById(R.id.subscribe_product);
        this.rlAgreeServiceParent = (RelativeLayout) findViewById(R.id.rl_checkbox_contract_parent);
        this.tvAgreeService = (TextView) findViewById(R.id.tv_agree_service);
        this.rlAgreeServiceParent1 = (RelativeLayout) findViewById(R.id.rl_checkbox_contract_parent1);
        this.tvAgreeService1 = (TextView) findViewById(R.id.tv_agree_service1);
        this.tvRiskBook = (TextView) findViewById(R.id.tv_risk_book);
        this.agree1 = (TextView) findViewById(R.id.agree1);
        this.mArgumentRl = (RelativeLayout) findViewById(R.id.rl_argument_parent);
        this.tvShowExchageType = (TextView) findViewById(R.id.tv_show_exchage_type);
        llGetRedPackage = (LinearLayout) findViewById(R.id.ll_get_red_package);
        ivNotClick = (ImageView) findViewById(R.id.iv_not_click);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        tvUnit = (TextView) findViewById(R.id.tv_unit);

        //拖动按钮初始化
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The reduced height becomes the lowest point the dragged icon's bottom edge may reach.
        screenHeight = dm.heightPixels - 120;//get height

        // Both agreement boxes start unchecked, so submission is blocked until the user selects at
        // least the first one.
        tvAgreeService.setSelected(false);
        tvAgreeService1.setSelected(false);

        // The hint joins the formatted minimum investment with the formatted increment; empty
        // values are replaced by "0" in the getters.
        mSubscribeMoneys.setHint(DoubleUtils.formatDounleforProductDetial1(getInvesetmentAmount()) + DoubleUtils.formatDounleforProductDetial2(getIncreasingAmount()));

        // initListener also creates the presenters, so mPresenter exists before any text change
        // can reach requestCard.
        initListener();
    }

    private void initListener() {

        ivRefresh.setOnClickListener(this);
        // The touch listener consumes all events on the icon, so the click listener set on the
        // line above is only reached through the reflective call in the drag listener.
        ivRefresh.setOnTouchListener(movingEventListener);
        mChargeSub.setOnClickListener(this);
        mSubscribe.setOnClickListener(this);
        rlAgreeServiceParent.setOnClickListener(this);
        rlAgreeServiceParent1.setOnClickListener(this);
        tvRiskBook.setOnClickListener(this);
        llGetRedPackage.setOnClickListener(this);
        mLvContractParent.setOnItemClickListener(this);

        // The text watcher is attached before initObject creates mPresenter; this works because
        // setting a hint fires no text change, so the watcher first runs on user input, after the
        // presenter exists.
        addTextChangedListener();
        initObject();
    }

    private void addTextChangedListener() {

        mSubscribeMoneys.addTextChangedListener(new CustomTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit invalidates the previous error state, so the flag goes back to "1"
                // before the amount is checked.
                needCheckCard = "1";
                String str = s.toString().trim();
                // An amount with a leading zero only shows a toast; profit, unit label and card
                // lookup keep their previous values because the method returns early.
                if (!TextUtils.isEmpty(str) && str.startsWith("0")) {

                    ToastUtils.showLong(SubscribeMoneyActivity.this, "输入的金额不正确");
                    return;
                }

                calculateEarning(str);
                requestCard(str);
            }
        });

    }

    /**
     * Sets the unit label from the digit count, then lets the presenter decide whether the amount
     * qualifies for a card lookup.
     */
    private void requestCard(String str) {


        if (!TextUtils.isEmpty(str)) {

            // The label follows the raw string length, so "12345" shows 万; with a decimal point
            // the length counts the dot and fraction digits too. Lengths above 12 and an empty
            // string leave the label as it was.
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

        // The rule for an acceptable amount lives in the presenter; the string is passed as typed,
        // including an empty one.
        boolean allowRequest = mPresenter.isAllowRequestCard(str);
        if (allowRequest) {

            //当输入金额符合要求的时候，再去请求卡

            mPresenter.requestCard();
        } else {

            // A rejected amount disables the benefit row and clears any chosen card, so an order
            // can't carry a benefit picked for a different amount.
            setButtonState(false);
            cardId = "";
        }
    }


    /**
     * Enables or disables the benefit row and switches its prompt and arrow icon to match.
     */
    private void setButtonState(boolean click) {

        llGetRedPackage.setEnabled(click);
        if (!click) {
            tvShowExchageType.setText("暂无可用权益");
            ivNotClick.setVisibility(View.GONE);
        } else {
            tvShowExchageType.setText("去选择权益");
            ivNotClick.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Computes expected profit as amount × duration × rate / 36500. For example, 10000 with a
     * 30-day duration and rate 5 gives 10000 × 30 × 5 / 36500 = 41.0958…, which
     * formatDoubleForCalculate then formats.
     */
    private void calculateEarning(String str) {

        if (!TextUtils.isEmpty(str)) {
            double amount;
            try {
                // A string that is not a number, such as "1.2.3", shows 0.00 instead of
                // propagating the exception.
                amount = Double.parseDouble(str);//金额
            } catch (NumberFormatException e) {
                mExpectProfit.setText("0.00");
                return;
            }
            // With no tiers the product's single rate from getInterest is used.
            if (mInterestList == null || mInterestList.size() == 0) {
                double v = Double.parseDouble(str) * getDuration() * getInterest() / 36500;
                LogUtils.d("BigDecimal", v + "");
                mExpectProfit.setText(DoubleUtils.formatDoubleForCalculate(v));
                LogUtils.d("BigDecimal", DoubleUtils.formatDoubleForCalculate(v));
            } else {
                // Each tier whose inclusive range contains the amount overwrites the text, so when
                // ranges overlap the last match wins, and an amount matching no tier leaves the
                // previous profit on screen.
                for (int i = 0; i < mInterestList.size(); i++) {
                    ProductDetialRsp.InterestList interestList = mInterestList.get(i);
                    double beginAmount = interestList.getBeginAmount();
                    double endAmount = interestList.getEndAmount();

                    // Bounds are inclusive on both sides: with tiers 0–10000 and 10000–50000, an
                    // amount of 10000 matches both and ends with the second tier's rate.
                    if (amount >= beginAmount && amount <= endAmount) {
                        double v = Double.parseDouble(str) * getDuration() * interestList.getInvestInterest() / 36500;
                        LogUtils.d("BigDecimal", v + "");
                        mExpectProfit.setText(DoubleUtils.formatDoubleForCalculate(v));
                        LogUtils.d("BigDecimal", DoubleUtils.formatDoubleForCalculate(v));
                    }
                }
            }
        } else {
            // An empty amount resets the profit to 0.00.
            mExpectProfit.setText("0.00");
        }
    }

    private void initObject() {

        // Both presenters receive the activity as context and as view; attachView binds it for
        // callbacks until onDestroy detaches it.
        mPresenter = new SubscribePresenter(this, this);
        mPresenter.attachView(this);

        filePresenter = new ElectronicFilePresenter(this, this);
        filePresenter.attachView(this);
        // The contract list is requested once at creation; its answer arrives in
        // onSuccessGetContractArgument.
        filePresenter.getContractArgument(getProductId(), "");

        adapter = new ListViewSubContractLookAdapter(this);
        mLvContractParent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Account figures are reloaded on every resume, so returning from any screen, including
        // the top-up screen opened by charge_sub, shows fresh balances.
        mPresenter.getMyStatistics();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Each branch that returns early records the click itself, so every path reaches
        // trackViewOnClick exactly once.
        switch (v.getId()) {

            case R.id.charge_sub:

                // Opening the top-up screen requires the certification check to pass; otherwise
                // the click ends here.
                boolean isCheckCertification = new JumpActivityHelper(this).checkCertification("subscribe");
                if (!isCheckCertification) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Intent intent = new Intent(this, RollInActivity.class);
                intent.putExtra("subscribe", true);
                IntentUtils.startNewActivityWithData(this, intent);

                break;
            case R.id.iv_refresh:

                mPresenter.getMyStatistics();
                break;
            case R.id.ll_get_red_package:

                // The benefit picker needs an amount to filter against, so an empty field does
                // nothing.
                if (TextUtils.isEmpty(getSubAmount())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Intent it = new Intent(this, RedPacketActivity.class);
                it.putExtra("carid", cardId);
                it.putExtra("Money", getSubAmount());
                it.putExtra("duration", getDuration());
                // The picker receives the current card, the amount and the duration; its answer
                // comes back in onActivityResult.
                startActivityForResult(it, REQUESTCODE);
                break;
            case R.id.rl_checkbox_contract_parent:

                if (tvAgreeService.isSelected()) {

                    tvAgreeService.setSelected(false);
                } else {

                    tvAgreeService.setSelected(true);
                }
                break;
            case R.id.rl_checkbox_contract_parent1:
                // The flag is set before the PDF request because onDownLoadSuccess reads it later
                // to choose the viewer; 1 selects lookPdfStayFiveSecond. Only checking the box
                // opens the document, unchecking does not.
                filePresenter.needStayFiveSecond = 1;
                if (tvAgreeService1.isSelected()) {
                    tvAgreeService1.setSelected(false);
                } else {
                    tvAgreeService1.setSelected(true);
                    filePresenter.lookOrDownloadPdf(riskDisclosureName, riskDisclosureUrl);
                }
                break;

            case R.id.subscribe_product:

                if (!tvAgreeService.isSelected()) {

                    ToastUtils.showLong(this, "请阅读并同意条款");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The risk box is mandatory only when a risk disclosure URL was loaded; with none,
                // the first box alone is enough.
                if (!TextUtils.isEmpty(riskDisclosureUrl) && !tvAgreeService1.isSelected()) {
                    ToastUtils.showLong(this, "请阅读并同意条款");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                long nowTime = System.currentTimeMillis();
                // Debounce: a click at 5500 ms after one accepted at 5000 ms is ignored, and since
                // ignored clicks don't update mLastClickTime, the window runs from the last
                // accepted click.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mPresenter.checkAndCreateSubOrder();
                    mLastClickTime = nowTime;
                }

                break;
            case R.id.tv_risk_book:
                // Tapping the risk document name sets the flag to 0 before the request, so
                // onDownLoadSuccess opens the plain viewer.
                filePresenter.needStayFiveSecond = 0;
                filePresenter.lookOrDownloadPdf(riskDisclosureName, riskDisclosureUrl);

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are processed only when the returned result code equals REQUESTCODE and data is
        // present; any other result leaves the current benefit unchanged.
        if (resultCode == REQUESTCODE && data != null) {

            cardId = data.getStringExtra("carid");

            // A returned card shows the picker's description. An empty card means nothing was
            // chosen, and the row is enabled only if the presenter's last record list has entries.
            if (!TextUtils.isEmpty(cardId)) {

                tvShowExchageType.setText(data.getStringExtra("description"));
            } else {
                if (mPresenter.recordList != null && mPresenter.recordList.size() != 0) {
                    setButtonState(true);
                } else {
                    setButtonState(false);
                }
            }
        }
    }

    @Override
    public String getSubAmount() {

        // The trimmed field text, shared by the picker launch and the presenter.
        return mSubscribeMoneys.getText().toString().trim();
    }

    @Override
    public double getAmount() {

        // Throws NumberFormatException on an empty or non-numeric field, so callers must check the
        // amount first.
        return Double.parseDouble(getSubAmount());
    }

    @Override
    public String getProductId() {

        return mProductInfo.getProductId();
    }

    @Override
    public int getDuration() {

        return mProductInfo.getDuration();
    }

    @Override
    public String getInvesetmentAmount() {

        // An empty minimum from the product becomes "0" for the hint and for callers.
        return TextUtils.isEmpty(mProductInfo.getMinInvestAmount()) ? "0" : mProductInfo.getMinInvestAmount();
    }

    @Override
    public String getIncreasingAmount() {

        return TextUtils.isEmpty(mProductInfo.getIncreaseAmount()) ? "0" : mProductInfo.getIncreaseAmount();
    }

    @Override
    public String getCardId() {

        return cardId;
    }

    @Override
    public String getNeedCheckCard() {

        return needCheckCard;
    }

    public double getInterest() {
        // Throws when the product interest is empty or not numeric; it is only reached from
        // calculateEarning when the product has no interest tiers.
        return Double.parseDouble(mProductInfo.getInterest());
    }


    @Override
    public void onSuccessGetAccountInfo(AccountInfomationRsp.AccountInfomationRspData data) {

        // A null account response leaves the previous figures on screen.
        if (data == null) return;

        mSurplusSubscribeMoney.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getSurplusSubscribeMoney()));
        mAvailableBalance.setText(DoubleUtils.formatDouble(data.getAvailableBalance()));
    }


    @Override
    public void onDownLoadSuccess(String pdfName) {

        // The flag set by the last click that requested a PDF decides which viewer opens it.
        if (filePresenter.needStayFiveSecond == 1) {
            filePresenter.lookPdfStayFiveSecond(pdfName);
        } else {
            filePresenter.lookPdf(pdfName);
        }
    }


    @Override
    public void onSuccessSub(SubscribeOrderPayStatusRsp.SubscribeOrderPayStatusRspData data) {

        Intent intent = new Intent(this, SubscribeSuccessActivity.class);
        // The success screen receives both the presenter's stored order-pay data and the status
        // data from this callback.
        intent.putExtra("subscribe_profit", mPresenter.mOrderPayRspData);
        intent.putExtra("subscribe_success_data", data);
        IntentUtils.startNewActivityWithData(this, intent);
    }

    @Override
    public void onSuccessGetContractArgument(ContractArgumentRsp.ContractArgumentRspData data) {

        if (data == null) return;

        // The contract section is shown even when the list is empty; in that case the risk fields
        // stay null, so subscribing needs only the first checkbox.
        mArgumentRl.setVisibility(View.VISIBLE);

        ArrayList<ContractArgumentRsp.AttachContractList> attachContractList = data.getAttachContractList();

        if (attachContractList == null || attachContractList.size() == 0) {
            return;
        }

        riskDisclosureName = data.getRiskDisclosureName();
        riskDisclosureUrl = data.getRiskDisclosureUrl();
        tvRiskBook.setText(riskDisclosureName);
        adapter.refershList(attachContractList);
        // Without a risk URL the second checkbox, its label and the document link are all hidden,
        // matching the rule in onClick that makes the box optional.
        if (TextUtils.isEmpty(riskDisclosureUrl)) {

            tvAgreeService1.setVisibility(View.GONE);
            rlAgreeServiceParent1.setVisibility(View.GONE);
            tvRiskBook.setVisibility(View.GONE);
            agree1.setVisibility(View.GONE);
        } else {
            tvAgreeService1.setVisibility(View.VISIBLE);
            rlAgreeServiceParent1.setVisibility(View.VISIBLE);
            tvRiskBook.setVisibility(View.VISIBLE);
            agree1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponseForSub() {

        // Marks the last submission as answered with an error response; the presenter reads the
        // flag through getNeedCheckCard, and the next edit of the amount resets it.
        needCheckCard = "2";
    }

    @Override
    public void onErrorSub() {

        IntentUtils.startNewActivity(this, SubscribeFailActivity.class);
    }

    @Override
    public void onSubscribeing() {

        IntentUtils.startNewActivity(this, SubscribingActivity.class);
    }

    @Override
    public void onSuccessGetRedPacket(ArrayList<RedPackageRsp.RecordList> recordList) {

        // An empty list clears the card and disables the row, so a card from an earlier amount is
        // not kept.
        if (recordList == null || recordList.size() == 0) {
            cardId = null;
            setButtonState(false);
            return;
        }

        setButtonState(true);

        // The first record is picked by default, so a card is attached without opening the picker.
        RedPackageRsp.RecordList recoedItem = recordList.get(0);
        cardId = recoedItem.getCardId();

        // The label is remark, amount and unit name followed by the expiry date computed from the
        // record's over-day value.
        String str = new StringBuilder(recoedItem.getAmountRemark())//备注
                .append(recoedItem.getAmount())//金额
                .append(recoedItem.getAmountName())//权益单位
                .append("(有效截止:")
                .append(DateUtils.returnAddDate(recoedItem.getOverDay()) + ")")//有效期
                .toString();
        tvShowExchageType.setText(str);
    }


    //收到预约事件后关闭页面
    @Subscribe
    public void finishActivity(SubscribeMoneyEvent event) {
        // Registration in onCreate and unregistration in onDestroy bound the time this handler can
        // fire.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and detaching here stops EventBus and presenter callbacks from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
        filePresenter.detachView();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ContractArgumentRsp.AttachContractList item = adapter.getItem(position);
        // Attached contracts always open in the plain viewer, with no forced reading time.
        filePresenter.needStayFiveSecond = 0;
        filePresenter.lookOrDownloadPdf(item.getAttachContractName(), item.getAttachContractUrl());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Lets the user drag the refresh icon within the screen bounds and still treats a short press
     * as a click.
     */
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        // Last raw touch position, updated after each move, so each move applies only the delta
        // since the previous event.
        int lastX;
        int lastY;
        // Raw position at ACTION_DOWN, kept fixed so ACTION_UP can measure the total travel.
        int x, y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指触屏
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = ((int) event.getRawX()) - lastX;
                    int dy = ((int) event.getRawY()) - lastY;
                    // The view's edges are shifted by the delta and then clamped so it stays on
                    // screen.
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    // Example: a 100-pixel-wide icon dragged to left 1000 on a 1080-pixel screen
                    // gets right 1100, which is clamped to 1080, giving left 980.
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    // The lower bound is the reduced screenHeight, not the full display height.
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }

                    // layout moves the view directly, without changing its layout params, so the
                    // next layout pass of the parent may put it back.
                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    //移动距离很小时视为点击，通过反射调用已设置的点击监听
                    if (Math.abs((event.getRawX() - x)) < 10 && Math.abs(event.getRawY() - y) < 10) {
                        // A release within 10 raw pixels of the ACTION_DOWN point counts as a tap.
                        // If reflection fails, the tap falls back to performClick.
                        try {
                            // Reads the click listener stored in View's private mListenerInfo
                            // field; with the listener from initListener this runs the activity's
                            // onClick with the iv_refresh case.
                            Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                            listenerInfoField.setAccessible(true);
                            Object listenerInfoObj = listenerInfoField.get(v);
                            Field onClickListenerField = listenerInfoObj.getClass()
                                    .getDeclaredField("mOnClickListener");
                            onClickListenerField.setAccessible(true);
                            Object onClickListenerObj = onClickListenerField.get(listenerInfoObj);
                            if (onClickListenerObj != null
                                    && onClickListenerObj instanceof View.OnClickListener) {
                                View.OnClickListener mOnClickListener = (View.OnClickListener) onClickListenerObj;
                                mOnClickListener.onClick(v);
                            }
                        } catch (Exception e) {
                            v.performClick();
                        }
                    }
                    break;
            }
            // Returning true consumes every touch event, so the view's own click handling never
            // runs. A tap on the refresh icon reaches onClick only through the reflective call in
            // ACTION_UP, or through performClick when that call fails.
            return true;
        }
    };
}
