/*
 * Shows the user's points screen: the current balance, up to three exchangeable prizes, and links
 * to the exchange, exchange-record, detail and help screens. Setup runs as a chain (onCreate →
 * initView → initListener → initObject), and initObject creates and attaches both presenters and
 * then asks for the data once with getMyIntegration. The IIntegralView callbacks such as
 * onSuccessGetCouldExchangeGoodsList and onSuccessGetCouldUseIntegral then fill the views. A swipe
 * gesture or an ExchangeIntegralEvent from EventBus reloads through onRefresh. The EventBus
 * registration made in onCreate is removed in onDestroy, where both presenters are also detached.
 */
package com.ellezo.pratt.integra.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.common.WebUrl;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.event.ExchangeIntegralEvent;
import com.ellezo.pratt.home.view.WebViewActivity;
import com.ellezo.pratt.integra.model.IntegralRsp;
import com.ellezo.pratt.integra.model.IntegrationEndDayPromptRsp;
import com.ellezo.pratt.integra.presenter.IntegralPresenter;
import com.ellezo.pratt.mine.model.ContactCustomerServiceRsp;
import com.ellezo.pratt.mine.presenter.RecommendFriendPresenter;
import com.ellezo.pratt.mine.view.IRecommednFriendView;
import com.ellezo.pratt.mine.view.LookExchangeGoodsActivity;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralActivity extends TitleBarActivity implements View.OnClickListener, IIntegralView, SwipeRefreshLayout.OnRefreshListener, IRecommednFriendView {
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvIntegraAmount;
    private FrameLayout flCurrIntegra;
    private TextView tvIntegral1;
    private TextView tvGetIntegral;
    private ListView listView;
    private IntegralListViewAdapter listViewAdapter;
    /**
     * Tap targets for the first, second and third prize slots; onClick maps them to list indexes
     * 0, 1 and 2.
     */
    private RelativeLayout rl_tab1, rl_tab2, rl_tab3;
    private TextView tv_exchange1, tv_exchange2, tv_exchan, tv_exchange3, tv_exchange4, tv_exchan1, tv_cost_type, tv_cost_type1, tv_cost_type2;
    private TextView content_tv;//兑换商品
    private SimpleDraweeView sdv1, sdv2, sdv3;
    private IntegralPresenter presenter;
    /**
     * Attached alongside presenter; its result arrives in onSuccessCopyInfo, which opens the
     * recommend-friend web page.
     */
    public RecommendFriendPresenter recommendFriendPresenter;
    private TextView tvExchangeGoods, tvExchangeIntegral, tvLookMore, tvIntegralDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integra);
        // The EventBus default instance keeps a reference to this subscriber until the unregister
        // call in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        setTitleRightText();//设置右标题.
        initView();
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the event; it only
     * reloads the balance and prize data.
     */
    @Subscribe
    public void dealExchangeIntegralEvent(ExchangeIntegralEvent event) {
        onRefresh();
    }

    /**
     * Must run before any listener or presenter use: initListener and initObject, which it calls
     * at the end, read the fields assigned here.
     */
    private void initView() {
        tvIntegralDetail = (TextView) findViewById(R.id.tv_integral_detail);
        tvIntegralDetail.setOnClickListener(this);
        tvExchangeGoods = (TextView) findViewById(R.id.tv_exchange_goods);
        tvIntegraAmount = (TextView) findViewById(R.id.tv_integra_amount);
        flCurrIntegra = (FrameLayout) findViewById(R.id.fl_curr_integra);
        tvExchangeIntegral = (TextView) findViewById(R.id.tv_exchange_integral);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        tvIntegral1 = (TextView) findViewById(R.id.tv_integral1);
        sdv1 = (SimpleDraweeView) findViewById(R.id.sdv_integral1);
        content_tv = (TextView) findViewById(R.id.content_tv);
        tv_exchange1 = (TextView) findViewById(R.id.tv_exchange1);
        tv_exchange2 = (TextView) findViewById(R.id.tv_exchange2);
        tv_cost_type = (TextView) findViewById(R.id.tv_cost_type);
        tv_cost_type1 = (TextView) findViewById(R.id.tv_cost_type1);
        tv_cost_type2 = (TextView) findViewById(R.id.tv_cost_type2);
        sdv2 = (SimpleDraweeView) findViewById(R.id.sdv2);
        tv_exchange3 = (TextView) findViewById(R.id.tv_exchange3);
        tv_exchange4 = (TextView) findViewById(R.id.tv_exchange4);
        tv_exchan = (TextView) findViewById(R.id.tv_exchan);
        sdv3 = (SimpleDraweeView) findViewById(R.id.sdv3);
        tvGetIntegral = (TextView) findViewById(R.id.tv_get_integral);
        tv_exchan1 = (TextView) findViewById(R.id.tv_exchan1);
        rl_tab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        rl_tab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        rl_tab3 = (RelativeLayout) findViewById(R.id.rl_tab3);
        listView = (ListView) findViewById(R.id.lv_integral);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sfl_refersh);
        initListener();
    }

    private void initListener() {
        rl_tab1.setOnClickListener(this);
        rl_tab2.setOnClickListener(this);
        rl_tab3.setOnClickListener(this);
        flCurrIntegra.setOnClickListener(this);
        tvExchangeGoods.setOnClickListener(this);
        tvExchangeIntegral.setOnClickListener(this);
        tvLookMore.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        initObject();
    }

    /**
     * Both presenters get this activity as context and as view; the single getMyIntegration
     * request here is the first data load, and later loads come only from onRefresh.
     */
    private void initObject() {
        presenter = new IntegralPresenter(this, this);
        recommendFriendPresenter = new RecommendFriendPresenter(this, this);
        presenter.attachView(this);
        recommendFriendPresenter.attachView(this);
        presenter.getMyIntegration();
        listViewAdapter = new IntegralListViewAdapter(this);
        listView.setAdapter(listViewAdapter);
    }

    /**
     * Called in onCreate before initView, since it needs only the title bar; the right button
     * opens WebViewActivity with the URL from WebUrl.getUseDesUrl.
     */
    private void setTitleRightText() {
        getTitleView().setRightTextButton("使用说明", getResources().getColor(R.color.blue_button_can_click_djs));
        getTitleView().setOnRightTvClickListener(new TitleView.OnRightTvClickListener() {
            @Override
            public void onRightTvClick(View label, View contctInfo) {
                Intent intent = new Intent(IntegralActivity.this, WebViewActivity.class);
                intent.putExtra("weburl", WebUrl.getUseDesUrl());
                intent.putExtra("weburl_article_name", "使用说明");//添加一个参数.
                IntentUtils.startNewActivityWithData(IntegralActivity.this, intent);
            }
        });
    }


    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("我的积分");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks on any other view fall to default and only reach the tracking call below.
        switch (view.getId()) {
            case R.id.rl_tab1:
                startNewActivityWithData(0);
                break;
            case R.id.rl_tab2:
                startNewActivityWithData(1);
                break;
            case R.id.rl_tab3:
                startNewActivityWithData(2);
                break;
            case R.id.fl_curr_integra:
                // The result comes back in onSuccessGetIntegrationEndDayPrompt; this frame is
                // hidden when the balance is empty or "0", so the prompt can't be requested then.
                presenter.getIntegrationEndDayPrompt();//获取积分到期提示.
                break;
            case R.id.tv_look_more:
            // Both tv_look_more and tv_exchange_goods open the same exchange screen.
            case R.id.tv_exchange_goods://兑换更多商品
                IntentUtils.startNewActivity(IntegralActivity.this, ExchangeIntegralActivity.class);
                break;
            case R.id.tv_exchange_integral:
                IntentUtils.startNewActivity(IntegralActivity.this, LookExchangeGoodsActivity.class);
                break;
            case R.id.tv_integral_detail:
                // With no break this case runs on into default, which only breaks, so the outcome
                // is the same.
                IntentUtils.startNewActivity(IntegralActivity.this, IntegralDetialActicity.class);
            default:
                break;
        }
        // Runs after the switch for every click, whichever id was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the prize list held by presenter and returns silently when the list is null, too short
     * or holds a null entry; for example with two prizes loaded, tapping the third tab gives index
     * 2, 2 <= 2 holds, and nothing opens.
     */
    public void startNewActivityWithData(int index) {
        ArrayList<IntegralRsp.IntegrationPrizeDTOList> integrationPrizeDTOLists = presenter.getIntegrationPrizeDTOList();
        if (integrationPrizeDTOLists == null) {
            return;
        }
        if (integrationPrizeDTOLists.size() <= index) {
            return;
        }
        IntegralRsp.IntegrationPrizeDTOList mIntegrationPrizeDTOList = integrationPrizeDTOLists.get(index);
        if (mIntegrationPrizeDTOList == null) {
            return;
        }
        Intent intent = new Intent(IntegralActivity.this, ExchangeIntegralDetialActivity.class);
        // Only the prize id is passed; the detail screen works from that id alone.
        intent.putExtra("prizeId", mIntegrationPrizeDTOList.getPrizeId());
        IntentUtils.startNewActivityWithData(this, intent);

    }


    /**
     * Fills up to three fixed slots in list order, stopping after the first or second when the
     * list has one or two entries; slots it skips, and images whose URL is empty, keep whatever
     * they showed before.
     */
    @Override
    public void onSuccessGetCouldExchangeGoodsList(ArrayList<IntegralRsp.IntegrationPrizeDTOList> integrationPrizeDTOList) {//兑换列表显示.
        if (integrationPrizeDTOList == null || integrationPrizeDTOList.size() == 0) {
            return;
        }
        IntegralRsp.IntegrationPrizeDTOList firstPrize = integrationPrizeDTOList.get(0);
        content_tv.setText(firstPrize.getShowName());
        tvIntegral1.setText(firstPrize.getPrizeName());
        tv_cost_type.setText(firstPrize.getPrizeTypeName());
        // The value is formatted by DoubleUtils and joined to the unit with no separator.
        String data = DoubleUtils.formatDoubleForEarnings(firstPrize.getPrizeValue());
        tv_cost_type2.setText(data + firstPrize.getPrizeUnit());
        // Color.parseColor throws IllegalArgumentException when getColor is not a color string it
        // recognises.
        tv_cost_type.setTextColor(Color.parseColor(firstPrize.getColor()));
        tv_cost_type2.setTextColor(Color.parseColor(firstPrize.getColor()));
        // The first slot uses the full image URL; the second and third use getSmallImgUrl.
        if (!TextUtils.isEmpty(firstPrize.getImgUrl())) {
            sdv1.setImageURI(Uri.parse(firstPrize.getImgUrl()));
        }
        if (integrationPrizeDTOList.size() == 1) {
            return;
        }
        IntegralRsp.IntegrationPrizeDTOList secondPrize = integrationPrizeDTOList.get(1);
        tv_exchange1.setText(secondPrize.getShowName());
        tv_exchange2.setText(secondPrize.getPrizeName());
        String data1 = DoubleUtils.formatDoubleForEarnings(secondPrize.getPrizeValue());
        tv_exchan.setText(data1 + secondPrize.getPrizeUnit());
        tv_exchan.setTextColor(Color.parseColor(secondPrize.getColor()));
        if (!TextUtils.isEmpty(secondPrize.getSmallImgUrl())) {
            sdv2.setImageURI(Uri.parse(secondPrize.getSmallImgUrl()));
        }
        if (integrationPrizeDTOList.size() == 2) {
            return;
        }
        IntegralRsp.IntegrationPrizeDTOList thirdPrize = integrationPrizeDTOList.get(2);
        tv_exchange3.setText(thirdPrize.getShowName());
        tv_exchange4.setText(thirdPrize.getPrizeName());
        String data2 = DoubleUtils.formatDoubleForEarnings(thirdPrize.getPrizeValue());
        tv_exchan1.setText(data2 + thirdPrize.getPrizeUnit());
        tv_exchan1.setTextColor(Color.parseColor(thirdPrize.getColor()));
        if (!TextUtils.isEmpty(thirdPrize.getSmallImgUrl())) {
            sdv3.setImageURI(Uri.parse(thirdPrize.getSmallImgUrl()));
        }
    }


    /**
     * The list passed in is ignored; any successful result hides the earn-points heading and its
     * list, so listViewAdapter is never shown once this has run.
     */
    @Override
    public void onSuccessGetExchangeIntegralWayList(ArrayList<IntegralRsp.IntegrationWayConditionList> integrationWayConditionLists) {
        //隐藏赚取积分的模块.
        tvGetIntegral.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessGetCouldUseIntegral(String integra) {
        // Only an empty string or exactly "0" hides the frame; "0.00" would still show it. The
        // text is set in both cases.
        if (TextUtils.isEmpty(integra) || "0".equals(integra)) {
            flCurrIntegra.setVisibility(View.GONE);
        } else {
            flCurrIntegra.setVisibility(View.VISIBLE);
        }
        tvIntegraAmount.setText(integra);
    }

    @Override
    public void onSuccessGetIntegrationEndDayPrompt(IntegrationEndDayPromptRsp.IntegrationEndDayPromptRspData integrationEndDayPromptRspData) {
        // integrationEndDayPromptRspData must be non-null, since its prompt text is read directly;
        // the dialog instance is not kept.
        new LookAccountInfoDialog(this, "积分到期提示", integrationEndDayPromptRspData.getIntegrationEndDayPrompt());
    }

    /**
     * Both the swipe gesture and ExchangeIntegralEvent land here; only the main data is reloaded,
     * not the expiry prompt.
     */
    @Override
    public void onRefresh() {
        presenter.getMyIntegration();
    }

    /**
     * onRefresh does not stop the swipe spinner itself; this call is what clears it.
     */
    public void stopRefersh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccessCopyInfo(ContactCustomerServiceRsp.ContactCustomerServiceRspData copyInfo) {
        // Only whether copyInfo is null matters here; its fields are not read, and the page URL
        // comes from WebUrl.getRemendFriendUrl.
        if (copyInfo == null) {
            return;
        }
        Intent intent = new Intent(IntegralActivity.this, WebViewActivity.class);
        intent.putExtra("weburl", WebUrl.getRemendFriendUrl());
        intent.putExtra("weburl_article_name", "推荐好友");//添加一个参数.
        IntentUtils.startNewActivityWithData(this, intent);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached and the EventBus registration removed, so no callback or
        // event reaches this destroyed activity.
        super.onDestroy();
        presenter.detachView();
        recommendFriendPresenter.detachView();
        //反注册掉..
        EventBus.getDefault().unregister(this);
    }

}
