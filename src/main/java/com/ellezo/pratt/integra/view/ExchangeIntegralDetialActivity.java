/*
 * Shows one points-exchange prize and carries out its exchange. onCreate chains initView,
 * initListener and initObject, so all views and listeners exist before the presenter is created
 * and asked for prize info. onSuccessGetInfo then fills the screen and sets the prize type,
 * quantity and remaining points. The plus and minus buttons change count, checked against the
 * presenter's cached data by checkCouldUseIntegral, and getCount hands the displayed number back
 * to the presenter. An address comes back from SelectSendAddressActivity through onActivityResult,
 * and a successful exchange opens ExchangeIntegralSuccessActivity and finishes this page.
 */
package com.ellezo.pratt.integra.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.event.ExchangeIntegralEvent;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.integra.model.ExChangePrizeInfoRsp;
import com.ellezo.pratt.integra.model.ExchangeIntegrationRsp;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.integra.presenter.ExchangeIntegralDetialPresenter;
import com.ellezo.pratt.product.view.PreviewBigImageActivity;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：积分兑换详情页
 */
public class ExchangeIntegralDetialActivity extends TitleBarActivity implements View.OnClickListener,IExchangeIntegralDetialView{


    private ExchangeIntegralDetialPresenter presenter;
    private TextView tvExchangeNow;
    private TextView tvIntegralName;//积分奖品名
    private TextView tvIntegralAmount;//积分奖品价值amount
    private TextView tvUseIntegral;//单个所需积分
    private TextView tvName;//奖品名
    private TextView tvUseRule;
    private TextView tvShowUseRule;//使用规则
    private TextView tvUseDate;//使用期限
    private TextView tvShowUseDate;//展示使用期限
    private TextView tvMinus;
    private TextView tvShowCount;//展示数量
    private TextView tvPlus;
    private TextView tvShowAddress;//收货地址
    private TextView tvSelectAddress;//选择收货地址
    private TextView tvCouldUseIntegral;
    private LinearLayout llIntegralAddress;//收货地址 外边  线性布局
    /**
     * Prize kind from the server: 3 shows the address picker and makes an address required before
     * exchanging, 1 and 2 hide the picker, and any other value leaves the picker as laid out.
     */
    private int prizeType;

    /**
     * Selected quantity: 0 until info loads or when points are short, 1 once the prize is
     * exchangeable, and never lowered below 1 by the minus button.
     */
    private int count=0;
    /**
     * Stays null until an address is picked in onActivityResult; the exchange click checks it only
     * for prize type 3.
     */
    private String adressId;
    private String rechargeMobile;
    /**
     * Set from the loaded info; when true, the exchange click asks for a phone number in a
     * CommonDialog prefilled with rechargeMobile instead of the presenter's own dialog.
     */
    private boolean isPhoneCharge;


