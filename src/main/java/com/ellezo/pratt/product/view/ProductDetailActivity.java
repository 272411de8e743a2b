/*
 * Shows one product's detail screen, fills it from a presenter's result, and lets the user
 * subscribe, estimate earnings, read risk and payment notes, and open attached PDF files. onCreate
 * reads the product id and calls initView, which calls initListener, which calls initObject.
 * initObject creates the presenters and starts the first load. Results come back through the view
 * callbacks, which fill views or open dialogs, and config, risk-grade and organ-info replies lead
 * on to further dialogs or a web page. onSuccess sets amount and minInvestAmount, which the
 * earnings dialog reads later, and onDestroy undoes the EventBus registration made in onCreate.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.dialog.EarningsEstimatesDialog;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.dialog.LookRiskLevelDialog;
import com.ellezo.pratt.enums.EnumProductState;
import com.ellezo.pratt.event.SubscribeMoneyEvent;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.login.model.UserOrganInfoRsp;
import com.ellezo.pratt.login.presenter.UserOrganInfoPresenter;
import com.ellezo.pratt.login.view.IUserOrganInfoView;
import com.ellezo.pratt.product.model.CheckUserRiskGradeRsp;
import com.ellezo.pratt.product.model.ContractArgumentRsp;
import com.ellezo.pratt.product.model.ProductDetialEndDataRsp;
import com.ellezo.pratt.product.model.ProductDetialRsp;
import com.ellezo.pratt.product.model.RiskAssessmentInfoRsp;
import com.ellezo.pratt.product.present.ElectronicFilePresenter;
import com.ellezo.pratt.product.present.ProductDetialPresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.FileUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.ListViewInGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for several presenters at once; each callback interface it implements is
 * answered by one of the presenters created in initObject.
 */
public class ProductDetailActivity extends BaseActivity implements IProductDetialView, View.OnClickListener, ConfigInfoPresenter.OnGetConfigInfoRspListener, IElectronicFileView, IUserOrganInfoView {

