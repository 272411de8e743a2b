/*
 * Screen listing prizes that can be exchanged for integral points. It offers pull-to-refresh, a
 * tap-to-load-more footer, the user's unused point total and a draggable refresh button. On
 * creation it registers with EventBus, asks the presenter for the point total and for prompt
 * texts, then installs the pull handler and starts an automatic refresh. The presenter fills the
 * adapter and calls back through the IExchangeIntegralListView methods, which switch the footer
 * between view-more, loading, show-all and no-network text. Other screens can post an
 * ExchangeIntegralEvent to force a reload or to close this one.
 */
package com.ellezo.pratt.integra.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.ExchangeIntegralEvent;
import com.ellezo.pratt.home.view.IExchangeIntegralListView;
import com.ellezo.pratt.integra.model.ExchangeIntegralListRsp;
import com.ellezo.pratt.integra.model.NoUseIntegralRsp;
import com.ellezo.pratt.integra.presenter.ExchangeIntegralListPresenter;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExchangeIntegralActivity extends TitleBarActivity implements AdapterView.OnItemClickListener,IExchangeIntegralListView,View.OnClickListener{
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private ListViewDataAdapter<ExchangeIntegralListRsp.RecordList> mAdapter;
    private ExchangeIntegralListPresenter mPresenter;
    private TextView tvMore,tvAll;
    private LinearLayout llMore;
    private ImageView ivArrow;
    private BuriedPointPresenter buriedPointPresenter;
    /**
     * Footer prompt texts from getPromptSettings; they stay null until that response arrives.
     */
    private String viewMore,loading,showAll,noNetwork;
    /**
     * Used only for the delayed load-more request, so that a pending post can be dropped on
     * another tap or in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private SimpleMultiStateView mMultiStateVeiw;
    private TextView tvNoUseIntegarl;
    /**
     * Bounds in screen pixels for dragging ivRefresh.
     */
    private int screenWidth,screenHeight;
    private ImageView ivRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_integral);
        // Registered here and unregistered in onDestroy, so refershList receives
        // ExchangeIntegralEvent posts only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tvNoUseIntegarl = (TextView) findViewById(R.id.tv_no_use_integarl);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mListView = (ListView) findViewById(R.id.listView);
        mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiw);
        DisplayMetrics dm = getResources()
                .getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels -120;
        mPtr.setResistance(3.7f);
        // The footer holds the view-more control, which gives the list one extra row after the
        // data rows; onItemClick relies on that.
        mListView.addFooterView(view);
        initObject();
    }

    /**
     * 初始化实例
     */
    private void initObject() {
        buriedPointPresenter = new BuriedPointPresenter();
        mPresenter = new ExchangeIntegralListPresenter(this,this);
        mPresenter.attachView(this);
        // The point total and the prompt texts are requested alongside the list, and their
        // callbacks may arrive in any order.
        mPresenter.getNoUseIntegration();
        mPresenter.getPromptSettings();
        mAdapter = new ListViewDataAdapter<>();
        // The activity is passed with the holder class because ExchangeIntegralViewHolder is an
        // inner class, and creating it needs an enclosing instance.
        mAdapter.setViewHolderClass(this, ExchangeIntegralViewHolder.class);
        mListView.setAdapter(mAdapter);
        initListener();
    }

    private void initListener(){
        mListView.setOnItemClickListener(this);
        llMore.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivRefresh.setOnTouchListener(movingEventListener);
        refersh();
    }

    /*
    获取列表数据
     */
    private void refersh() {
        // Each call installs a fresh handler in place of the previous one and then starts an
        // automatic refresh, so calling this method reloads the list from page one.
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Without network, both pull directions are refused and a toast is shown. The
                // scroll check is made against mListView, not against the content view passed in.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests with the presenter's current pageIndex; in this class only
                // onRefreshBegin resets it.
                mPresenter.getExchangeIntegralList();
                buriedPointPresenter.buriedPoint(23);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoRefresh(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets paging to the first page and restores the footer that showOnePageView may
                // have hidden or showNoMoreView may have disabled, then requests the list.
                mPresenter.pageIndex = 1;
                llMore.setVisibility(View.VISIBLE);
                llMore.setEnabled(true);
                tvAll.setVisibility(View.GONE);
                mPresenter.getExchangeIntegralList();
                buriedPointPresenter.buriedPoint(23);
            }
        });
        mPtr.autoRefresh(true);
    }

    @Subscribe
    public void refershList(ExchangeIntegralEvent exchangeIntegralEvent){
        // Only the types "refersh" and "finish" act; any other type is ignored.
        if("refersh".equals(exchangeIntegralEvent.getType())){
            refersh();
            mPresenter.getNoUseIntegration();
        }else if("finish".equals(exchangeIntegralEvent.getType())){
            finish();
        }
    }

    /**
     * 列表点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<ExchangeIntegralListRsp.RecordList>  recordList = getAdapter().getDataList();
        // The position < size check skips the footer row. With 10 records the footer sits at
        // position 10, which fails the check.
        if(recordList != null && recordList.size() != 0 && position < recordList.size() && recordList.get(position) != null) {
            Intent intent = new Intent(this, ExchangeIntegralDetialActivity.class);
            intent.putExtra("prizeId", recordList.get(position).getPrizeId());
            IntentUtils.startNewActivityWithData(this, intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public ListViewDataAdapter<ExchangeIntegralListRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public void onSuccessGetHotList(ArrayList<ExchangeIntegralListRsp.RecordList> recordList) {
        // viewMore is still null if the prompt settings have not arrived yet;
        // onSuccessGetPromptSettings fills the text in that case.
        tvMore.setText(viewMore);

    }

    @Override
    public void onSuccessGetNoUseIntegral(NoUseIntegralRsp.NoUseIntegralRspData data) {
        if (data == null)
            return;
        // A null response leaves the previously shown total in place.
        tvNoUseIntegarl.setText(data.getMyIntegration());
    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll = data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        // An empty tvMore means a footer text was set while the prompts were still null. tvMore is
        // disabled only by showNoMoreView, so a disabled footer gets showAll and an enabled one
        // gets viewMore.
        if (TextUtils.isEmpty(tvMore.getText())) {
            tvMore.setText(tvMore.isEnabled() ? viewMore : showAll);
        }
    }

    @Override
    public void showNoMoreView() {
        // Disables the footer so no further page can be requested; onRefreshBegin re-enables
        // llMore.
        tvMore.setText(showAll);
        tvMore.setEnabled(false);
        llMore.setEnabled(false);
        ivArrow.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetWorkView() {
        tvMore.setText(noNetwork);
    }

    @Override
    public void showOnePageView() {
        // With a single page, the tappable footer is hidden and the plain show-all text is shown
        // in its place.
        llMore.setVisibility(View.GONE);
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("兑换物品");
    }

    /**
     * 自定义listView的item
     */
    public class ExchangeIntegralViewHolder extends ViewHolderBase<ExchangeIntegralListRsp.RecordList> {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView mTvRedPackageName,mTvShowAmount,mTvUseRule,mTvDate;
        private TextView mTvCardType,mTvShowCardAmount,mTvExchangeNow;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.listview_item_exchange_integral, null);
            initView(view);
            return view;
        }

        private void initView(View view) {
            mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_exchange_integral_img);
            mTvRedPackageName = (TextView) view.findViewById(R.id.tv_exchange_integral_hotname);
            mTvShowAmount = (TextView) view.findViewById(R.id.tv_exchange_integral_show_integral);
            mTvUseRule = (TextView) view.findViewById(R.id.tv_exchange_integral_use_rule);
            mTvDate = (TextView) view.findViewById(R.id.tv_exchange_integral_date);
            mTvCardType = (TextView) view.findViewById(R.id.tv_card_type);
            mTvShowCardAmount = (TextView) view.findViewById(R.id.tv_show_card_amount);
            mTvExchangeNow = (TextView) view.findViewById(R.id.tv_exchange_integral_exchange_now);
        }


        @Override
        public void showData(int i, ExchangeIntegralListRsp.RecordList itemData) {
            // A null item leaves the row as it was last bound.
            if(null == itemData) {
                return;
            }
            // The image is set only when the URL is not empty.
            if(!TextUtils.isEmpty(itemData.getUrlImg())) {
                mSimpleDraweeView.setImageURI(Uri.parse(itemData.getUrlImg()));
            }
            mTvCardType.setText(itemData.getPrizeTypeName());
            String s = DoubleUtils.formatDoubleForEarnings(itemData.getPrizeValue())+ itemData.getPrizeUnit();
            mTvShowCardAmount.setText(FigureChangeUtils.changeFigureSize(ExchangeIntegralActivity.this,s,s.length()-1,13));
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each item's color must be a valid color string.
            mTvShowCardAmount.setTextColor(Color.parseColor(itemData.getColor()));
            mTvCardType.setTextColor(Color.parseColor(itemData.getColor()));
            mTvRedPackageName.setText(itemData.getContentOne());
            mTvShowAmount.setText(itemData.getContentTwo());
            mTvUseRule.setText(itemData.getContentThree());
            mTvDate.setText(itemData.getContentFour());
            mTvExchangeNow.setText(itemData.getCanExchange());
            // Only status 2 gets the blue button background; every other status gets the gray one.
            if(itemData.getExchangeStatus() == 2){
                mTvExchangeNow.setBackgroundResource(R.drawable.coner_solid_blue_integral_button5dp);
            }else{
                mTvExchangeNow.setBackgroundResource(R.drawable.coner_solid_gray_integral_button5dp);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed load-more so it cannot call the presenter after detachView.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_more://查看更多
                // Each tap shows the loading text, cancels any request still waiting and schedules
                // a new one 2000 ms later. Taps less than two seconds apart therefore produce a
                // single request.
                tvMore.setText(loading);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getExchangeIntegralList();
                        buriedPointPresenter.buriedPoint(23);
                    }
                },2000);
                break;
            case R.id.iv_refresh:
                // A manual refresh reloads both the point total and the list from page one.
                mPresenter.getNoUseIntegration();
                refersh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * lastX and lastY hold the raw coordinates of the previous touch event; x and y hold those of
     * the initial press.
     */
    private int lastX;
    private int lastY;
    private int x,y;
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // dx and dy are measured from the previous event, because lastX and lastY are
                    // updated after every move.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    // Clamps the view inside 0..screenWidth and 0..screenHeight while keeping its
                    // size. For example, with screenWidth 1080 and a width of 100, a move to left
                    // 1000 gives right 1100, so right becomes 1080 and left becomes 980.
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
                    // layout moves the view directly, without changing its layout params.
                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Movement of less than 10 pixels on both axes since the press counts as a tap
                    // rather than a drag.
                    if (Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10) {
                        try {
                            // This listener returns true, so the view's own click handling never
                            // sees the events. The click listener registered in initListener is
                            // therefore fetched from View's private listener fields by reflection
                            // and called directly. If any reflection step fails, the exception is
                            // swallowed and the tap does nothing.
                            Field listenerField = View.class.getDeclaredField("mListenerInfo");
                            listenerField.setAccessible(true);
                            Object listenerInfoObject = listenerField.get(v);//listenerInfo
                            listenerField = listenerInfoObject.getClass().getDeclaredField("mOnClickListener");
                            listenerField.setAccessible(true);
                            Object listenerObject = listenerField.get(listenerInfoObject);//listener
                            if (listenerObject != null && listenerObject instanceof View.OnClickListener) {
                                ((View.OnClickListener) listenerObject).onClick(v);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
            // Consuming every event keeps the MOVE and UP events coming to this listener.
            return true;
        }
    };
}