    private SimpleDraweeView sdvImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_integral_detial);
        // Registering here and unregistering in onDestroy means finishThisActivity receives events
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        //兑换成功之后退出本页面
        initView();
    }

    private void initView() {
        tvExchangeNow = (TextView) findViewById(R.id.tv_exchange_now);
        tvIntegralName = (TextView) findViewById(R.id.tv_integral_name);
        tvIntegralAmount = (TextView) findViewById(R.id.tv_integral_amount);
        sdvImg = (SimpleDraweeView) findViewById(R.id.sdv_exchange_integral_detial_img);
        tvCouldUseIntegral = (TextView) findViewById(R.id.tv_could_use_integral);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvUseIntegral = (TextView) findViewById(R.id.tv_cal_integral);
        tvUseRule = (TextView) findViewById(R.id.tv_use_rule);
        tvShowUseRule = (TextView) findViewById(R.id.tv_show_use_rule);
        tvUseDate = (TextView) findViewById(R.id.tv_use_date);
        tvShowUseDate = (TextView) findViewById(R.id.tv_show_use_date);
        tvMinus = (TextView) findViewById(R.id.tv_minus);
        tvShowCount = (TextView) findViewById(R.id.tv_show_count);
        tvPlus = (TextView) findViewById(R.id.tv_plus);
        llIntegralAddress = (LinearLayout) findViewById(R.id.ll_integral_address);
        tvShowAddress = (TextView) findViewById(R.id.tv_show_address);
        tvSelectAddress = (TextView) findViewById(R.id.tv_select_goods_address);

        initListener();
    }
    /**
     * Finishes on every ExchangeIntegralEvent, whatever text the event carries.
     */
    @Subscribe
    public void finishThisActivity(ExchangeIntegralEvent exchangeGoodsEvent){
        IntentUtils.finishActivity(this);
    }
    private void initListener() {
        tvExchangeNow.setOnClickListener(this);
        tvMinus.setOnClickListener(this);
        tvPlus.setOnClickListener(this);
        tvSelectAddress.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        // Created only after initListener has set the click listeners; until then presenter is
        // null, which onDestroy checks before detaching.
        presenter = new ExchangeIntegralDetialPresenter(this,this);
        presenter.attachView(this);
        presenter.getExChangePrizeInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("积分兑换");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange_now://立即兑换
                //判断登录认证
                boolean authenticStatus = new JumpActivityHelper(this).checkCertification("");
                if (!authenticStatus) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Physical prizes (type 3) need an address id from onActivityResult; other types
                // go straight on.
                if (prizeType==3&& TextUtils.isEmpty(adressId)){//实物的时候才会有地址
                    ToastUtils.showLong(this,"请选择地址");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(isPhoneCharge){//  对于话费充值  有个提示框
                  CommonDialog dialog = new CommonDialog(this,rechargeMobile);
                  dialog.setOnInputDialogListener(new CommonDialog.OnInputDialogListener() {
                      @Override
                      public void onSure(String number) {
                          // The number the dialog returns, not rechargeMobile itself, is what the
                          // presenter exchanges with.
                          presenter.exchangeIntegration(number);
                      }
                      @Override
                      public void onCancel() {

                      }
                  });
                 // Skips showing the dialog once the activity is finishing, since a dialog needs a
                 // live window.
                 if (!this.isFinishing()){
                     dialog.show();
                 }
                }else{
                    presenter.showExchangeDialog();
                }
                break;
            case R.id.tv_minus://减号
                // A quantity of 1 is the floor; when count is 0 the button has already been
                // disabled by showDefaultView.
                if (count<=1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                count--;
                tvShowCount.setText(""+count);
                // Recomputes the remaining points for the new count, with status 0 meaning no
                // extra unit.
                tvCouldUseIntegral.setText(String.valueOf(checkCouldUseIntegral(0)));
                break;
            case R.id.tv_plus://加号
                // Checks the points left after one more unit. For example, cost 50, balance 120
                // and count 2 give 120 - 3*50 = -30, so the step is refused and count stays 2.
                int couldUserNum =checkCouldUseIntegral(1);
                if (couldUserNum<0){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                count++;
                tvCouldUseIntegral.setText(String.valueOf(couldUserNum));
                tvShowCount.setText(""+count);
                break;
            case R.id.tv_select_goods_address://选择收货地址
                Intent intent = new Intent(this, SelectSendAddressActivity.class);
                // Request code 1111 is not checked on return; onActivityResult reacts only to
                // result code 1112.
                startActivityForResult(intent, 1111);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the balance minus the cost of count+status units, taken from the presenter's cached
     * prize data, or 0 when there is none. Status is 0 for the current count and 1 to test one
     * more unit. Example: cost "50", balance "120", count 2 and status 0 give 120 - 100 = 20. Both
     * strings must be decimal integers, or Integer.parseInt throws NumberFormatException.
     */
    private int checkCouldUseIntegral(int status){//检查可用积分
        ExChangePrizeInfoRsp.ExChangePrizeInfoRspData rspData= presenter.getRspData();
        if (rspData==null){
            return 0;
        }
        int  userNum = (int)(count+status)*Integer.parseInt(rspData.getIntegration());
        int originalIntegral = Integer.parseInt(rspData.getMyIntegration());
        int couldUseIntegral = originalIntegral - userNum;
        return couldUseIntegral ;
    }
    /**
     * 获取奖品id
     *
     * @return
     */
    @Override
    public String getPrizeId() {
        String prizeId = getIntent().getStringExtra("prizeId");
        return prizeId;
    }

    /**
     * 获取数量
     *
     * @return
     */
    @Override
    public String getCount() {
        // Reads the displayed quantity rather than count; every change to count also rewrites
        // tvShowCount, which keeps the two equal.
        return tvShowCount.getText().toString().trim();
    }

    /**
     * 获取收货人地址id
     *
     * @return
     */
    @Override
    public String getAdressId() {
        return adressId;
    }

    /**
     * 成功积分兑换
     */
    @Override
    public void onSuccessExchangeIntegral(ExchangeIntegrationRsp.ExchangeIntegrationRspData rspData) {
        Intent intent = new Intent(ExchangeIntegralDetialActivity.this,ExchangeIntegralSuccessActivity.class);
        intent.putExtra("exchangeSuccessData",rspData);
        IntentUtils.startNewActivityWithData(ExchangeIntegralDetialActivity.this, intent);
        // Finishing after starting the success page removes the detail page from the back stack.
        this.finish();
    }

    /**
     *成功获取积分兑换物品信息
     */
    @Override
    public void onSuccessGetInfo(ExChangePrizeInfoRsp.ExChangePrizeInfoRspData rspData) {
        // Stored for the exchange click, which takes the phone-recharge dialog path when
        // isPhoneCharge is true.
        rechargeMobile = rspData.getPhone();
        isPhoneCharge = rspData.isPhoneCharge();
        showDefaultView(rspData);
        if(rspData!=null&&!TextUtils.isEmpty(rspData.getImgDetail())){
            // The title bar's right button appears only when an image detail URL is present.
            showTopRightButton(rspData.getImgDetail());
        }
    }

    private void showTopRightButton(final String imgDetail) {
        final TextView right_tv = getTitleView().getRight_tv();
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setTextColor(getResources().getColor(R.color.blue_button_can_click_djs));
        right_tv.setText("物品详情");
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(ExchangeIntegralDetialActivity.this, PreviewBigImageActivity.class);
                intent.putExtra("imgUrl",imgDetail);
                IntentUtils.startNewActivityWithData(ExchangeIntegralDetialActivity.this, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 展示界面
     *
     * @param rspData
     */
    private void showDefaultView(ExChangePrizeInfoRsp.ExChangePrizeInfoRspData rspData) {
        if (rspData==null){
            return;
        }
        prizeType = rspData.getPrizeType();
        if(prizeType==3){//实物才需要填收货地址
            tvSelectAddress.setVisibility(View.VISIBLE);
        }else if(prizeType==1||prizeType==2){//其他情况需要隐藏
            tvSelectAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rspData.getUrlImg())){
            sdvImg.setImageURI(Uri.parse(rspData.getUrlImg()));
        }
        tvIntegralName.setText(rspData.getPrizeTypeName());
        String prinzeValue = DoubleUtils.formatDoubleForEarnings(rspData.getPrizeValue());
        String unit = rspData.getPrizeUnit();
        String prinzeValueWithUnit = prinzeValue+unit;
        tvIntegralAmount.setText(FigureChangeUtils.changeFigureSize(this, prinzeValueWithUnit, prinzeValueWithUnit.length()-1, 13f));
        // The color string comes from the server and goes to Color.parseColor, which throws
        // IllegalArgumentException for anything it cannot parse, such as an empty string.
        tvIntegralAmount.setTextColor(Color.parseColor(rspData.getColor()));
        //卡券名字颜色和卡卷价值颜色都是由后台给的 的
        tvIntegralName.setTextColor(Color.parseColor(rspData.getColor()));
        tvName.setText(rspData.getPrizeTypeName());
        tvUseIntegral.setText(rspData.getIntegration()+"/个");
        tvUseRule.setText(rspData.getUseWayDesName());
        tvShowUseRule.setText(rspData.getUseWayDes());
        tvUseDate.setText(rspData.getEffectiveDayName());
        tvShowUseDate.setText(rspData.getEffectiveDay());
        // Status 2 enables exchanging with a quantity of 1, status 1 disables the controls and
        // shows the shortfall, and any other status leaves the buttons and count untouched.
        if(rspData.getExchangeStatus()==2){
            tvExchangeNow.setEnabled(true);
            tvMinus.setEnabled(true);
            tvPlus.setEnabled(true);
            tvExchangeNow.setBackgroundResource(R.drawable.coner_solid_blue_integral_button5dp);
            tvExchangeNow.setText("立即兑换");
            count =1;
        }else if(rspData.getExchangeStatus()==1){
            tvExchangeNow.setEnabled(false);
            tvMinus.setEnabled(false);
            tvPlus.setEnabled(false);
            tvExchangeNow.setBackgroundResource(R.drawable.coner_solid_gray_integral_button5dp);
            // checkCouldUseIntegral reads the presenter's data, not rspData, and count still holds
            // its previous value here. With count 0, cost 50 and balance 30 it returns 30 - 50 =
            // -20, shown as "还需20积分可兑换".
            int needIntegral = checkCouldUseIntegral(1);
            tvExchangeNow.setText("还需"+ Math.abs(needIntegral)+"积分可兑换");
            count =0;
        }
        tvShowCount.setText(String.valueOf(count));
        // Remaining points for the chosen count: the balance minus count times cost, or the full
        // balance when count is 0.
        tvCouldUseIntegral.setText(String.valueOf(checkCouldUseIntegral(0)));
    }


    //获取收货地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1112 with an intent carries an address; a cancelled picker leaves the
        // previous address and adressId in place.
        if (resultCode == 1112 && data != null) {
            SelectSendAddressRsp.SelectSendAddressRspData selectSendAddressRspData = (SelectSendAddressRsp.SelectSendAddressRspData) data.getSerializableExtra("ADDRESS_DATA");
            if (selectSendAddressRspData != null) {
                llIntegralAddress.setVisibility(View.VISIBLE);
                tvSelectAddress.setText("更换收货地址");
                tvShowAddress.setText(selectSendAddressRspData.getAdressName() + "       " +
                        selectSendAddressRspData.getAdressMobile() + "       " +
                        selectSendAddressRspData.getAdressPost() + "\n" + selectSendAddressRspData.getAdressArea() + selectSendAddressRspData.getAdressDetail());
                // Setting adressId is what lets a type 3 prize pass the address check on the next
                // exchange click.
                adressId = selectSendAddressRspData.getAdressId();
            }
        }
    }

}