    private ImageView ivrisklevel;
    /**
     * Drag bounds for the refresh icon, read from display metrics in initView; the height bound is
     * the screen height less 50 pixels.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageView ivRefresh;

    /**
     * Current product id, taken from the "product_id" extra and replaced on each new intent;
     * getProductId hands it out through the view interface.
     */
    private String productId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        productId = getIntent().getStringExtra("product_id");
        setTitle(getIntent().getStringExtra("product_name"));
        initView();
        // Registering lets finishActivity receive SubscribeMoneyEvent; the matching unregister in
        // onDestroy is needed so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, only the id is swapped and the detail is fetched again; the
        // header text is then refreshed by onSuccess from the reloaded data.
        productId = intent.getStringExtra("product_id");
        mPresenter.getProductDetial();
    }

    private TextView titletv;
    private TextView immediatelysubscribe;
    private LinearLayout productdetial;
    private TextView subscribeinstruction;
    private TextView earningsdes;
    private TextView useoffouns;
    private TextView sourceofrepayment;
    private TextView startDate;
    private TextView endDate;
    private TextView subscribebegin;
    private TextView subscribedeadLine;
    private TextView productscale;
    private TextView assetvalue;
    private TextView payWay;
    private TextView surplusmoney;
    private TextView peopleCount;
    private TextView money;
    private TextView surpluspeople;
    private TextView duration;
    private TextView tvrisklevel;
    private TextView yearyield;
    private TextView interest1;
    private LinearLayout earningsdesll;
    private LinearLayout useoffounsll;
    private LinearLayout sourceofrepaymentll;
    private LinearLayout assetvaluell;
    private ImageView cancle;
    private ImageView productStatus;
    private LinearLayout llsubtips;
    private TextView tvsubtips;
    private LinearLayout lllistfile;
    private ListViewInGridView listViewFile;
    private LinearLayout llproductdescriptiondocument;
    private TextView tvprodesfile;
    private ListViewInGridView listViewDescriptionFile;
    private LinearLayout lltomeasure;

    private ImageView subscribebeginImg;
    private ImageView endDatePrimat;//点击获取节点数据

    /**
     * Binds every view by id and records the screen size used to bound dragging; it must finish
     * before initListener, which attaches listeners to these views.
     */
    private void initView() {
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        titletv = (TextView) findViewById(R.id.title_tv);
        immediatelysubscribe = (TextView) findViewById(R.id.immediately_subscribe);
        productdetial = (LinearLayout) findViewById(R.id.product_detial);
        subscribeinstruction = (TextView) findViewById(R.id.subscribe_instruction);
        earningsdes = (TextView) findViewById(R.id.earnings_des);
        earningsdesll = (LinearLayout) findViewById(R.id.earnings_des_ll);
        useoffouns = (TextView) findViewById(R.id.use_of_founs);
        useoffounsll = (LinearLayout) findViewById(R.id.use_of_founs_ll);
        sourceofrepayment = (TextView) findViewById(R.id.source_of_repayment);
        sourceofrepaymentll = (LinearLayout) findViewById(R.id.source_of_repayment_ll);
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        endDatePrimat = (ImageView) findViewById(R.id.endDate_primat);
        subscribebegin = (TextView) findViewById(R.id.subscribe_begin);
        subscribebeginImg = (ImageView) findViewById(R.id.start_pay_des);
        subscribedeadLine = (TextView) findViewById(R.id.subscribe_deadLine);
        productscale = (TextView) findViewById(R.id.product_scale);
        assetvalue = (TextView) findViewById(R.id.asset_value);
        assetvaluell = (LinearLayout) findViewById(R.id.asset_value_LL);
        payWay = (TextView) findViewById(R.id.payWay);
        surplusmoney = (TextView) findViewById(R.id.surplus_money);
        peopleCount = (TextView) findViewById(R.id.people_count);
        money = (TextView) findViewById(R.id.money);
        surpluspeople = (TextView) findViewById(R.id.surplus_people);
        duration = (TextView) findViewById(R.id.financial_dur);
        tvrisklevel = (TextView) findViewById(R.id.tv_risk_level);
        ivrisklevel = (ImageView) findViewById(R.id.iv_risk_level);
        yearyield = (TextView) findViewById(R.id.year_yield);
        interest1 = (TextView) findViewById(R.id.interest1);
        cancle = (ImageView) findViewById(R.id.left_iv);
        productStatus = (ImageView) findViewById(R.id.icon_product_status);
        llsubtips = (LinearLayout) findViewById(R.id.ll_sub_tips);
        tvsubtips = (TextView) findViewById(R.id.tv_sub_tips);
        lllistfile = (LinearLayout) findViewById(R.id.ll_list_file);
        listViewFile = (ListViewInGridView) findViewById(R.id.listView_file);
        llproductdescriptiondocument = (LinearLayout) findViewById(R.id.ll_product_description_document);
        tvprodesfile = (TextView) findViewById(R.id.tv_pro_des_file);
        listViewDescriptionFile = (ListViewInGridView) findViewById(R.id.listView_product_description_document_file);
        lltomeasure = (LinearLayout) findViewById(R.id.ll_to_measure);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 50;
        // Runs last because initListener needs all views bound and in turn creates the presenters
        // through initObject.
        initListener();
    }

    private void initListener() {
        ivRefresh.setOnClickListener(this);
        // The touch listener consumes every event, so the click listener set just above is reached
        // only through the manual call in movingEventListener on a short tap.
        ivRefresh.setOnTouchListener(movingEventListener);
        lltomeasure.setOnClickListener(this);
        immediatelysubscribe.setOnClickListener(this);
        productdetial.setOnClickListener(this);
        cancle.setOnClickListener(this);
        subscribebeginImg.setOnClickListener(this);
        ivrisklevel.setOnClickListener(this);
        endDatePrimat.setOnClickListener(this);
        listViewFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read at tap time, so after onSuccess swaps in a fresh adapter the
                // tap uses the current one's list; a null or empty list leaves only the tracking
                // call.
                ArrayList<ProductDetialRsp.AssetList> flieList = adapter.getFlieList();
                if (flieList != null && flieList.size() != 0) {
                    String fileName = flieList.get(position).getFileName();
                    String fileUrl = flieList.get(position).getFileUrl();
                    lookOrDownloadPdf(fileName, fileUrl);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listViewDescriptionFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as the asset list, but on the description-file adapter and its own
                // list type.
                ArrayList<ProductDetialRsp.InstructionList> flieList = adapterDescriptionFile.getFlieList();
                if (flieList != null && flieList.size() != 0) {
                    String fileName = flieList.get(position).getFileName();
                    String fileUrl = flieList.get(position).getFileUrl();
                    lookOrDownloadPdf(fileName, fileUrl);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
        initObject();
    }

    private ProductDetialPresenter mPresenter;
    private ConfigInfoPresenter mConfinPresenter;
    private ElectronicFilePresenter filePresenter;
    private UserOrganInfoPresenter presenter;


    /**
     * Creates the presenters, starts the first detail load and installs empty file adapters;
     * onSuccess replaces both adapters again on every load.
     */
    private void initObject() {
        mPresenter = new ProductDetialPresenter(this, this);
        mConfinPresenter = new ConfigInfoPresenter();
        // The config presenter reports to this activity, so any lookup made through it, including
        // from the detail presenter, ends in onGetConfigInfoStart, onGetConfigInfoError or
        // onGetConfigInfoSuccess.
        mConfinPresenter.setOnGetConfigInfoRspListener(this);
        mPresenter.attachView(this);
        mPresenter.getProductDetial();
        filePresenter = new ElectronicFilePresenter(this, this);
        filePresenter.attachView(this);
        presenter = new UserOrganInfoPresenter(this);

        adapter = new ListViewFileAdapter(this);
        listViewFile.setAdapter(adapter);
        adapterDescriptionFile = new ListViewDesFileAdapter(this);
        listViewDescriptionFile.setAdapter(adapterDescriptionFile);
    }

    /**
     * Issue size and minimum investment in yuan from the last successful load; both stay null
     * until then, and the estimate dialog skips a bound while its value is empty.
     */
    private String amount;
    private String minInvestAmount;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch falls through to the tracking call at the end, except the product_detial
        // case with no product loaded, which tracks first because it returns early.
        switch (v.getId()) {
            case R.id.endDate_primat://点击获取节点数据
                // The reply is shown by onSuccessGetEndDataPrimat; the icon that triggers this
                // only becomes visible for repayType 1.
                mPresenter.getProductDetialEndData();
                break;

            case R.id.left_iv:
                finish();
                break;
            case R.id.product_detial:
                if (mPresenter.getProductInfo() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intentDetial = new Intent(this, WebViewActivity.class);
                intentDetial.putExtra("product_id", mPresenter.getProductInfo().getProductId());
                intentDetial.putExtra("isProductDetial", true);
                IntentUtils.startNewActivityWithData(this, intentDetial);
                break;
            case R.id.immediately_subscribe:
                // The subscribe flow runs in the detail presenter, which is handed the config
                // presenter so that lookups it makes land in this activity's config callbacks.
                mPresenter.buyProduct(mConfinPresenter);

                break;
            case R.id.iv_refresh:
                mPresenter.getProductDetial();
                break;
            case R.id.start_pay_des:
                // The reply goes to onGetConfigInfoSuccess, where a key other than WarmPrompt or
                // RiskTestPageUrl ends in the plain notice dialog.
                mConfinPresenter.getConfigurationInformation("PaymentDeadlineDescription");
                break;
            case R.id.iv_risk_level:
                // onStartRiskInfoByRiskLevel disables the icon for the duration of this request,
                // and the success and error callbacks enable it again.
                mPresenter.getRiskInfoByRiskLevel();
                break;
            case R.id.ll_to_measure:
                // The dialog takes an amount in ten-thousands of yuan; the checks below run in
                // order, and the first that fails shows a toast and leaves the dialog open.
                final EarningsEstimatesDialog dialog = new EarningsEstimatesDialog(this);
                dialog.setOnEarningsEstimatesButtonClickListener(new EarningsEstimatesDialog.OnEarningsEstimatesButtonClickListener() {
                    @Override
                    public void onClick(View v, String earningsedEditText) {
                        if (TextUtils.isEmpty(earningsedEditText)) {   //判断输入金额是否为空。若为空，则默认金额为30
                            earningsedEditText = "30";
                        }
                        // Any text that starts with "0" is refused, which covers "0", leading
                        // zeros and also decimals such as "0.5".
                        if (earningsedEditText.startsWith("0")) {
                            ToastUtils.showLong(ProductDetailActivity.this, "输入的金额不正确");
                            return;
                        }
                        // The bounds are in yuan, so they are divided by 10000 before the
                        // comparison; a minInvestAmount of "1000000" gives 100, so an input of 30
                        // is refused.
                        if (!TextUtils.isEmpty(minInvestAmount) && Double.parseDouble(earningsedEditText) < Double.parseDouble(minInvestAmount) / 10000) {
                            ToastUtils.showLong(ProductDetailActivity.this, "输入金额低于起投金额");
                            return;
                        }
                        // With amount "50000000" the upper bound is 5000, so an input of 6000 is
                        // refused as larger than the issue size.
                        if (!TextUtils.isEmpty(amount) && Double.parseDouble(earningsedEditText) > Double.parseDouble(amount) / 10000) {
                            ToastUtils.showLong(ProductDetailActivity.this, "输入金额已超出发行规模");
                            return;
                        }
                        Intent intent = new Intent(ProductDetailActivity.this, EarningsEstimatesActivity.class);
                        intent.putExtra("product_id", getProductId());
                        // The conversion to yuan shifts the decimal point, for example "30" becomes
                        // "300000".
                        intent.putExtra("invest_amount", new BigDecimal(earningsedEditText).movePointRight(4).stripTrailingZeros().toPlainString());// 万元转为元
                        // The dialog is dismissed only after a valid amount has started the
                        // estimate screen; for example, "1.5" is passed on as "15000".
                        IntentUtils.startNewActivityWithData(ProductDetailActivity.this, intent);
                        dialog.dismiss();
                    }
                });

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fills the screen from one detail result; each call rewrites the fields it sets, so a refresh
     * replaces the earlier values.
     */
    @Override
    public void onSuccess(ProductDetialRsp.ProductDetialRspData data) {
        // hotStatus sets the button label through EnumProductState and picks the counts: 1 and 3
        // show remaining places and remaining amount, 2 shows the purchase limit with the total
        // amount, and 4 to 6 show subscriber count and subscribed amount with the status badge.
        int hotStatus = data.getHotStatus();
        immediatelysubscribe.setText(EnumProductState.getProductStatusByCode(hotStatus));
        if (hotStatus == 1) {
            immediatelysubscribe.setBackgroundResource(R.drawable.rectangle_solid_blue);
            // Of all the status branches, only status 1 calls setEnabled on the button.
            immediatelysubscribe.setEnabled(true);
            //剩余名额
            peopleCount.setText("剩余名额（人）");
            surpluspeople.setText(data.getSurplusQty());

            //剩余金额
            money.setText("剩余金额（元）");
            // Amounts are formatted without decimals and suffixed with 万 for display.
            surplusmoney.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getSurplusAmount()) + "万");
        } else if (hotStatus == 2) {
            immediatelysubscribe.setBackgroundResource(R.drawable.rectangle_solid_blue1);
            //限购名额
            peopleCount.setText("限购名额（人）");
            surpluspeople.setText(String.valueOf(data.getMaxOrderCount()));
            //剩余金额
            money.setText("剩余金额（元）");
            surplusmoney.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getAmount()) + "万");
        } else if (hotStatus == 3) {
            immediatelysubscribe.setBackgroundResource(R.drawable.rectangle_solid_blue1);
            //剩余名额
            peopleCount.setText("剩余名额（人）");
            surpluspeople.setText(data.getSurplusQty());
            //剩余金额
            money.setText("剩余金额（元）");
            surplusmoney.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getSurplusAmount()) + "万");
        } else if (hotStatus == 4 || hotStatus == 5 || hotStatus == 6) {
            //认购人数
            peopleCount.setText("认购人数（人）");
            surpluspeople.setText(String.valueOf(data.getOrderCount()));

            //认购金额
            money.setText("认购金额（元）");
            surplusmoney.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getOrderAmount()) + "万");

            productStatus.setVisibility(View.VISIBLE);

        }
        tvrisklevel.setText(data.getRiskLevelName());
        // The yield line is the base rate plus at most one suffix: a non-zero maximum wins and
        // gives "base% ~" with the maximum beside it; otherwise a non-zero extra gives "base% +"
        // with the extra in a smaller size; otherwise only "base% " is shown and the side text is
        // cleared.
        double investInterestMax = data.getInvestInterestMax();
        double extraInterest = data.getExtraInterest();
        String investInterestMaxText = DoubleUtils.formatDoubleForEarnings(investInterestMax);
        String extraInterestText = DoubleUtils.formatDoubleForEarnings(extraInterest);
        String figure = DoubleUtils.formatDoubleForEarnings(data.getInvestInterest());//基础收益
        if (investInterestMax != 0) {
//                统计判断，在基础收益下加上~
            figure += "% ~";
            interest1.setText(FigureChangeUtils.changeFigureSize(this, investInterestMaxText + "%"));
        } else if (extraInterest != 0) {
//            统计是否有加+额外的部分
            figure += "% +";
            interest1.setText(FigureChangeUtils.changeFigureSize(this, extraInterestText + "%", 0, 20.0F));
        } else if (investInterestMax == 0 && extraInterest == 0) {
            figure += "% ";
            interest1.setText("");
        }
        yearyield.setText(FigureChangeUtils.changeFigureSize(this, figure));
        duration.setText(data.getDuration() + "天");
        titletv.setText(data.getProductName());

        // Type 1 shows the quarterly-payment text and reveals the payment-node icon, type 2 shows
        // the pay-at-maturity text, and any other value leaves both as they were.
        int repayType = data.getRepayType();
        if (1 == repayType) {
            payWay.setText("按季支付收益，到期支付本金及剩余收益");
            endDatePrimat.setVisibility(View.VISIBLE);
        } else if (2 == repayType) {
            payWay.setText("到期支付本金收益");
        }

        // processData turns "@@" markers in the server text into line breaks.
        earningsdes.setText(processData(data.getInterestDes()));
        // Kept as the upper bound for the earnings dialog.
        amount = data.getAmount();
        productscale.setText(DoubleUtils.formatDoubleNoRadixUnit(amount) + "万");
        assetvalue.setText(DoubleUtils.formatDouble(data.getAssetValue()) + "元");
        subscribebegin.setText(DateUtils.splitDateToMinute(data.getUnderpayBegin()));
        subscribedeadLine.setText(DateUtils.splitDateToMinute(data.getUnderpayEnd()));
        startDate.setText(DateUtils.splitDates(data.getInterestStartDate()));
        endDate.setText(DateUtils.splitDates(data.getInterestEndDate()));
        useoffouns.setText(processData(data.getAmountUse()));
        sourceofrepayment.setText(processData(data.getRepaymentSource()));
        tvsubtips.setText(data.getSubscriptionTips());
        // Kept as the lower bound for the earnings dialog.
        minInvestAmount = data.getMinInvestAmount();
        subscribeinstruction.setText("单笔" + DoubleUtils.formatDounleforProductDetial1(data.getMinInvestAmount()) + DoubleUtils.formatDounleforProductDetial2(data.getIncreaseAmount()));
        //判断资产价值是否为空
        assetvaluell.setVisibility(TextUtils.isEmpty(data.getAssetValue()) ? View.GONE : View.VISIBLE);
        // Each optional section is hidden when its raw source text is empty; the check is made on
        // the text before processData runs.
        earningsdesll.setVisibility(TextUtils.isEmpty(data.getInterestDes()) ? View.GONE : View.VISIBLE);
        useoffounsll.setVisibility(TextUtils.isEmpty(data.getAmountUse()) ? View.GONE : View.VISIBLE);
        sourceofrepaymentll.setVisibility(TextUtils.isEmpty(data.getRepaymentSource()) ? View.GONE : View.VISIBLE);
        llsubtips.setVisibility(TextUtils.isEmpty(data.getSubscriptionTips()) ? View.GONE : View.VISIBLE);
        // File sections are hidden and given fresh adapters on each successful load, then shown
        // when the load has files.
        lllistfile.setVisibility(View.GONE);
        // Fresh adapters drop the files from any earlier load before the new lists are added.
        adapter = new ListViewFileAdapter(this);
        listViewFile.setAdapter(adapter);
        llproductdescriptiondocument.setVisibility(View.GONE);
        adapterDescriptionFile = new ListViewDesFileAdapter(this);
        listViewDescriptionFile.setAdapter(adapterDescriptionFile);
        // Files are added only when the list is non-null and non-empty, so otherwise the section
        // stays hidden.
        if (data.getAssetList() != null && data.getAssetList().size() != 0) {
            lllistfile.setVisibility(View.VISIBLE);
            adapter.addFileList(data.getAssetList());
        }
        //        产品关联文件
        if (data.getInstructionList() != null && data.getInstructionList().size() != 0) {
            llproductdescriptiondocument.setVisibility(View.VISIBLE);
            adapterDescriptionFile.addFileList(data.getInstructionList());
            // Product type 3 gets a different heading for the description-file section.
            if (data.getProductType() == 3) {
                tvprodesfile.setText("募集说明文件");
            } else {
                tvprodesfile.setText("产品说明文件");
            }
        }
    }

    @Override
    public void onSuccessGetEndDataPrimat(ProductDetialEndDataRsp.ProductDetialEndDataRspData rspData) {
        // A missing reply or an empty annotation shows no dialog.
        if (rspData == null || TextUtils.isEmpty(rspData.getAnnotation())) {
            return;
        } else {
            new LookAccountInfoDialog(this, "收益支付说明", rspData.getAnnotation());
        }
    }


    @Override
    public void onSuccessCheckUserRiskGrade(CheckUserRiskGradeRsp.CheckUserRiskGradeRspData rspData) {
        // A refused grade shows the message in the risk dialog, whose sure button leads to the
        // risk test; otherwise the subscribe screen opens with the loaded product, provided
        // product info exists.
        if (!rspData.isCanBuy()) {
            showGoRiskTestDialog(rspData.getMsg(), "确定", "重新评测");
        } else if (mPresenter.getProductInfo() != null) {
            Intent intentDetial = new Intent(this, SubscribeMoneyActivity.class);
            intentDetial.putExtra("product_info", mPresenter.getProductInfo());
            IntentUtils.startNewActivityWithData(this, intentDetial);
        }

    }

    private ListViewFileAdapter adapter;
    private ListViewDesFileAdapter adapterDescriptionFile;

    /**
     * Wraps the text in an HTML font tag with a fixed colour, for places that render HTML.
     */
    private String changeFount(String des) {
        String str_color = "<font color=\"#92aff1\">" + des + "</font>";
        return str_color;
    }


    @Override
    public void onSuccessRiskInfoByRiskLevel(RiskAssessmentInfoRsp.RiskAssessmentInfoRspData rspData) {
        // The risk level icon is disabled on start and re-enabled on success and error alike.
        ivrisklevel.setEnabled(true);
        // Enabling comes first, so the icon is usable again whatever happens while the dialog is
        // built.
        new LookRiskLevelDialog(this, "风险级别说明", rspData);


    }

    @Override
    public void onErrorRiskInfoByRiskLevel() {
        ivrisklevel.setEnabled(true);

    }

    @Override
    public void onStartRiskInfoByRiskLevel() {
        // Disabling the icon while the request runs stops repeated taps from sending more
        // requests.
        ivrisklevel.setEnabled(false);
    }

    @Subscribe
    public void finishActivity(SubscribeMoneyEvent event) {
        // Any SubscribeMoneyEvent closes this screen with result code 1001, which the caller can
        // check in its result handling.
        setResult(1001);
        finish();
    }

    @Override
    public String getProductId() {
        return productId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter attached in initObject is detached here, so later replies are not
        // delivered to a destroyed activity.
        mPresenter.detachView();
        filePresenter.detachView();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }


    private String processData(String str) {
        if (TextUtils.isEmpty(str) || !str.contains("@")) return str;
        return str.replaceAll("@@", "\n");
    }

    @Override
    public void onGetConfigInfoStart() {
        // The icon is disabled while a config lookup runs; the error and success callbacks enable
        // it again.
        subscribebeginImg.setEnabled(false);
    }

    @Override
    public void onGetConfigInfoError(Throwable e) {
        subscribebeginImg.setEnabled(true);
    }

    @Override
    public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {
        subscribebeginImg.setEnabled(true);

        // Empty replies are ignored, but only after the icon has been enabled again above.
        if (rspData == null || TextUtils.isEmpty(rspData.getSettingValue()))
            return;

        // Dispatches on the returned key: WarmPrompt opens the risk dialog with refuse and accept
        // buttons, RiskTestPageUrl opens its value as a web page, and any other key shows its
        // value in a notice dialog.
        if ("WarmPrompt".equals(rspData.getSettingKey())) {
            showGoRiskTestDialog(rspData.getSettingValue(), "拒绝", "接受");
        } else if ("RiskTestPageUrl".equals(rspData.getSettingKey())) {
            jumpWebViewActivity(rspData.getSettingValue());
        } else {
            new LookAccountInfoDialog(this, "提示", rspData.getSettingValue());
        }
    }

    private void jumpWebViewActivity(String linkUrl) {
        Intent intent = new Intent(ProductDetailActivity.this, WebViewActivity.class);
        intent.putExtra("weburl", linkUrl);
        IntentUtils.startNewActivityWithData(ProductDetailActivity.this, intent);
    }

    /**
     * Used both for a refused risk grade and for the WarmPrompt config; the cancel and sure labels
     * come from the caller, and the sure button leads to the risk test page by one of two routes.
     */
    public void showGoRiskTestDialog(String content, String cancle, String sure) {
        CommonDialog commonDialog = new CommonDialog(this, "温馨提示", content, cancle, sure);
        commonDialog.setContentDiffColor(content);
        commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // When instance reports getGetOrgan of 2, the test link comes from the user organ
                // info through onSuccessGetUserOrganInfo; otherwise it comes from the
                // RiskTestPageUrl config entry, handled in onGetConfigInfoSuccess.
                if (instance.getGetOrgan() == 2) {
                    presenter.getUserOrganInfo();

                } else {
                    mConfinPresenter.getConfigurationInformation("RiskTestPageUrl");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so the
        // dialog is shown only while the activity is not finishing.
        if (!this.isFinishing()) {
            commonDialog.show();
            commonDialog.setOwnerActivity(this);
        }
    }

    /**
     * 点击文件查看文件，本地已有同名文件则直接查看，否则先下载
     *
     * @param contractSampleName 文件名称
     * @param contractSampleUrl  文件Url
     */
    public void lookOrDownloadPdf(String contractSampleName, String contractSampleUrl) {
        // The presenter builds the local name from both the name and the URL, and that one name is
        // used for the existence check, the download target and viewing.
        String saveingFileName = filePresenter.getSaveingFileName(contractSampleName, contractSampleUrl);
        File productFile = FileUtils.getContractFile(saveingFileName);
        if (productFile.exists()) {  //如果文件存在 直接查看
            filePresenter.lookPdf(saveingFileName);
        } else {  //文件不存在则下载
            // A finished download comes back in onDownLoadSuccess, which opens the saved file.
            filePresenter.downloadFile(contractSampleUrl, saveingFileName);
        }
    }


    /**
     * Required by IElectronicFileView; this screen takes no action on contract arguments.
     */
    @Override
    public void onSuccessGetContractArgument(ContractArgumentRsp.ContractArgumentRspData rspData) {


    }

    @Override
    public void onDownLoadSuccess(String orderContractName) {
        filePresenter.lookPdf(orderContractName);
    }

    /**
     * Lets the refresh icon be dragged around inside the screen bounds while still acting as a
     * button on a short tap.
     */
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        // lastX and lastY follow the previous event during a drag, while x and y keep the down
        // point for the tap test on release.
        int lastX, lastY; // 记录移动的最后的位置
        int x, y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    y = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves by the change since the previous event; a finger going from x 200 to
                    // 230 shifts the view 30 px to the right.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    // Each edge is clamped and the view keeps its size: with screenWidth 1080 and
                    // a 150 px wide icon, a right edge of 1100 becomes 1080 and the left edge
                    // becomes 930.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    v.layout(left, top, right, bottom);

                    // 将当前的位置再次设置为最后一次位置的坐标
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                // On release, a total move under 10 px on both axes from the down point counts as
                // a tap; down at (100,100) and up at (105,108) is a tap, while up at (115,100) is
                // not.
                case MotionEvent.ACTION_UP:
                    //松爪时，判断该事件的来源
                    if (Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10) {
                        //若来源于点击事件，则手动触发上述点击事件
                        try {
                            // Because this listener returns true for every event, the view's own
                            // click handling never runs, so the click listener is read by
                            // reflection from View's mListenerInfo and called directly; any
                            // reflection failure is swallowed, and the tap then does nothing.
                            Field field = View.class.getDeclaredField("mListenerInfo");
                            field.setAccessible(true);
                            Object mListenerInfo = field.get(v);
                            field = mListenerInfo.getClass().getDeclaredField("mOnClickListener");
                            field.setAccessible(true);
                            Object mOnClickListener = field.get(mListenerInfo);
                            if (mOnClickListener != null && mOnClickListener instanceof View.OnClickListener) {
                                ((View.OnClickListener) mOnClickListener).onClick(v);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
            // Returning true keeps the MOVE and UP events of this gesture coming to this listener.
            return true;
        }
    };


    @Override
    public void onSuccessGetUserOrganInfo(UserOrganInfoRsp.UserOrganInfoRspData entity) {
        // Opens the organ's risk test URL only when one is given; a null entity or an empty URL
        // does nothing.
        if (entity != null && !TextUtils.isEmpty(entity.getRiskUrl())) {
            jumpWebViewActivity(entity.getRiskUrl());
        } else {
            return;
        }

    }
}
