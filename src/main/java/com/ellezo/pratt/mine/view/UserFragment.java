/*
 * Shows the signed-in user's account page: a summary of invested total, accrued and pending
 * interest and available balance, a message red dot, and a grid of function entries that open
 * other screens. onActivityCreated wires the click listeners and creates the presenters, which
 * request statistics, the unread-message count and the feedback red point; their callbacks format
 * the amounts and update the views. A stored "eyes_state" preference decides whether the amounts
 * are shown or masked with asterisks, and each tap on the eye row flips it. Static refresh flags
 * let onResume reload just the parts marked stale, then clear them.
 */
package com.ellezo.pratt.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.bindcard.view.AddBankCardActivity;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.home.presenter.JumpActivityHelper;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.integra.view.IntegralActivity;
import com.ellezo.pratt.mine.model.ContactCustomerServiceRsp;
import com.ellezo.pratt.mine.model.FunctionBean;
import com.ellezo.pratt.mine.model.RedPointByUserSuggestionRsp;
import com.ellezo.pratt.mine.model.UnreadMessageCountRsp;
import com.ellezo.pratt.mine.model.UserRsp;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;
import com.ellezo.pratt.mine.presenter.QIYUUserInfoPresenter;
import com.ellezo.pratt.mine.presenter.RecommendFriendPresenter;
import com.ellezo.pratt.mine.presenter.UserPresenter;
import com.ellezo.pratt.product.view.ReturnedMoneyPlanActivity;
import com.ellezo.pratt.product.view.SubscribeRecordActivity;
import com.ellezo.pratt.setting.view.SettingActivity;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ShareHelper;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.widget.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * @Description 个人中心
 */
@SensorsDataFragmentTitle(title = "我的")
public class UserFragment extends BaseFragment implements View.OnClickListener, IUsetView, IRecommednFriendView, AdapterView.OnItemClickListener, IQIYUUserinfoView {
    /**
     * Static, so they outlive this instance; onResume reloads the matching part once and resets
     * each flag to false.
     */
    public static boolean isRefresh = false;//标记是否刷新界面
    public static boolean isRefreshRedPoint = false;//标记是否刷新小红点
    public static boolean isRefreshUserIcon = false;//标记是否刷新 用户头像
    public static boolean isRefreshUserName = false;//标记是否刷新 用户姓名
    /**
     * Intent extra key under which the formatted available balance is passed to RollOutActivity.
     */
    public static final String AVAILABLEBALANCE = "availablebalance";
    public static final String FROM_USER = "from_user";
    private SimpleDraweeView mSetting;//头像
    private RelativeLayout mFlMsg;//消息
    private ImageView mRedpoint;//消息小红点
    private TextView mTvUserName, mTotalAsset, mSubscribeAmount, mPrincipalInterest, mAccountBalance;
    private LinearLayout mSubscribe, mDealRecod, mReturnMoneyPlane;//认购记录,交易记录,回款计划
    private UserPresenter mPresenter;
    private RecommendFriendPresenter recommendFriendPresenter;
    private RelativeLayout rlSeeAconut;//查看资产
    private ImageView ivSeeAcount;//查看资产 图标
    private NoScrollGridView noScrollGridView;
    /**
     * Filled by onSuccess and sent to RollOutActivity; still null if the balance is tapped before
     * statistics arrive.
     */
    private String mAvailableBalance;//可用余额
    /**
     * These three keep the formatted amounts between onSuccess and later eye toggles, so
     * eyesOpenView can show them again after masking.
     */
    private String accrual;//转存储变量
    private String waitAccrual;//转存储变量
    private String investAmount;//转存储变量
    /**
     * Starts empty and is replaced by mPresenter.initData() in initObject; the adapter is built on
     * that list, and the red-point methods change the beans in it.
     */
    private ArrayList<FunctionBean> functionBeanList = new ArrayList<>();
    private GridViewAdapter adapter;
    private QIYUUserInfoPresenter qiyuUserInfoPresenter;
    private TextView tv_wan;//万
    @Override
    public int getContentViewId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mTvUserName = (TextView) mRootView.findViewById(R.id.tv_user_name1);
        mSetting = (SimpleDraweeView) mRootView.findViewById(R.id.setting);
        mFlMsg = (RelativeLayout) mRootView.findViewById(R.id.fl_msg);
        mRedpoint = (ImageView) mRootView.findViewById(R.id.tv_red_point);
        mTotalAsset = (TextView) mRootView.findViewById(R.id.total_asset);//账户总资产
        mSubscribeAmount = (TextView) mRootView.findViewById(R.id.subscribe_amount);//累计收益
        mPrincipalInterest = (TextView) mRootView.findViewById(R.id.principal_interest);//待收本息
        mAccountBalance = (TextView) mRootView.findViewById(R.id.account_balance);//可用余额
        mSubscribe = (LinearLayout) mRootView.findViewById(R.id.subscribe);//认购记录
        mDealRecod = (LinearLayout) mRootView.findViewById(R.id.deal_recod);//交易记录
        mReturnMoneyPlane = (LinearLayout) mRootView.findViewById(R.id.return_money_plane);//回款计划
        noScrollGridView = (NoScrollGridView) mRootView.findViewById(R.id.gridView_user);
        rlSeeAconut = (RelativeLayout) mRootView.findViewById(R.id.rl_see_aconut);
        ivSeeAcount = (ImageView) mRootView.findViewById(R.id.iv_see_acount);
        tv_wan = (TextView) mRootView.findViewById(R.id.tv_wan);

