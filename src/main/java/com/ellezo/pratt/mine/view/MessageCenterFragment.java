/*
 * Shows one page of messages for a single message type, given through the position argument, in a
 * pull-to-refresh list whose footer loads further pages. After initAllMembersView binds the views,
 * onActivityCreated builds the list adapter and MessageCenterPresenter, which fetches the footer
 * wording and the records. An automatic refresh starts the first load. The presenter reaches the
 * list, the pull frame and the type through getAdapter, getPtr and getListType, and its callbacks
 * change the footer text. When the page is hidden, its loaded records are marked read and the
 * activity's red-dot flag for this type is changed.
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
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.mine.model.MessageCenterListRsp;
import com.ellezo.pratt.mine.model.MessageCenterTypeListRsp;
import com.ellezo.pratt.mine.model.UpdateMessageStatusByTypeRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.present.MessageCenterPresenter;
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

public class MessageCenterFragment extends BaseFragment implements IMessageCenterView, AdapterView.OnItemClickListener, View.OnClickListener {
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private SimpleMultiStateView mMultiStateVeiw;
    private LinearLayout llMore;
    private TextView tvMore;
    private TextView tvAll;
    private ImageView ivArrow;
    private ListViewDataAdapter<MessageCenterListRsp.RecordList> mAdapter;
    public MessageCenterPresenter mPresenter;
    private String viewMore;
    private String loading;
    private String noNetwork;
    private String showAll;
    /**
     * Runs the delayed footer load posted from onClick; its pending posts are dropped on each new
     * click and in onDestroy.
     */
    private final Handler mHandler = new Handler();
    private BuriedPointPresenter buriedPointPresenter;

    public static MessageCenterFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("position", position);

        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        View view = initView();
        // The inflated footer holds the more button and the all-shown label, so ListView shows
        // them after the last record.
        mListView.addFooterView(view);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // Sets how far a finger must drag for the frame to move, which makes the pull feel
        // stiffer.
        mPtrFrame.setResistance(3.7f);
        initListener();
    }

    @NonNull
    private View initView() {
        View view = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = view.findViewById(R.id.ll_more);
        tvMore = view.findViewById(R.id.tv_more);
        tvAll = view.findViewById(R.id.tv_all);
        ivArrow = view.findViewById(R.id.iv_arrow);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiw);
        return view;
    }

    private void initListener() {
        llMore.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMultiView();
    }

    private void initMultiView() {
        initStateView(mMultiStateVeiw);
        // The adapter is created before initObject starts the automatic refresh, because the pull
        // checks read mAdapter.
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new ListViewDataAdapter<>();
        // The fragment is passed as the extra argument for each MessageCenterListViewHolder.
        mAdapter.setViewHolderClass(getActivity(), MessageCenterListViewHolder.class, this);
        mListView.setAdapter(mAdapter);
        initObject();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to hidden is handled: leaving a tab marks what it showed as read.
        if(!isVisibleToUser){
            // The stored value is the message type from newInstance, which is why it is compared
            // with getType below.
            int position =(int)getArguments().get("position");
            LogUtils.d("currFragment",""+position);
            // mPresenter stays null until onActivityCreated has run, so a hint that comes earlier
            // does nothing.
            if (mPresenter != null) {
                ArrayList<MessageCenterListRsp.RecordList> dataList = mAdapter.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                for(int i =0;i<dataList.size();i++) {
                    // Status 1 makes MessageCenterListViewHolder hide the row's red dot on the
                    // redraw below.
                    dataList.get(i).setReadStatus(1);
                }
                mAdapter.notifyDataSetChanged();
                if(mContext instanceof MessageCenterActivity) {
                    MessageCenterActivity activity=(MessageCenterActivity)mContext;
                    ArrayList<MessageCenterTypeListRsp.MessageCenterTypeListRspData> rspData = activity.rspDataList;
                    if (rspData == null || rspData.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < rspData.size(); i++) {
                        if(rspData.get(i).getType()==position){
                            // The activity lights a tab's dot only for 1 when it builds the tabs,
                            // so 2 keeps this type's dot off in that check.
                            rspData.get(i).setRedPointShow(2);
                        }
                    }
                }
            }

        }
    }

    private void initObject() {
        mPresenter = new MessageCenterPresenter(mContext, this);
        mPresenter.attachView(this);
        mPresenter.getPromptSettings();
        buriedPointPresenter = new BuriedPointPresenter();
        refersh();
    }


    private void refersh() {
        // Stops a sideways swipe between pager tabs from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return checkCanDoLoadMores();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Loads the next page from the presenter's current page index. The same numbered
                // event is logged on every fetch path.
                mPresenter.getMessageCenterList();
                buriedPointPresenter.buriedPoint(28);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return checkCanDoRefreshs();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts paging at page 1 and shows the more button again in case
                // showOnePageView hid it or showNoMoreView disabled it.
                mPresenter.padeIndex = 1;
                llMore.setVisibility(View.VISIBLE);
                llMore.setEnabled(true);
                tvAll.setVisibility(View.GONE);
                mPresenter.getMessageCenterList();
                buriedPointPresenter.buriedPoint(28);
            }
        });
        // Starts the first load as soon as the handler is set.
        mPtrFrame.autoRefresh(true);
    }

    public void show(int position) {

    }

    public void hide() {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public int getListType() {
        // Returns the message type that newInstance stored under the position key.
        int type=(int)getArguments().get("position");
        return type;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtrFrame;
    }

    @Override
    public ListViewDataAdapter<MessageCenterListRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onSuccessGetMessageCenterList(ArrayList<MessageCenterListRsp.RecordList> recordList) {
        // The footer goes back to the view-more text after each page. viewMore is null until the
        // prompt settings arrive.
        tvMore.setText(viewMore);
    }

    @Override
    public void showNoMoreView() {
        // Disabling tvMore is also the state that onSuccessGetPromptSettings checks when it picks
        // showAll.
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
        // Swaps the more button for the plain all-shown label.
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
        // Only showNoMoreView disables tvMore, so a disabled footer gets showAll and an enabled
        // one gets viewMore.
        tvMore.setText(tvMore.isEnabled() ? viewMore : showAll);
    }

    @Override
    public void onSuccessUpdateMessageStatus(UpdateMessageStatusByTypeRsp.UpdateMessageStatusByTypeRspData data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending footer load so it cannot reach the presenter after it is detached below.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.d("SubscribeRecordActivity", "fragment 被销毁了 ");
        mPresenter.detachView();
    }


    // 是否可以在下拉的时候判定进行刷新
    public boolean checkCanDoRefreshs() {
        if (NetWorkStateUtil.isNetworkAvailableWithToast()) {
            // With no rows, or no laid-out first child, there is nothing to scroll, so a pull is
            // allowed.
            if (mAdapter.getCount() == 0 || mListView == null || mListView.getChildAt(0) == null) {
                return true;
            } else {
                // Otherwise the pull is allowed only when the first row sits at the very top of
                // the list.
                return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0;
            }
        } else {
            return false;
        }

    }

    public boolean checkCanDoLoadMores() {
        if (NetWorkStateUtil.isNetworkAvailableWithToast()) {
            // An empty list allows a load-more pull at once.
            if (mAdapter.getCount() == 0 || mListView == null) {
                return true;
            } else {
                return isLastItemVisible();
            }
        } else {
            return false;
        }

    }

    protected boolean isLastItemVisible() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return true;
        }
        // For example, with 10 records, last visible position 9 and first visible 4, childIndex is
        // 5. It is capped at childCount - 1 in case fewer children are laid out, and the result is
        // true only if that child's bottom is not past the list's bottom.
        final int lastItemPosition = mAdapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_more) {
            tvMore.setText(loading);
            // Removing earlier posts keeps fast repeat taps to one fetch, run 2000 ms after the
            // last tap.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getMessageCenterList();
                    buriedPointPresenter.buriedPoint(28);
                }
            }, 2000);
        }
        // Reports the click to Sensors Data analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
