/*
 * Builds the home screen and keeps its sections filled from several presenters. onActivityCreated
 * creates the home, customer-info, config and news-flash presenters and fires their requests.
 * Their callbacks below either fill views directly or hand lists to SwipListViewAdapter, which
 * owns the banner, notice, novice and news-flash content. Pull-to-refresh repeats most of those
 * requests, and each success or error callback that handles home or news data stops the refresh
 * spinner. Shared Globals flags, checked on tab visibility and on resume, trigger a one-time
 * reload of products or the risk score. Click callbacks from the adapter and header views open web
 * pages or product screens through IntentUtils.
 */
package com.ellezo.pratt.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.Globals;
import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.ConfigInfoPresenter;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;
import com.ellezo.pratt.home.model.HomeIconStatusRsp;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp1;
import com.ellezo.pratt.home.model.HotProductDescriptionBean;
import com.ellezo.pratt.home.model.MyDataRsp;
import com.ellezo.pratt.home.model.NewsFlashRsp;
import com.ellezo.pratt.home.presenter.HomePresenter;
import com.ellezo.pratt.home.presenter.NewsFlashPresenter;
import com.ellezo.pratt.integra.view.IntegralActivity;
import com.ellezo.pratt.mine.model.WangYiUserInfoRsp;
import com.ellezo.pratt.mine.presenter.QIYUUserInfoPresenter;
import com.ellezo.pratt.mine.view.CardVoucherPackageActivity;
import com.ellezo.pratt.mine.view.IQIYUUserinfoView;
import com.ellezo.pratt.product.view.ProductDetailActivity;
import com.ellezo.pratt.product.view.ReturnedMoneyPlanActivity;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.user.UserInfo;
import com.ellezo.pratt.widget.HomePageScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 首页
 */