        // The avatar is set only when a URL is stored; an empty or null URL leaves the layout's
        // own image.
        String avatartUrl = MyApplication.getInstance().getAvatartUrl();
        if (!TextUtils.isEmpty(avatartUrl)) {
            mSetting.setImageURI(Uri.parse(avatartUrl));
        }
        mTvUserName.setText(MyApplication.getInstance().getUserName());
    }

    /**
     * Formats the total with formatDoubleNoRadixUnit and the two interest values with
     * formatDouble, then lets showAboutAccountView decide whether to show or mask them. The
     * available balance is set after that and is never masked.
     */
    @Override
    public void onSuccess(UserRsp.UserRspData rsp) {
        investAmount = DoubleUtils.formatDoubleNoRadixUnit(rsp.getInvestAmount());
        accrual = DoubleUtils.formatDouble(rsp.getAccrual());
        waitAccrual = DoubleUtils.formatDouble(rsp.getWaitAccrual());

        showAboutAccountView();
        mAvailableBalance = DoubleUtils.formatDouble(rsp.getAvailableBalance());
        mAccountBalance.setText(mAvailableBalance);
    }

    /**
     * 显示与账户有关的view
     */
    private void showAboutAccountView() {
        // The preference defaults to true, so the amounts are visible until the user first hides
        // them.
        boolean eyesOpen = (boolean) SpUtils.getParam("eyes_state",true);
        if (eyesOpen){
            eyesOpenView();
        }else {
            eyesCloseView();
        }
    }

    /**
     * A value of 1 shows the message dot and 2 hides it; any other value leaves the dot as it was,
     * and a null response changes nothing.
     */
    @Override
    public void onSuccessGetUnreadMessageCount(UnreadMessageCountRsp.UnreadMessageCountRspData rspData) {
        if (rspData == null) return;
        if (rspData.getRedPointShow() == 1) {//1:有红点
            mRedpoint.setVisibility(View.VISIBLE);
        } else if (rspData.getRedPointShow() == 2) {//2:没有红点
            mRedpoint.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the response's show-red value only on the entry flagged "FeedBackWebViewActivity". It
     * copies every bean, changed or not, into a new list and hands that list to
     * adapter.replaceAll, so the grid redraws with the same order.
     */
    @Override
    public void onSuccessGetRedPointByUserSuggestion(RedPointByUserSuggestionRsp.RedPointByUserSuggestionRspData rspData) {
        if (rspData == null) return;

        ArrayList<FunctionBean> newFunctionList = new ArrayList<>();

        for (FunctionBean bean : functionBeanList) {
            if (bean.getFlag().equals("FeedBackWebViewActivity")) {
                bean.setShowRedPoint(rspData.getShowRed());

            }
            newFunctionList.add(bean);
        }

        adapter.replaceAll(newFunctionList);

    }

    /**
     * Does the same walk as the method above but forces the feedback entry's value to 2 instead of
     * taking it from a response.
     */
    @Override
    public void updateRedPoint() {

        ArrayList<FunctionBean> newFunctionList = new ArrayList<>();

        for (FunctionBean bean : functionBeanList) {
            if (bean.getFlag().equals("FeedBackWebViewActivity")) {
                bean.setShowRedPoint(2);

            }
            newFunctionList.add(bean);
        }

        adapter.replaceAll(newFunctionList);

    }

    /**
     * Reloads statistics, the unread count and the feedback red point each time the fragment
     * becomes visible. The null check skips this if it runs before initObject has created the
     * presenter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mPresenter != null) {//如果这个fragment对用户可见，就进行网络请求
            mPresenter.getStatistics();
            mPresenter.getUnreadMessageCount();
            mPresenter.getRedPointByUserSuggestion();
        }
    }

    /**
     * The four flags are checked independently, so any mix of them can be handled in one resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            mPresenter.getStatistics();
            isRefresh = false;
        }

        if (isRefreshRedPoint) {
            mPresenter.getUnreadMessageCount();
            isRefreshRedPoint = false;
        }

        if (isRefreshUserIcon) {
            String avatartUrl = MyApplication.getInstance().getAvatartUrl();
            if (!TextUtils.isEmpty(avatartUrl)) {
                mSetting.setImageURI(Uri.parse(avatartUrl));
            }
            isRefreshUserIcon = false;
        }
        if (isRefreshUserName){
            mTvUserName.setText(MyApplication.getInstance().getUserName());
            isRefreshUserName = false;
        }

    }



    /**
     * Listeners and presenters are only set up here, so mPresenter stays null until the activity
     * is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
    }

    private void initListener() {
        mSetting.setOnClickListener(this);
        mTvUserName.setOnClickListener(this);
        mFlMsg.setOnClickListener(this);
        mTotalAsset.setOnClickListener(this);
        mSubscribeAmount.setOnClickListener(this);
        mPrincipalInterest.setOnClickListener(this);
        mAccountBalance.setOnClickListener(this);
        mSubscribe.setOnClickListener(this);
        mDealRecod.setOnClickListener(this);
        mReturnMoneyPlane.setOnClickListener(this);
        noScrollGridView.setOnItemClickListener(this);
        rlSeeAconut.setOnClickListener(this);

        // Presenters are created only after every listener is set.
        initObject();
    }

    private void initObject() {
        mPresenter = new UserPresenter(mContext, this);
        recommendFriendPresenter = new RecommendFriendPresenter(mContext, this);
        mPresenter.attachView(UserFragment.this);
        recommendFriendPresenter.attachView(UserFragment.this);
        // The feedback red point is requested whether or not the page is visible. Statistics and
        // the unread count are requested only when it is visible now; otherwise setUserVisibleHint
        // asks for them once the page is shown.
        mPresenter.getRedPointByUserSuggestion();
        if (getUserVisibleHint()) {
            mPresenter.getStatistics();
            mPresenter.getUnreadMessageCount();
        }
        qiyuUserInfoPresenter = new QIYUUserInfoPresenter(mContext,this);
        qiyuUserInfoPresenter.attachView(UserFragment.this);
        // The entry list must come from the presenter before the adapter is built on it.
        functionBeanList = mPresenter.initData();
        setGridViewAdapter();
    }

    private void setGridViewAdapter() {
        adapter = new GridViewAdapter(mContext, functionBeanList);
        noScrollGridView.setAdapter(adapter);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the avatar and the user name open settings. The balance opens the transfer-out
        // screen for a result with request code 1004. The eye row toggles masking.
        switch (v.getId()) {
            case R.id.setting://设置
            case R.id.tv_user_name1://设置
                IntentUtils.startNewActivity(getActivity(), SettingActivity.class, false);
                break;
            case R.id.fl_msg://消息
                IntentUtils.startNewActivity(getActivity(), MessageCenterActivity.class,false);
                break;
            case R.id.subscribe://认购记录
                IntentUtils.startNewActivity((Activity) mContext, SubscribeRecordActivity.class);
                break;
            case R.id.deal_recod://交易记录
                IntentUtils.startNewActivity((Activity) mContext, DealRecordActivity.class);
                break;
            case R.id.return_money_plane://回款计划
                IntentUtils.startNewActivity((Activity) mContext, ReturnedMoneyPlanActivity.class);
                break;
            case R.id.account_balance://可用余额 转出
                Intent intent = new Intent(mContext, RollOutActivity.class);
                intent.putExtra(AVAILABLEBALANCE, mAvailableBalance);
                IntentUtils.startNewActivityForResult(this, 1004, intent);
                break;
            case R.id.rl_see_aconut://查看资产
                saveEyesStateToSp();
                break;
        }
        // Tracking runs for every click, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存眼睛状态到sp
     */
    private void saveEyesStateToSp() {
       // Reads the current state, stores its opposite and redraws to match, so each tap flips
       // between open and masked.
       boolean eyesOpen = (boolean) SpUtils.getParam("eyes_state",true);
        if (eyesOpen){
            SpUtils.setParam("eyes_state",false);
            eyesCloseView();
        }else {
            SpUtils.setParam("eyes_state",true);
            eyesOpenView();
        }
    }

    /**
     * 显示眼睛关闭状态的view
     */
    private void eyesCloseView() {
        // In the masked view the icon is selected and the name and amounts become asterisks. The
        // total carries its own unit text at 15 sp, and the separate unit label is hidden.
        ivSeeAcount.setSelected(true);
        mTvUserName.setText("***");
        mSubscribeAmount.setText("****");
        mPrincipalInterest.setText("****");
        mTotalAsset.setText("****  万");
        mTotalAsset.setTextSize(15);
        tv_wan.setVisibility(View.GONE);
    }
    /**
     * 显示眼睛打开状态的view
     */
    private void eyesOpenView() {
        ivSeeAcount.setSelected(false);

        // The name is read again from the application, and the amounts come from the stored
        // strings. Before the first statistics response those are null, so the amount fields show
        // empty.
        mTvUserName.setText(MyApplication.getInstance().getUserName());
        mSubscribeAmount.setText(accrual);
        mPrincipalInterest.setText(waitAccrual);
        mTotalAsset.setText(investAmount);
        // Returns the total to 30 sp and shows the separate unit label again, undoing the masked
        // layout.
        mTotalAsset.setTextSize(30);
        tv_wan.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the share dialog with the title, description, invitation URL and logo from the
     * response; a null response does nothing.
     */
    @Override
    public void onSuccessCopyInfo(ContactCustomerServiceRsp.ContactCustomerServiceRspData rspData) {
        if (rspData == null) return;
        ShareHelper.getInstance((Activity) mContext).shareCommonDialog((Activity) mContext, rspData.getTitle(), rspData.getDescription(), rspData.getInvitationUrl(), rspData.getLogoImageUrl(), 0);
    }


    /**
     * Each presenter is detached only if it was created, which covers a destroy before
     * onActivityCreated ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recommendFriendPresenter != null) {
            recommendFriendPresenter.detachView();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (qiyuUserInfoPresenter != null) {
            qiyuUserInfoPresenter.detachView();
        }
    }

    /**
     * Only the result code is compared with 1004, the same number used as the request code for the
     * transfer-out screen. On a match the statistics are reloaded so the balance reflects the
     * transfer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1004 == resultCode) {//刷新统计数据
             mPresenter.getStatistics();
        }
    }

    /**
     * With no presenter yet, the click is only tracked and no screen opens.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mPresenter==null){//mPresenter 为空
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        Intent intent;
        mPresenter.initData().get(position);
        // Reads the flag at the tapped position from a freshly built initData() list, so that list
        // must keep the same order as the grid's list.
        String flag = ((FunctionBean) (mPresenter.initData().get(position))).getFlag();
        if (flag.equals("CardVoucherPackageActivity")) {//卡券包
            IntentUtils.startNewActivity((Activity) mContext, CardVoucherPackageActivity.class);
        } else if (flag.equals("IntegralActivity")) {//积分商城
            IntentUtils.startNewActivity((Activity) mContext, IntegralActivity.class);
        } else if (flag.equals("AddBankCardActivity")) {//绑定银行卡
            IntentUtils.startNewActivity((Activity) mContext, AddBankCardActivity.class);
        } else if (flag.equals("RecommendFriend")) {//推荐好友
            // The recommend-friend page opens only when checkCertification("") returns true;
            // otherwise nothing starts here.
            JumpActivityHelper jumpActivityHelper = new JumpActivityHelper((Activity) mContext,this);
            boolean canJump = jumpActivityHelper.checkCertification("");
            if (canJump){
                 intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("weburl", WebUrl.getRemendFriendUrl());
                intent.putExtra("weburl_article_name", "推荐好友");
                IntentUtils.startNewActivityWithData((Activity) mContext, intent);
            }
        } else if (flag.equals("ContactCustomerServiceActivity")) {//客服
            // User info is requested again before the customer-service screen opens; the response
            // arrives in onSuccessGetQIYUUserinfo.
            qiyuUserInfoPresenter.getWangYiUserInfo();//点击客服时，重新获取一下信息
            IntentUtils.startNewActivity((Activity) mContext, ContactCustomerServiceActivity.class);
        } else if (flag.equals("HelperActivity")) {//帮助中心
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", WebUrl.getHelpCenterUrl());
            intent.putExtra("weburl_article_name", "帮助");
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        } else if (flag.equals("FeedBackWebViewActivity")) {//意见反馈
            // The presenter is told to update the feedback red point before the feedback page is
            // opened.
            mPresenter.updateRedPointByUserSuggestion();//意见反馈红点显示
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", WebUrl.getFeedBackUrl());
            intent.putExtra("weburl_article_name", "意见反馈");
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }else if (flag.equals("FeedBackWebViewActivity2")){//隐私政策
            intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", WebUrl.getPrivacyPolicys());
            intent.putExtra("weburl_article_name", "隐私政策");
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }
        // Every click that gets past the null check is tracked, including flags that match no
        // branch.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Passes the response straight to MainActivity.insertQiyu; the fragment keeps none of it.
     */
    @Override
    public void onSuccessGetQIYUUserinfo(WangYiUserInfoRsp.WangYiUserInfoRspData rspData) {
        MainActivity.insertQiyu(rspData);
    }


}
