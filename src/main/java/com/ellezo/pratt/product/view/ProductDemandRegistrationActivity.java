/*
 * Runs a product demand registration screen where the user picks duration tags, enters an amount
 * and a payment date, then submits through the presenter. onCreate binds the views, sets up the
 * date picker and listeners, and finally creates the presenter, which requests the settings.
 * onSuccessGetIntentionSettingInfo fills the tip and the duration list and only then builds the
 * tag adapter. A confirm tap that passes validation calls presenter.addIntentionOrder. The amount,
 * date and duration getters are this view's side of the presenter contract. The integers field is
 * shared between tag taps, reset and getDurationTypeList.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.product.model.IntentionSettingRsp;
import com.ellezo.pratt.product.present.ProductDemandRegistrationPresenter;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.CustomDatePicker;
import com.ellezo.pratt.widget.CustomTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 产品需求登记
 */
public class ProductDemandRegistrationActivity extends TitleBarActivity implements View.OnClickListener,IProductDemandRegistrationView {
    private LinearLayout llDate;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter<IntentionSettingRsp.DurationList> adapter;
    private LayoutInflater layoutInflater;
    private EditText etMoney;
    private ImageView ivDel;
    private CustomDatePicker customDatePicker;
    /**
     * Start of the picker's range and its default selection, formatted "yyyy-MM-dd HH:mm" when the
     * picker is set up.
     */
    private String now;
    private TextView tvDate,tvSure,tvReset,tvTip;
    private Set<Integer> selectedList;//多选移除全部选项
    private ArrayList<Integer> integers;//多选移除全部选项
    /**
     * Replaced by the server's list on a successful settings response; the adapter is built over
     * whatever list is held at that moment.
     */
    private ArrayList<IntentionSettingRsp.DurationList> durationList = new ArrayList<>();
    private List<Integer> durationTypeList = new ArrayList<>();
    private Boolean isSelect = true;
    private ProductDemandRegistrationPresenter presenter;
    //防短时间内按钮多次点击
    private long mLastClickTime=0;
    /**
     * Milliseconds, compared with differences of System.currentTimeMillis in onClick.
     */
    public static final long TIME_INTERVAL = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_registration);
        setTitleRightText();
        initView();
    }

    /**
     * Adds a right-hand title text that opens the registration record screen when tapped.
     */
    private void setTitleRightText() {
        getTitleView().setRightTextButton("登记记录");
        getTitleView().setOnRightTvClickListener(new TitleView.OnRightTvClickListener() {
            @Override
            public void onRightTvClick(View v, View voltage) {
                //数据跳转
                Intent intent = new Intent(ProductDemandRegistrationActivity.this, ProductRegistrationRecordActivity.class);
                IntentUtils.startNewActivityWithData(ProductDemandRegistrationActivity.this, intent);
            }
        });
    }

    /**
     * Views are bound before initListener runs, because initListener ends by starting the settings
     * request whose callback uses tvTip and tagFlowLayout.
     */
    private void initView() {
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        etMoney = ( EditText)findViewById(R.id.et_moneys);
        ivDel = (ImageView) findViewById(R.id.iv_del);
        llDate = (LinearLayout) findViewById(R.id.ll_show_date);
        tvDate = (TextView) findViewById(R.id.tv_show_date);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvTip = (TextView)findViewById(R.id.tv_tip);
        initDatePicker();
        initListener();
    }

    private void initListener() {
        llDate.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        ivDel.setOnClickListener(this);//清除输入框的金额
        //etMoney，金额输入框监听器
        etMoney.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any trimmed text starting with "0", such as "05" or "0.5", only raises a toast;
                // the text is left as typed and can still be submitted if it parses.
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str) && str.startsWith("0")) {
                    ToastUtils.showLong(ProductDemandRegistrationActivity.this,"输入的金额不正确");
                    return;
                }
            }
        });
        // Called last, so the presenter's request starts only after every listener is attached.
        initObject();
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        //初始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        //结束时间 明年的最后一天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, +1);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        Date myDate = calendar.getTime();
        String format = sdf.format(myDate);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns a date and a time separated by a space; only the date part is
                // kept, so tvDate holds the "yyyy-MM-dd" form that onClick and the submit check
                // validate.
                tvDate.setText(time.split(" ")[0]);
                tvDate.setTextColor(getResources().getColor(R.color.color_ff000000));
            }
        }, now,format);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }

    private void initObject() {
        // The presenter is attached here and detached in onDestroy.
        presenter = new ProductDemandRegistrationPresenter(this,this);
        presenter.attachView(this);
        //请求期限列表
        presenter.getIntentionSetting();
    }

    /**
     * Each call creates a fresh inflater and adapter, then preselects position 0.
     */
    private void setAdapter() {
        layoutInflater = LayoutInflater.from(this);
        adapter = new TagAdapter<IntentionSettingRsp.DurationList>(durationList) {
            @Override
            public View getView(FlowLayout parent, int position, IntentionSettingRsp.DurationList durationList) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.flowlayout_item_tv,
                        tagFlowLayout, false);
                tv.setText(durationList.getDurationDesc());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(adapter);
        // Position 0 is the entry that tag clicks treat as the all option.
        adapter.setSelectedList(0);
        //监听
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A type of 1 marks the all option: the selection collapses to position 0 alone.
                // Any other tap removes position 0. Removal is keyed on position 0, while the all
                // check is keyed on the tapped entry's type.
                int durationType = durationList.get(position).getDurationType();
                //获取已选中的tagflowlayout的角标集合
                selectedList = tagFlowLayout.getSelectedList();
                // Copied into integers so getDurationTypeList can read the positions from the last
                // tap.
                integers = new ArrayList<>(selectedList);
                //选中全部选项时只保留全部选项
                if (1 == durationType) {
                    adapter.setSelectedList(0);//已选中的tagflowlayout添加角标
                    // After an all tap, integers becomes the single position 0.
                    integers = new ArrayList<>(tagFlowLayout.getSelectedList());
                    return true;
                }
                //移除全部选项
                Iterator<Integer> iterator = integers.iterator();
                while (iterator.hasNext()){
                    Integer next = iterator.next();
                    if (next==0){
                        iterator.remove();
                    }
                }
                // If the selection read here is {0, 2}, 0 is dropped and {2} is written back as
                // the new selection.
                Set<Integer> staffsSet = new HashSet<>(integers);
                adapter.setSelectedList(staffsSet);//已选中的tagflowlayout添加角标
                return true;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    /**
     * 设置标题
     */
    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("产品需求登记");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every path through this method, including the early returns, calls trackViewOnClick once
        // before leaving.
        switch (view.getId()) {
            case R.id.iv_del:
                etMoney.setText("");
                break;
            case R.id.ll_show_date:
                // Opens at now when tvDate is empty or still shows the placeholder, which fails
                // the date check; otherwise it opens at the chosen date so reopening keeps it.
                if (TextUtils.isEmpty(tvDate.getText().toString().trim()) || !DateUtils.isValidDate(tvDate.getText().toString().trim(),"yyyy-MM-dd")){
                    customDatePicker.show(now);
                }else {
                    customDatePicker.show(tvDate.getText().toString());
                }
                break;
            case R.id.tv_reset:
                etMoney.setText("");
                // The placeholder fails isValidDate, so submit refuses until a date is picked
                // again.
                tvDate.setText("请选择您的打款日期");
                tvDate.setTextColor(getResources().getColor(R.color.color_ffc2c2c2));
                adapter.setSelectedList(0);
                // Cleared so getDurationTypeList reads the fresh selection from the layout instead
                // of the last tap.
                integers = null;
                break;
            case R.id.tv_sure:
                //提交数据
                Set<Integer> checkedItemPositions = tagFlowLayout.getSelectedList();
                List<Integer> setList = new ArrayList<>(checkedItemPositions);
                if (setList.size() == 0) {
                    ToastUtils.showShort(this,"请选择产品期限");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (TextUtils.isEmpty(etMoney.getText().toString().trim())
                        || !isAmountParsable(etMoney.getText().toString().trim())) {
                    ToastUtils.showShort(this,"请输入认购金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }else if (TextUtils.isEmpty(tvDate.getText().toString().trim())
                        || (!DateUtils.isValidDate(tvDate.getText().toString().trim(),"yyyy-MM-dd"))){
                    ToastUtils.showShort(this,"请输入打款日期");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                //防短时间内按钮多次点击,时间间隔1000
                long nowTime = System.currentTimeMillis();
                // With a last submit at 5000 ms, a tap at 5800 is ignored because 800 is not above
                // 1000, and a tap at 6001 is sent. Validation still runs on ignored taps.
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    //1.添加新的意向订单
                    presenter.addIntentionOrder();

                    mLastClickTime = nowTime;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onSuccessGetIntentionSettingInfo(IntentionSettingRsp.IntentionSettingRspData intentionSettingRspData) {
        // A null payload leaves the tip and list unchanged, but the adapter is still built, over
        // an empty list if no earlier response arrived.
        if (intentionSettingRspData!=null){
            tvTip.setText(intentionSettingRspData.getWarmTips());
            durationList = intentionSettingRspData.getDurationList();
        }
        //创建适配器
        setAdapter();
    }

    @Override
    public void onSuccessAddIntentionOrder() {
        //数据跳转
        Intent intent = new Intent(this, ProductRegistrationRecordActivity.class);
        // On success the record screen is opened; this activity is not finished here.
        IntentUtils.startNewActivityWithData(this, intent);
    }

    @Override
    public double getAmount() {
        // Throws NumberFormatException on text that does not parse.
        return Double.parseDouble(etMoney.getText().toString().trim());
    }

    private boolean isAmountParsable(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getDate() {
        return tvDate.getText().toString().trim();
    }

    @Override
    public List<Integer> getDurationTypeList() {
        // integers is null before any tag tap and after a reset; in that case the layout's current
        // selection is copied.
        if (integers==null){
            integers = new ArrayList<>(tagFlowLayout.getSelectedList());
        }
        ArrayList<Integer> selectTag = new ArrayList<>();
        // Positions are turned into 1-based values, for example {1, 3} becomes [2, 4]. These are
        // position plus one, not the durationType of the entries, and their order follows the
        // set's iteration order.
        for (Integer integer : integers) {
            integer = integer + 1;
            selectTag.add(integer);
        }
        return  selectTag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
        }
    }
}
