/*
 * Contact screen for customer service. onCreate chains initView, initListener and initObject,
 * which records a tracking event, creates the two presenters and requests the service info.
 * onSuccessServiceInfo stores the service-center number and, when the response says to show it,
 * the direct-salesperson's name, mobile and picture. onClick uses those stored numbers to send an
 * SMS or place a call, shows a toast when a number is missing, or opens the online chat. onDestroy
 * detaches both presenters.
 */
package com.ellezo.pratt.mine.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.mine.model.ContactCustomerServiceInfoRsp;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;
import com.ellezo.pratt.mine.presenter.ContactCustomerServicePresenter;
import com.ellezo.pratt.mine.presenter.QIYUUserInfoPresenter;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：联系客服Activity<br />
 */
public class ContactCustomerServiceActivity extends TitleBarActivity implements View.OnClickListener, ContactCustomerServiceView, IQIYUUserinfoView {

    private TextView namecontact, phonenum, callphone, sendsmsstytemnotice, telphone;
    private SimpleDraweeView iconcontact;
    /**
     * Set only when the response says to show the salesperson; until then it is null and the SMS
     * and call buttons show a toast.
     */
    private String mFpMoblieNum;//手机号
    /**
     * Set on any non-null response, even when the salesperson block stays hidden.
     */
    private String mTelPhone;//电话号
    private RelativeLayout fp_rl;
    private LinearLayout parentll, contactservicell, ll_contact_qiyu_service, fp_ll; // 父节点
    private ContactCustomerServicePresenter mPresenter;//客服presenter
    private BuriedPointPresenter buriedPointPresenter;//埋点presenter


    private QIYUUserInfoPresenter qiyuUserInfoPresenter;//七鱼用户信息presenter

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_custom_service);
        initView();
    }

    /**
     * Runs after setContentView so the lookups find the views; the chain then adds listeners
     * before initObject requests any data.
     */
    private void initView() {
        parentll = (LinearLayout) findViewById(R.id.parent_ll);
        ll_contact_qiyu_service = (LinearLayout) findViewById(R.id.ll_contact_qiyu_service);
        contactservicell = (LinearLayout) findViewById(R.id.contact_service_ll);
        fp_ll = (LinearLayout) findViewById(R.id.fp_ll);
        fp_rl = (RelativeLayout) findViewById(R.id.fp_rl);
        sendsmsstytemnotice = (TextView) findViewById(R.id.send_sms_stytem_notice);
        callphone = (TextView) findViewById(R.id.call_phone);
        namecontact = (TextView) findViewById(R.id.name_contact);
        phonenum = (TextView) findViewById(R.id.phone_num);
        telphone = (TextView) findViewById(R.id.tel_phones);
        iconcontact = (SimpleDraweeView) findViewById(R.id.icon_contact);
        initListener();
    }

    /**
     * 描述：初始化监听器<br />
     */
    private void initListener() {
        contactservicell.setOnClickListener(this);
        sendsmsstytemnotice.setOnClickListener(this);
        callphone.setOnClickListener(this);
        ll_contact_qiyu_service.setOnClickListener(this);
        initObject();
    }

    /**
     * 初始化对象
     */
    private void initObject() {
        buriedPointPresenter = new BuriedPointPresenter();
        buriedPointPresenter.buriedPoint(30);// 联系客服,埋点
        // The activity acts as both the context and the view; it receives the service info through
        // the ContactCustomerServiceView callback onSuccessServiceInfo.
        mPresenter = new ContactCustomerServicePresenter(this, this);
        mPresenter.attachView(this);
        mPresenter.getFpInfoByUser(); //直销员 信息数据

        // Results for this presenter arrive in onSuccessGetQIYUUserinfo, which passes them to
        // MainActivity.insertQiyu.
        qiyuUserInfoPresenter = new QIYUUserInfoPresenter(this, this);
        qiyuUserInfoPresenter.attachView(this);
    }


    /**
     * 描述：初始化顶部TitleBar标题相关<br />
     *
     * @param titleView titleView顶部的titleView
     */
    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("在线客服");
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // TextUtils.isEmpty treats null and "" alike, so both missing cases show a toast instead
        // of placing a call.
        switch (id) {
            case R.id.send_sms_stytem_notice: //直销员 短信
                if (!TextUtils.isEmpty(mFpMoblieNum)) {
                    PhoneUtils.sms(mFpMoblieNum, this);
                } else {
                    ToastUtils.showLong(this, "未获取到手机号");
                }

                break;
            case R.id.ll_contact_qiyu_service: //客服聊天
                // Opens the chat through MainActivity.consultService with a fixed label for where
                // the request came from.
                MainActivity.consultService(ContactCustomerServiceActivity.this, "", "样例平台我的页面在线客服", null);
                break;
            case R.id.call_phone: //直销员 电话
                if (!TextUtils.isEmpty(mFpMoblieNum)) {
                    PhoneUtils.callPhone(mFpMoblieNum, this, "您即将呼叫" + mFpMoblieNum);
                } else {
                    ToastUtils.showLong(this, "未获取到手机号");
                }

                break;
            case R.id.contact_service_ll: //客服中心电话
                if (!TextUtils.isEmpty(mTelPhone)) {
                    PhoneUtils.callPhone(mTelPhone, this, "您即将呼叫" + mTelPhone);
                } else {
                    ToastUtils.showLong(this, "未获取到电话号");
                }

                break;
            default:
                break;
        }
        // Runs after every click, including the toast branches and the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are created in the onCreate chain, so both are non-null here.
        mPresenter.detachView();
        qiyuUserInfoPresenter.detachView();
    }


    /**
     * 描述：获取客服信息成功<br />
     */
    @Override
    public void onSuccessServiceInfo(ContactCustomerServiceInfoRsp.ContactCustomerServiceInfoRspData data) {
        // A null response leaves the stored numbers and the layout as they were.
        if (data == null) {
            return;
        }

        mTelPhone = data.getTelPhone();
        telphone.setText(mTelPhone);//客服中心电话

        //不显示直销员信息时，保持直销员信息布局隐藏
        if (!data.isShow()) {
            return;
        }


        fp_ll.setVisibility(View.VISIBLE);
        fp_rl.setVisibility(View.VISIBLE);

        mFpMoblieNum = data.getFpMoblieNum();//直销员 手机号
        namecontact.setText(data.getFpName());//直销员 姓名
        //设置直销员 手机号
        if (!TextUtils.isEmpty(mFpMoblieNum)) {
            phonenum.setText("手机：    " + mFpMoblieNum);
        }

        //设置直销员 头像
        if (!TextUtils.isEmpty(data.getPicture())) {
            iconcontact.setImageURI(Uri.parse(data.getPicture()));
        } else {
            iconcontact.setBackgroundResource(R.drawable.icon_logo);//默认 LOGO
        }

    }


    //七鱼 用户信息
    @Override
    public void onSuccessGetQIYUUserinfo(WangYiUserInfoRsp.WangYiUserInfoRspData rspData) {
        MainActivity.insertQiyu(rspData);
    }
}
