/*
 * Shows a pull-to-refresh list of hot activities for one action type, with a footer that loads
 * more pages on tap. Setup runs in a fixed order: initView finds the views, the action type is
 * read from the arguments, and initObject builds the presenter, asks it for the prompt strings,
 * attaches the adapter and installs the pull handler, which starts a refresh. The presenter gets
 * this fragment as its view, reaches the adapter and pull layout through getAdapter and getPtr,
 * and answers through the IHotActivitiesView callbacks. Those callbacks set the footer using the
 * prompt strings kept in fields. A Handler delays footer-tap loads and is cleared on destroy.
 */
package com.ellezo.pratt.home.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.home.model.HotActivitiesRsp;
import com.ellezo.pratt.home.presenter.HotActivitiesPresenter;
import com.ellezo.pratt.home.view.HotActivitiesViewHolder;
import com.ellezo.pratt.home.view.IHotActivitiesView;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.ellezo.pratt.widget.scrollablelayout.ScrollableHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class HotActivitiesFragment extends BaseFragment implements AdapterView.OnItemClickListener, IHotActivitiesView, ScrollableHelper.ScrollableContainer, View.OnClickListener {

    /**
     * Argument key that newInstance writes and initAllMembersView reads back.
     */
    public static final String ACTIONTYPE = "actiontype";
    private PtrClassicFrameLayout mPtr;

    private LinearLayout llMore;
    private TextView tvMore;
    private ImageView ivArrow;
    private TextView tvAll;
    private TextView tvNoUseIntegarl;

    private HotActivitiesPresenter mPresenter;

    private ListViewDataAdapter<HotActivitiesRsp.HotActivitiesRspData.RecordList> mAdapter;

    private ListView mListView;

    /**
     * Stays 0 until initAllMembersView reads the arguments; it is then passed to every list
     * request.
     */
    private int actiontype = 0;

    private SimpleMultiStateView multiStateVeiw;
    /**
     * These four prompt strings stay null until onSuccessGetPromptSettings fills them, so footer
     * texts set before that reply carry no prompt.
     */
    private String viewMore;
    private String loading;
    private String noNetwork;
    private String showAll;
    /**
     * Handler() binds to the looper of the thread that builds the fragment; it carries the delayed
     * footer load and is emptied in onClick and onDestroy.
     */
    private final Handler mHandler = new Handler();

    private BuriedPointPresenter buriedPointPresenter;

    /**
     * 创建热门Fragment实例
     */
    public static HotActivitiesFragment newInstance(int actiontype) {

        // The action type goes into the arguments Bundle, which Android keeps when it recreates
        // the fragment, so initAllMembersView can still read it.
        HotActivitiesFragment fragment = new HotActivitiesFragment();
        Bundle args = new Bundle();
        args.putInt(ACTIONTYPE, actiontype);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.refersh_listview;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first because it assigns mPtr, mListView and multiStateVeiw, which the
        // next lines use.
        View view = initView();
        mPtr.setResistance(3.7f);
        // The footer is added before initObject calls setAdapter, which older ListView versions
        // require for footers.
        mListView.addFooterView(view);
        // getArguments() is null if the fragment was built without newInstance, and this line
        // would then throw.
        actiontype = getArguments().getInt(ACTIONTYPE);
        initStateView(multiStateVeiw);
        initObject();
    }

    @NonNull
    private View initView() {
        View view = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = (LinearLayout) view.findViewById(R.id.ll_more);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        mPtr = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        multiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiMinw);
        return view;
    }

    private void initObject() {
        mPresenter = new HotActivitiesPresenter(mContext, this);
        // Both this request and the first list request are asynchronous, so either reply can
        // arrive first.
        mPresenter.getPromptSettings();//获取提示语

        mAdapter = new ListViewDataAdapter<>();
        buriedPointPresenter = new BuriedPointPresenter();
        mAdapter.setViewHolderClass(getActivity(), HotActivitiesViewHolder.class, this);
        mListView.setAdapter(mAdapter);
        initListener();
    }

    private void initListener() {

        mListView.setOnItemClickListener(this);
        llMore.setOnClickListener(this);
        // Installing the pull handler also starts the first list load through autoRefresh.
        refersh();
    }

    private void refersh() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // With no network the gesture is refused. Otherwise the check is passed on with
                // mListView as the content, so the edge test looks at the list itself.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
                    return false;
                }
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPresenter.getHotMoreList(actiontype);
                buriedPointPresenter.buriedPoint(29);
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
                // A refresh restarts at page 1 and shows and re-enables llMore, undoing what
                // showNoMoreView or showOnePageView did to it.
                mPresenter.pageIndex = 1;
                llMore.setVisibility(View.VISIBLE);
                llMore.setEnabled(true);
                tvAll.setVisibility(View.GONE);
                mPresenter.getHotMoreList(actiontype);
                buriedPointPresenter.buriedPoint(29);
            }
        });
        // This runs onRefreshBegin, so page 1 loads without a pull from the user.
        mPtr.autoRefresh(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public ListViewDataAdapter<HotActivitiesRsp.HotActivitiesRspData.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public void onSuccessGetHotList(ArrayList<HotActivitiesRsp.HotActivitiesRspData.RecordList> recordList1) {
        tvMore.setText(viewMore);
    }

    @Override
    public void showNoMoreView() {

        // The footer shows the final label and stops taking clicks until the next onRefreshBegin
        // re-enables llMore.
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
        // A result that fits on one page swaps the more control for the plain tvAll label.
        llMore.setVisibility(View.GONE);
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);
    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll = data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        // llMore is disabled only after showNoMoreView, so its state picks the label: still
        // enabled means more pages remain and the label is viewMore; disabled means showAll.
        tvMore.setText(llMore.isEnabled() ? viewMore : showAll);
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A footer tap shows the loading text and then loads after 2000 ms. Clearing the Handler
        // first keeps only one load pending: taps at 0 s and 1.5 s give a single request at 3.5 s.
        if (v.getId() == R.id.ll_more) {
            tvMore.setText(loading);//几秒中钟之后才有，体验效果
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getHotMoreList(actiontype);
                    buriedPointPresenter.buriedPoint(29);
                }
            }, 2000);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending footer load so that it cannot reach the presenter after the fragment
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
