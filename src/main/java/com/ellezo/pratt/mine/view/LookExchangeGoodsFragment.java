/*
 * Shows one tab's list of card records, filtered by the card status passed to newInstance, with
 * the card type fixed at 2. Once the activity is created, the fragment builds the adapter, creates
 * the presenter, requests the prompt strings and arms the pull handler. That handler's automatic
 * refresh resets pageIndex to 1 and requests both the details and the tab counts. Pulling up or
 * tapping the footer requests the next page, and pulling down resets pageIndex and the footer.
 * Each counts response is passed to the hosting activity so it can retitle its tabs.
 */
package com.ellezo.pratt.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.present.CardVoucherPackagePresenter;
import com.ellezo.pratt.product.view.ICardVoucherPackageView;
import com.ellezo.pratt.product.view.LookExchangeGoodsListViewHolder;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class LookExchangeGoodsFragment extends BaseFragment  implements  ICardVoucherPackageView,AdapterView.OnItemClickListener, View.OnClickListener {
    private PtrClassicFrameLayout mPtrFrame;
    private SimpleMultiStateView mMultiStateVeiw;
    private ListView mListView;
    private ListViewDataAdapter<CardVoucherPackageRsp.RecordList> mAdapter;
    private TextView tvAll, tvMore;
    private LinearLayout llMore;
    /**
     * These footer prompts come from onSuccessGetPromptSettings and stay null until that response
     * arrives.
     */
    private String noNetwork;
    private String loading;
    private String showAll;
    /**
     * Used only for the delayed footer load; pending posts are cleared before each new one and on
     * destroy.
     */
    private final Handler mHandler = new Handler();
    private String viewMore;
    private ImageView ivArrow;
    public CardVoucherPackagePresenter mPresenter;
    /**
     * Holds a copy of the latest counts response, replaced whole on each success.
     */
    public ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> mData=new ArrayList<>();


    /**
     * The int stored under "position" is the card status the activity passes in; getCardStatus
     * reads it back.
     */
    public static LookExchangeGoodsFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        LookExchangeGoodsFragment fragment = new LookExchangeGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_card_and_reward;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        View view = initView();
        // A higher resistance makes the content move less for the same finger distance while
        // pulling.
        mPtrFrame.setResistance(3.7f);
        // On older Android versions ListView requires addFooterView before setAdapter, so this
        // must stay ahead of setAdapter in onActivityCreated.
        mListView.addFooterView(view);
        initListener();
    }

    @NonNull
    private View initView() {
        // The footer holds the tappable "more" row (llMore with tvMore and ivArrow) and the static
        // tvAll line used when there is only one page.
        View view = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);

        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiMinw);
        return view;
    }

    private void initListener() {
        llMore.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initMultiView() {
        initStateView(mMultiStateVeiw);
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(getActivity(), LookExchangeGoodsListViewHolder.class,this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMultiView();
        // The presenter must exist before refersh, because autoRefresh at once runs
        // onRefreshBegin, which uses mPresenter.
        mPresenter = new CardVoucherPackagePresenter(mContext, this);
        // This request runs alongside the list load started by refersh, which is why the footer
        // texts may still be null when the first page arrives.
        mPresenter.getPromptSettings();
        refersh();
    }

    private void refersh() {
        // Horizontal swipes between pager tabs are then not taken as pulls.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //上拉加载更多
                mPresenter.getMyCardDetai();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新监听
                mPresenter.pageIndex = 1;
                // Restores the footer undone by showNoMoreView or showOnePageView, so a refreshed
                // list can again load more pages.
                llMore.setEnabled(true);
                tvAll.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
                mPresenter.getMyCardDetai();
                // Refetching counts lets onSuccessGetMyCardNum update the activity's tab titles
                // after each refresh.
                mPresenter.getMyCardCount();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return checkCanDoLoadMores();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return checkCanDoRefreshs();
            }
        });
        // Starts a refresh at once, so the first page and the counts load without the user
        // pulling.
        mPtrFrame.autoRefresh(true);
    }

    public void show(int position){
        // Refreshes only after onActivityCreated has set both the pull frame and the presenter;
        // before that the call does nothing.
        if(mPtrFrame!=null&&mPresenter!=null){
            mPtrFrame.autoRefresh(true);
        }
    }
    public void hide(){

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item taps only report the click to the analytics helper.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public void refershData(int pos) {

    }

    @Override
    public int getCardStatus() {
        return (Integer) getArguments().get("position");
    }

    @Override
    public int getCardType() {
        return 2;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtrFrame;
    }

    @Override
    public ListViewDataAdapter<CardVoucherPackageRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onSuccess(ArrayList<CardVoucherPackageRsp.RecordList> recordList) {
        // Resets the footer to viewMore after each successful page. viewMore may still be null
        // here, in which case onSuccessGetPromptSettings fills it in later.
        tvMore.setText(viewMore);
    }

    @Override
    public void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> data) {
        mData.clear();
        mData.addAll(data);

        // Only a LookExchangeGoodsActivity host receives the counts; with any other host they are
        // kept in mData alone.
        if(mContext instanceof LookExchangeGoodsActivity){
            LookExchangeGoodsActivity activity=(LookExchangeGoodsActivity)mContext;
            activity.notifyDataSetChanged(data);
        }
    }

    @Override
    public void onSuccessDeletItem() {

    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll = data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        // tvMore is disabled only by showNoMoreView. A page list that already hit its end
        // therefore shows showAll, and otherwise viewMore.
        tvMore.setText(tvMore.isEnabled() ? viewMore : showAll);
    }

    @Override
    public void showNoMoreView() {
        //没有更多数据
        tvMore.setText(showAll);
        // onSuccessGetPromptSettings reads this disabled flag to pick showAll. Disabling llMore
        // stops onClick from starting loads, and only a pull refresh re-enables llMore.
        tvMore.setEnabled(false);
        llMore.setEnabled(false);
        ivArrow.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetWorkView() {
        //网络断开
        tvMore.setText(noNetwork);
    }

    @Override
    public void showOnePageView() {
        //只有一页数据
        llMore.setVisibility(View.GONE);
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);
    }

    /**
     * fragment被销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed load so it cannot call the presenter after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.d("SubscribeRecordActivity", "fragment 被销毁了 ");
    }

    /**
     * 检查是否是下拉刷新的时机
     *
     * @return true开始　false不可以
     */
    public boolean checkCanDoRefreshs() {
        // When the network check fails, no pull gesture starts.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            return false;
        }
        int count = mAdapter.getCount();
        // Refresh is allowed for an empty or missing list, or when the first row sits exactly at
        // the top. For example, first visible position 0 with a top of -10 means the list is
        // scrolled slightly, so the method returns false.
        return count == 0 || mListView == null || mListView.getChildAt(0) == null
                || (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0);
    }

    /**
     * 检查是否是上拉刷新的时机
     *
     * @return true开始　false不可以
     */
    public boolean checkCanDoLoadMores() {
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            return false;
        }
        // Loading more is allowed for an empty or missing list, or once the last row is fully on
        // screen.
        return mAdapter.getCount() == 0 || mListView == null || isLastItemVisible();
    }

    /**
     * ListView必须填满屏幕才可以算有效果
     *
     * @return true有效果　false没效果
     */
    protected boolean isLastItemVisible() {
        final ListViewDataAdapter<CardVoucherPackageRsp.RecordList> adapter = mAdapter;
        if ((null == adapter) || (adapter.isEmpty())) {
            return true;
        } else {
            // ListView positions also count the footer, so a visible footer gives a last visible
            // position one above this, which still passes the >= test below.
            final int lastItemPosition = mAdapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();

            if (lastVisiblePosition >= lastItemPosition) {
                // For example, with 10 items, first visible 4 and last visible 9: childIndex is 5,
                // and with 6 children index stays 5. The method returns true when that child's
                // bottom is at or above the list's bottom.
                final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                final int childCount = mListView.getChildCount();
                // Clamps the index so getChildAt never goes past the last attached child.
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = mListView.getChildAt(index);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
        }
        // The last item is not yet on screen or is cut off, so loading more must wait.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_more) {
            // Shows the loading prompt at once and cancels any pending load, so taps within 2 s
            // produce one request. For example, taps at 0 s and 1.5 s give a single request at 3.5
            // s.
            tvMore.setText(loading);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getMyCardDetai();
                }
            }, 2000);
        }
        // Records the click with the analytics helper after the click is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