@SensorsDataFragmentTitle(title = "首页")
public class HomeFragment extends BaseFragment implements View.OnClickListener, IHomeView,
        SwipListViewAdapter.OnNoticeItemClickListener, SwipListViewAdapter.OnBannerItemClickListener,
        SwipListViewAdapter.OnMiddleContentClickListener, HomePageScrollView.OnAlphaChangeListener,
        SwipListViewAdapter.OnNoviceExclusiveItemClickListener, IQIYUUserinfoView,
        ConfigInfoPresenter.OnGetConfigInfoRspListener, INewsFlashView, SwipListViewAdapter.OnNewsFlashClickListener {
    private HomePresenter mPresenter;
    private QIYUUserInfoPresenter qiyuUserInfoPresenter;
    private SwipeRefreshLayout mPtrFrame;
    /**
     * Created in initListener; the data callbacks push lists into it and onClick reads its linkUrl
     * for the help button.
     */
    public SwipListViewAdapter mAdapter;
    private RelativeLayout mRlRoot;
    private HomePageScrollView mScrollView;
    /**
     * rv_title_home is the floating title bar whose alpha follows the scroll position; tv_help and
     * tv_online_contract are its click targets.
     */
    private View rv_title_home, tv_online_contract, tv_help;
    public static final String ALLOW_SHARE = "allow_share";
    private LinearLayout mHomeRecommend, llNoviceExclusiveParent;
    public static final String HAS_BINDCARD = "1";
    public static final String NO_BINDCARD = "2";
    private TextView tv_recommend_content, tv_recommend_title, newFishTitle, newFishTitle1;
    private ConfigInfoPresenter configInfoPresenter;
    private NewsFlashPresenter newsFlashPresenter;
    private ImageView ivCustomerSevice;
    public static final int HAS_CERT = 1;   //已实名
    public static final int NO_CERTD = 2;   //未实名
    /**
     * Set by onSuccessGetIconShowOrNot and read by showActivityDialog; while null or empty,
     * tapping the customer-service icon does nothing.
     */
    private String iconUrl;
    public static boolean isRead = true;
    public static boolean isAautoScroll = true;      //轮播是否自动切换

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mScrollView = mRootView.findViewById(R.id.sv_home_page);
        rv_title_home = mRootView.findViewById(R.id.rv_title_home);
        mHomeRecommend = mRootView.findViewById(R.id.home_recommend);
        llNoviceExclusiveParent = mRootView.findViewById(R.id.ll_novice_exclusive_parent);
        newFishTitle = mRootView.findViewById(R.id.newFishTitle);
        newFishTitle1 = mRootView.findViewById(R.id.newFishTitle1);
        tv_recommend_title = mRootView.findViewById(R.id.tv_recommend_title);
        tv_recommend_content = mRootView.findViewById(R.id.tv_recommend_content);
        mPtrFrame = mRootView.findViewById(R.id.ptr_frame);
        mRlRoot = mRootView.findViewById(R.id.rl_root);
        tv_help = mRootView.findViewById(R.id.tv_help);
        tv_online_contract = mRootView.findViewById(R.id.tv_online_contract);
        ivCustomerSevice = mRootView.findViewById(R.id.iv_customer_sevice);
        // The title bar starts fully transparent and only appears once onAlphaChange reports a
        // non-zero value.
        rv_title_home.setAlpha(0);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new HomePresenter(mContext, this);
        qiyuUserInfoPresenter = new QIYUUserInfoPresenter(mContext, this);
        mPresenter.attachView(this);
        qiyuUserInfoPresenter.attachView(this);
        configInfoPresenter = new ConfigInfoPresenter();
        // Requests the "HotProductDescription" setting, whose JSON value later fills the recommend
        // title and content in onGetConfigInfoSuccess.
        configInfoPresenter.getConfigurationInformation("HotProductDescription");
        mPresenter.getHotProduct();
        mPresenter.getIntroduce();
        mPresenter.getNoviceProduct();
        mPresenter.getShowIconStatus();
        // Icon status and my-data are fetched here only; pull-to-refresh does not repeat them, and
        // my-data reloads again only through Globals.refreshHomeRiskScore.
        mPresenter.getMyData();
        newsFlashPresenter = new NewsFlashPresenter(mContext, this);
        newsFlashPresenter.attachView(this);
        newsFlashPresenter.getNewsFlashIndex();
        // Runs last: it creates mAdapter and registers this fragment as the config-info listener,
        // both of which the response callbacks rely on.
        initListener();
    }


    private void initListener() {
        mPtrFrame.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When hosted in MainActivity and that activity has no toolbar settings yet
                // (rspData null), a refresh also asks its presenter to fetch them again.
                if (mContext instanceof MainActivity) {
                    MainActivity activity = (MainActivity) mContext;
                    if(activity.rspData == null) {
                        if(activity.mActivityPresenter != null) {
                            activity.mActivityPresenter.getToolbarSetting();
                        }
                    }
                }
                if (mAdapter != null) {
                    // The adapter is told a refresh is starting before the new requests go out.
                    mAdapter.onRefreshBegin();
                }
                // Refresh repeats the hot product, introduction and novice product requests, but
                // not icon status or my-data.
                if (mPresenter != null) {
                    mPresenter.getHotProduct();
                    mPresenter.getIntroduce();
                    mPresenter.getNoviceProduct();
                }
                if(newsFlashPresenter != null) {
                    newsFlashPresenter.getNewsFlashIndex();
                }
                mAdapter.onPause();
            }
        });
        mAdapter = new SwipListViewAdapter(getActivity());
        mAdapter.setRootView(mRlRoot);
        mAdapter.setOnNoticeItemClickListener(this);
        mAdapter.setOnNoviceExclusiveItemClickListener(this);
        mAdapter.setOnBannerItemClickListener(this);
        mAdapter.setOnMiddleContentClickListener(this);
        mAdapter.setOnNewsFlashNoticeItemClickListener(this);
        mScrollView.setOnAlphaChangeListener(this);
        rv_title_home.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        tv_online_contract.setOnClickListener(this);
        ivCustomerSevice.setOnClickListener(this);
        configInfoPresenter.setOnGetConfigInfoRspListener(this);
    }

    /**
     * Called as the fragment's tab becomes shown or hidden: the adapter is resumed or paused to
     * match. A pending Globals flag is cleared only when mPresenter exists, so a hint that arrives
     * before onActivityCreated leaves the flag set for onResume to handle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume();
            } else {
                mAdapter.onPause();
            }
        }
        if (isVisibleToUser && Globals.refreshHomeProduct) {
            LogUtils.d("mContext", "我在首页onResume方法调用了接口");
            if (mPresenter != null) {
                mPresenter.getHotProduct();
                mPresenter.getNoviceProduct();
                // Clearing the flag makes the reload happen once per request from elsewhere, not
                // on every visit.
                Globals.refreshHomeProduct = false;
            }
        }

        if (isVisibleToUser && Globals.refreshHomeRiskScore) {
            if (mPresenter != null) {
                mPresenter.getMyData();
                Globals.refreshHomeRiskScore = false;
            }
        }
    }

    /**
     * Repeats the flag checks from setUserVisibleHint, but only while this tab is the visible one,
     * which covers coming back from another activity. Whichever of the two runs first consumes the
     * flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean userVisibleHint = getUserVisibleHint();
        LogUtils.d("mContextHome", "" + userVisibleHint);
        if (userVisibleHint && Globals.refreshHomeProduct) {

            if (mPresenter != null) {
                mPresenter.getHotProduct();
                mPresenter.getNoviceProduct();
                Globals.refreshHomeProduct = false;
            }
        }
        if (userVisibleHint && Globals.refreshHomeRiskScore) {
            if (mPresenter != null) {
                mPresenter.getMyData();
                Globals.refreshHomeRiskScore = false;
            }
        }
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_customer_sevice:
                // The customer-service icon opens the activity page stored in iconUrl.
                showActivityDialog();
                break;
            case R.id.tv_help:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // linkUrl comes from the adapter after onSuccessIntroduce; the help button is only
                // visible when it is non-null.
                intent.putExtra("weburl", mAdapter.linkUrl);
                IntentUtils.startNewActivityWithData((Activity) mContext, intent);
                break;
            case R.id.tv_online_contract:
                // Asks for the customer-service user info, which arrives in
                // onSuccessGetQIYUUserinfo and goes to MainActivity.insertQiyu, while the consult
                // screen is opened at once without waiting for it.
                qiyuUserInfoPresenter.getWangYiUserInfo();
                MainActivity.consultService(mContext, "", "大金所首页在线客服", null);
                break;
            default:
                break;
        }
        // Placed after the switch so every click, whatever its id, is reported to the analytics
        // SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showActivityDialog() {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        Intent intent1 = new Intent(mContext, WebViewActivity.class);
        intent1.putExtra("weburl", iconUrl);
        mContext.startActivity(intent1);
        // The bottom-to-top transition is applied right after the start call so it replaces the
        // default animation.
        IntentUtils.setIntentTransitionBottomToTop((Activity) mContext);
    }

    @Override
    public void onGetConfigInfoStart() {

    }

    @Override
    public void onGetConfigInfoError(Throwable throwable) {

    }

    @Override
    public void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData rspData) {

        // A null response or empty setting value leaves the recommend texts as they were.
        if (rspData == null || TextUtils.isEmpty(rspData.getSettingValue())) {
            return;
        }
        // settingValue holds JSON that GsonUtils turns into the title and content shown in the
        // recommend header.
        HotProductDescriptionBean descriptionBean = GsonUtils.GsonToBean(rspData.getSettingValue(), HotProductDescriptionBean.class);
        tv_recommend_title.setText(descriptionBean.getTitle());
        tv_recommend_content.setText(descriptionBean.getContent());
    }

    @Override
    public void onSuccessNoviceProduct(HomeNoviceProductRsp1.HomeNoviceProductRsp1Data rspData) {
        // The novice section is hidden for null data or a null or empty product list; otherwise it
        // is shown, the list goes to the adapter, and the section titles come from the same
        // response.
        if (rspData == null) {
            llNoviceExclusiveParent.setVisibility(View.GONE);
            return;
        }
        ArrayList<HomeNoviceProductRsp1.Prodcuts> prodcuts = rspData.getProdcuts();
        if (prodcuts == null || prodcuts.size() == 0) {
            llNoviceExclusiveParent.setVisibility(View.GONE);
        } else {
            llNoviceExclusiveParent.setVisibility(View.VISIBLE);
            mAdapter.onNoviceExclusive(prodcuts);
            newFishTitle.setText(rspData.getTitle());
            newFishTitle1.setText(rspData.getContent());
        }
    }

    @Override
    public void onSuccessGetIconShowOrNot(HomeIconStatusRsp.HomeIconStatusRspData rspData) {
        if (rspData == null) {
            return;
        }
        iconUrl = rspData.getIconUrl();
        // The customer-service icon is shown only when the server says so, and its target URL is
        // stored at the same time.
        ivCustomerSevice.setVisibility(rspData.isShowIcon() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(ArrayList<HomeNoviceProductRsp.HomeNoviceProductRspData> dataArrayList) {
        mPtrFrame.setRefreshing(false);
        // A null or empty list leaves mHomeRecommend in its current visibility rather than hiding
        // it.
        if (dataArrayList != null && dataArrayList.size() != 0) {
            mHomeRecommend.setVisibility(View.VISIBLE);
            mAdapter.onCommunityNotice(dataArrayList);
        }
    }

    @Override
    public void onSuccessIntroduce(HomeIntroduceRsp.HomeIntroduceRspData data) {
        mPtrFrame.setRefreshing(false);
        // The adapter extracts linkUrl from this data, so the check below must follow this call;
        // an empty but non-null linkUrl still shows the help button.
        mAdapter.onLoadServiceNewSuccess(data);
        if (mAdapter.linkUrl == null) {
            tv_help.setVisibility(View.GONE);
        } else {
            tv_help.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        mPtrFrame.setRefreshing(false);
    }

    @Override
    public void onSuccessGetMyData(MyDataRsp.MyDataRspData rspData) {
        if (rspData == null) {
            return;
        }
        // Stores the risk score in the UserInfo singleton for other screens to read.
        UserInfo.instance().setRiskScore(rspData.getRiskScore());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ArrayList<HomeNoviceProductRsp.HomeNoviceProductRspData> data) {
        // Defaults to an empty id when the list entry is null.
        String productId = "";
        HomeNoviceProductRsp.HomeNoviceProductRspData homeNoviceProductRspData = data.get(position);
        if (homeNoviceProductRspData != null) {
            productId = homeNoviceProductRspData.getProductId();
        }
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("product_name", homeNoviceProductRspData.getProductName());
        // Started for a result with request code 1001 so onActivityResult can reload products
        // after the detail screen closes.
        IntentUtils.startNewActivityForResult(this, 1001, intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns result code 1001, the home products reload and
        // Globals.refreshProductListProduct is set so the product list screen reloads too.
        if (resultCode == 1001) {
            mPresenter.getHotProduct();
            mPresenter.getNoviceProduct();
            Globals.refreshProductListProduct = true;
        }
    }

    @Override
    public void onItemClick(int position, ArrayList<HomeIntroduceRsp.RecordList> data) {
        jumpActivity(position, data, false);
    }


    /**
     * Opens the link of record p in WebViewActivity.
     */
    private void jumpActivity(int p, ArrayList<HomeIntroduceRsp.RecordList> data, boolean isTuangou) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("weburl", data.get(p).getLinkUrl());
        IntentUtils.startNewActivityWithData((Activity) mContext, intent);
    }

    @Override
    public void onClickMiddleContet(HomeIntroduceRsp.RecordList data) {
        // openMode 1 opens a native screen chosen by bannerNum: "1" card vouchers, "2" hot
        // activities, "4" integral, "9" returned-money plan. openMode 2 with bannerNum "3" opens
        // linkUrl in the web view, so openMode 2 with "3" and link L loads L. Any other
        // combination does nothing.
        int openMode = data.getOpenMode();
        String bannerNum = data.getBannerNum();
        if (openMode == 1) {
            if (bannerNum.equals("1")) {
                IntentUtils.startNewActivity((Activity) mContext, CardVoucherPackageActivity.class);
            } else if (bannerNum.equals("2")) {
                IntentUtils.startNewActivity((Activity) mContext, HotActivitiesListActivity.class);
            } else if (bannerNum.equals("4")) {
                IntentUtils.startNewActivity((Activity) mContext, IntegralActivity.class);
            } else if (bannerNum.equals("9")) {
                IntentUtils.startNewActivity((Activity) mContext, ReturnedMoneyPlanActivity.class);
            }
        } else if (openMode == 2) {
            if (bannerNum.equals("3")) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("weburl", data.getLinkUrl());
                IntentUtils.startNewActivityWithData((Activity) mContext, intent);
            }
        }
    }

    @Override
    public void onAlphaChange(float y) {
        rv_title_home.setAlpha(y);
        // At exactly 0 the bar is set to GONE, so it takes no space or touches; any other value
        // shows it at that alpha.
        rv_title_home.setVisibility(y == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNoviceExclusiveItemClick(AdapterView<?> parent, View view, int position, long id, ArrayList<HomeNoviceProductRsp1.Prodcuts> data) {
        // Unlike onItemClick, this starts the detail screen without a result, so returning from it
        // does not trigger the onActivityResult reload.
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        intent.putExtra("product_id", data.get(position).getProductId());
        intent.putExtra("product_name", data.get(position).getProductName());
        IntentUtils.startNewActivityWithData((Activity) mContext, intent);
    }

    @Override
    public void onSuccessGetQIYUUserinfo(WangYiUserInfoRsp.WangYiUserInfoRspData rspData) {
        MainActivity.insertQiyu(rspData);
    }

    @Override
    public void onSuccessGetNewsFlash(ArrayList<NewsFlashRsp.NewsFlashRspData> rspDataArrayList) {
        mPtrFrame.setRefreshing(false);
        if (rspDataArrayList != null && rspDataArrayList.size() != 0) {
            // A null or empty list keeps whatever news flash the adapter already holds.
            mAdapter.onLoadServiceNewsFlashSuccess(rspDataArrayList);
        }
    }

    @Override
    public void onErrorGetNewsFlash() {
        mPtrFrame.setRefreshing(false);
    }

    @Override
    public void onRecommendImgClick(View v, ArrayList<NewsFlashRsp.NewsFlashRspData> mesList) {
        // Only the first message's actionUrl is used; an empty URL makes the tap do nothing.
        if(mesList == null || mesList.get(0) == null) {
            return;
        }
        if(!TextUtils.isEmpty(mesList.get(0).getActionUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", mesList.get(0).getActionUrl());
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }
    }

    @Override
    public void onBottomListItemClick(AdapterView<?> parent, View view, int position, long id, ArrayList<NewsFlashRsp.NewsFlashRspData> mesList) {
        // Opens the tapped message's actionUrl in the web view; a null entry or an empty URL makes
        // the tap do nothing.
        if(mesList == null || mesList.get(position) == null) {
            return;
        }
        if(!TextUtils.isEmpty(mesList.get(position).getActionUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("weburl", mesList.get(position).getActionUrl());
            IntentUtils.startNewActivityWithData((Activity) mContext, intent);
        }
    }
}
