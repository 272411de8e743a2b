/*
 * Lists the cards of one status, passed in as the "position" argument, with pull-to-refresh, paged
 * loading through a footer, and a multi-select delete mode. CardVoucherPackagePresenter fetches
 * prompt texts, pages, counts and deletions, then reports back through the ICardVoucherPackageView
 * callbacks implemented here. Selection lives in three shared structures that must stay in step:
 * stateCheckedMap (row index to checked), mCheckedData (checked records) and the ListView's own
 * checked state. onSuccess and beSureDelete realign them whenever recordLists changes. New counts
 * are passed up to CardVoucherPackageActivity so the tab titles follow.
 */
package com.ellezo.pratt.mine.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.dialog.DeleteCardDialog;
import com.ellezo.pratt.integra.model.CardVoucherPackageCardNumRsp;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.product.present.CardVoucherPackagePresenter;
import com.ellezo.pratt.product.view.CardVoucherPackageListViewHolder;
import com.ellezo.pratt.product.view.ICardVoucherPackageView;
import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CardVoucherPackageFragment extends BaseFragment implements ICardVoucherPackageView ,AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemLongClickListener{
    private ListView mListView;
    private SimpleMultiStateView mMultiStateVeiw;
    private PtrClassicFrameLayout mPtrFrame;
    private ListViewDataAdapter<CardVoucherPackageRsp.RecordList> mAdapter;
    public CardVoucherPackagePresenter mPresenter;
    private BuriedPointPresenter buriedPointPresenter;                                  //埋点
    private LinearLayout llDelParent,llMore;
    private RelativeLayout rlAllDel;
    private ImageView ivDelIcon;
    private ImageView ivArrow;
    private TextView tvMore;
    private TextView tvAll;
    private TextView tvDel;
    private TextView tvCancleDel;
    private String viewMore;
    private String loading;
    private View lv_nodata;
    private String noNetwork;
    /**
     * Latest per-status counts, replaced on each count callback.
     */
    public ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> mData=new ArrayList<>();
    /**
     * Rows loaded so far across pages; indexes here are the same indexes used in stateCheckedMap.
     */
    private ArrayList<CardVoucherPackageRsp.RecordList> recordLists=new ArrayList<>();
    private List<CardVoucherPackageRsp.RecordList> mCheckedData=new ArrayList<>();             //选中的所有的数据
    public SparseBooleanArray stateCheckedMap=new SparseBooleanArray();                                   //条目状态集合
    private boolean isSelectedAll=false;                                                             //  是否是全选您
    public boolean isShowCheckBox=false;                    //是否显示checkbox
    private String showAll;
    private final Handler mHandler = new Handler();

    /**
     * The int stored under "position" is the card status that getCardStatus returns, not a pager
     * index.
     */
    public static CardVoucherPackageFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position",position);
        CardVoucherPackageFragment fragment = new CardVoucherPackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_card_and_reward;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first, because it assigns mPtrFrame and mListView, which the next
        // lines use.
        View footerView = initView();
        mPtrFrame.setResistance(3.7f);
        // The footer adds one extra row after the data rows, which is why the click handlers
        // compare position with recordLists.size().
        mListView.addFooterView(footerView);
        initListener();
    }

    @NonNull
    private View initView() {
        View footerView = View.inflate(mContext, R.layout.custom_list_footer, null);
        llMore = (LinearLayout) footerView.findViewById(R.id.ll_more);
        tvMore = (TextView) footerView.findViewById(R.id.tv_more);
        tvAll = (TextView) footerView.findViewById(R.id.tv_all);
        ivArrow = (ImageView)footerView.findViewById(R.id.iv_arrow);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.ptr);
        mMultiStateVeiw = (SimpleMultiStateView) mRootView.findViewById(R.id.multiStateVeiMinw);
        llDelParent = (LinearLayout) mRootView.findViewById(R.id.ll_del_parent);
        rlAllDel = (RelativeLayout) mRootView.findViewById(R.id.rl_all_del);
        ivDelIcon = (ImageView)mRootView.findViewById(R.id.iv_del_icon);
        tvDel = (TextView) mRootView.findViewById(R.id.tv_del);
        tvCancleDel = (TextView) mRootView.findViewById(R.id.tv_cancle_del);
        return footerView;
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        rlAllDel.setOnClickListener(this);
        tvDel.setOnClickListener(this);                                              //删除卡和红包
        tvCancleDel.setOnClickListener(this);
        llMore.setOnClickListener(this);
    }

    private void initMultiView() {
        initStateView(mMultiStateVeiw);
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new ListViewDataAdapter<CardVoucherPackageRsp.RecordList>();
        mAdapter.setViewHolderClass(getActivity(), CardVoucherPackageListViewHolder.class,this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before refersh, because the pull checks call mAdapter.getCount()
        // as soon as autoRefresh starts.
        initMultiView();
        mPresenter =new CardVoucherPackagePresenter(mContext,this);
        mPresenter.getPromptSettings();                  //提示信息
        buriedPointPresenter = new BuriedPointPresenter();
        refersh();
    }

    private void refersh() {
        // Stops sideways swipes between pager tabs from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return checkCanDoLoadMores();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Loads the next page using the presenter's current pageIndex; the rows are
                // appended in onSuccess.
                mPresenter.getMyCardDetai();
                buriedPointPresenter.buriedPoint(27);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return checkCanDoRefreshs();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes onSuccess replace recordLists and clear all selection,
                // and it restores the footer that showNoMoreView or showOnePageView may have
                // changed.
                mPresenter.pageIndex=1;
                llMore.setVisibility(View.VISIBLE);
                llMore.setEnabled(true);
                tvAll.setVisibility(View.GONE);
                mPresenter.getMyCardDetai();
                // Also refetches the counts so the tab titles reflect the reloaded data.
                mPresenter.getMyCardCount();
                buriedPointPresenter.buriedPoint(27);
            }
        });
        // Starts a first load as soon as the handler is installed.
        mPtrFrame.autoRefresh(true);
    }

    public void show(int position) {
        // Both are only set in onActivityCreated, so calls made before then do nothing.
        if (mPtrFrame != null && mPresenter != null) {
            mPtrFrame.autoRefresh(true);
        }
    }

    public void hide() {
    }

    @Override
    public int getCardStatus() {
        // Reads the status stored by newInstance.
        return (int) getArguments().get("position");
    }

    @Override
    public int getCardType() {
        return 4;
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
    public void onSuccessGetMyCardNum(ArrayList<CardVoucherPackageCardNumRsp.CardVoucherPackageCardNumRspData> data) {
        mData.clear();
        mData.addAll(data);
        if(mContext instanceof CardVoucherPackageActivity){
            CardVoucherPackageActivity cardAndRewardActivity= (CardVoucherPackageActivity) mContext;
            // Forwards the counts only when hosted by that activity, which rebuilds its tab titles
            // from them.
            cardAndRewardActivity.notifyDataSetChanged(data);
        }
    }

    @Override
    public void refershData(int pos) {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only acts in select mode, and the position check ignores taps on the footer row.
        if(isShowCheckBox && position<recordLists.size()){
            updateCheckBoxStatus(view, position);                                                                         //更新选择框状态
            // When every row is now checked the select-all icon turns blue; otherwise it returns
            // to white.
            if(checkIsSelectedAll()){                                                                                      //更新全选的状态
                ivDelIcon.setBackgroundResource(R.drawable.icon_blue_cycle);
            }else {
                ivDelIcon.setBackgroundResource(R.drawable.icon_white_cycle);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Select mode is offered only on the status-4 tab; a long press on the footer is not
        // consumed.
        if(getCardStatus()!=4 || position>=recordLists.size()){
            return false;
        }
        llDelParent.setVisibility(View.VISIBLE);
        isShowCheckBox=true;
        updateCheckBoxStatus(view, position);
        // Returning true consumes the press, so the same touch does not also deliver an item
        // click.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_more:                      //查看更多
                tvMore.setText(loading);
                // Drops any pending request, so repeated taps within two seconds give one load
                // 2000 ms after the last tap.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getMyCardDetai();
                        buriedPointPresenter.buriedPoint(27);
                    }
                },2000);
                break;
            case R.id.rl_all_del:                 //全选
                selectAll();
                break;
            case R.id.tv_del:                        //删除
                if(mCheckedData.size()==0){
                    ToastUtils.showLong(mContext,"请选择要删除的奖励");
                    // These early returns skip the tracking call at the end of the method, so each
                    // one records the click itself.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else if(mCheckedData.size()==1){
                    LogUtils.d("personLog",mCheckedData.get(0).getCardId());
                    // A single card id is sent on its own, with no separator.
                    mPresenter.deleListItem(mCheckedData.get(0).getCardId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                StringBuilder builder = new StringBuilder();        //拼接要删除的ID
                for (int i = 0; i <mCheckedData.size() ; i++) {
                    String cardId = mCheckedData.get(i).getCardId();
                    // Every id is followed by a semicolon, so ids a and b give "a;b;".
                    builder.append(cardId+";");
                }
                LogUtils.d("personLog",builder.toString());
                mPresenter.deleListItem(builder.toString());
                break;
            case R.id.tv_cancle_del:   //取消
                cancel();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onActivityCreated, hence the null check on mPresenter;
        // the rest limits it to a visible status-4 tab with at least one loaded record.
        if(isVisibleToUser== false ||  mPresenter==null || getCardStatus()!=4 ||mPresenter.getRecordList()==null ||  mPresenter.getRecordList().size()==0){       //isVisibleToUser 是fragment是否正在显示
            return ;
        }
        boolean tip_onces_dele_card = (boolean) SpUtils.getParam("tip_onces_dele_card", false);
        if(!tip_onces_dele_card){
            // Built with the first record; onKnow stores the flag, after which later calls skip
            // this block.
            DeleteCardDialog dialog = new DeleteCardDialog((Activity) mContext,mPresenter.getRecordList().get(0));
            dialog.setOnDialogListener(new DeleteCardDialog.OnDeleteCardDialogListener() {
                @Override
                public void onKnow() {
                    SpUtils.setParam("tip_onces_dele_card", true);
                }
            });
        }
    }

    @Override
    public void onSuccess(ArrayList<CardVoucherPackageRsp.RecordList> recordList) {                        //获取数据成功
        // A first-page result replaces the list, while later pages are appended.
        if(mPresenter.pageIndex==1){
            recordLists.clear();
        }
        recordLists.addAll(recordList);
        if(mPresenter.pageIndex==1){           //首页的时候我要清空checkbox
            mCheckedData.clear();
            setStateCheckedMap(false);
            isSelectedAll=false;
            ivDelIcon.setBackgroundResource(R.drawable.icon_white_cycle);
        }
        // A new page arriving while select-all was on either checks the new rows too or keeps the
        // user's earlier unchecks, and its records are always added to mCheckedData.
        if(mPresenter.pageIndex>1&&isSelectedAll){                   //没有达到全选直接反选   如果已经达到了全选 那就继续选
            if(checkIsSelectedAll()){                      //全选状态下的
                setStateCheckedMap(true);
                mCheckedData.addAll(recordList);
            }else {                                         //这是原来就不全选状态下的
                inverses();
                mCheckedData.addAll(recordList);
            }
        }
        if(isShowCheckBox){
            llDelParent.setVisibility(View.VISIBLE);
        }
        // Restores the footer text that the ll_more click changed to the loading text.
        tvMore.setText(viewMore);
    }


    /*反选条目*/
    private void inverses(){
        // Gathers the keys currently unchecked, checks every loaded row including the new page,
        // then unchecks those keys again.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < stateCheckedMap.size(); i++) {          //要选择的数组 keyAt是key
            boolean b = stateCheckedMap.get(i);
            if(!b){
                arrayList.add(stateCheckedMap.keyAt(i));
            }
        }
        setStateCheckedMap(true);
        for (int i = 0; i < arrayList.size(); i++) {                //这里是利用了SparseBooleanArray 会把它的项目进行重新的排序 升序
            for (int j = 0; j < stateCheckedMap.size(); j++) {
                if(arrayList.get(i)==stateCheckedMap.keyAt(j)){
                    stateCheckedMap.put(arrayList.get(i),false);
                    mListView.setItemChecked(arrayList.get(i),false);
                }
            }
        }
    }


    /* 反选*/
    private void inverse() {
        mCheckedData.clear();
        // Flips every loaded row, and mCheckedData is rebuilt to hold just the rows that end up
        // checked.
        for (int i = 0; i <recordLists.size() ; i++) {
            if(stateCheckedMap.get(i)){
                stateCheckedMap.put(i, false);
            }else {
                stateCheckedMap.put(i, true);
                mCheckedData.add(recordLists.get(i));
            }
            mListView.setItemChecked(i,stateCheckedMap.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    /*检查是否已经全部选择了*/
    private boolean checkIsSelectedAll() {
        // An empty map counts as all selected, so this returns true when nothing is loaded.
        for (int i = 0; i < stateCheckedMap.size(); i++) {
            if(!stateCheckedMap.get(i)){
                return false;
            }
        }
        return true;
    }

    private void setStateCheckedMap(boolean isSelectedAll) {
        // Covers only indexes below recordLists.size(); entries beyond it are left as they were.
        for (int i = 0; i <recordLists.size() ; i++) {
            stateCheckedMap.put(i, isSelectedAll);
            mListView.setItemChecked(i,isSelectedAll);
        }
    }

    private void cancel() {
        // Clears all checks and leaves select mode, hiding the delete bar and resetting both the
        // flag and the icon.
        setStateCheckedMap(false);
        mCheckedData.clear();
        llDelParent.setVisibility(View.GONE);
        ivDelIcon.setBackgroundResource(R.drawable.icon_white_cycle);
        isShowCheckBox=false;
        isSelectedAll=false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessDeletItem() {
        // Called after the presenter reports a successful deletion; the checked rows are removed
        // locally rather than reloaded.
        beSureDelete();
    }

    @Override
    public void onSuccessGetPromptSettings(PromptSettingRsp.PromptSettingRspData data) {
        viewMore = data.getViewMore();
        loading = data.getLoading();
        noNetwork = data.getNoNetwork();
        showAll=data.getShowAll();
        // The list request runs alongside this one and may have answered first.
        tvAll.setText(showAll);
        if(tvMore.getText().length()==0){
            // A disabled tvMore means showNoMoreView already ran, so the end-of-list text is used
            // instead of the view-more text.
            tvMore.setText(tvMore.isEnabled()?viewMore:showAll);
        }
    }

    @Override
    public void showNoMoreView() {
        // Marks the end of paging: the footer stops taking clicks and the arrow is hidden.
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
        // Used when everything fits on one page: the load-more row is replaced by the show-all
        // text.
        llMore.setVisibility(View.GONE);
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setText(showAll);
    }

    /*  确定删除*/
    private void beSureDelete() {
        // Removed from both lists, because the adapter keeps its own data list.
        recordLists.removeAll(mCheckedData);
        mAdapter.getDataList().removeAll(mCheckedData);
        // Indexes shift after removal, so the map is cleared and rebuilt unchecked for the
        // remaining rows.
        stateCheckedMap.clear();
        setStateCheckedMap(false);
        mCheckedData.clear();
        mAdapter.notifyDataSetChanged();
        // When no rows are left, select mode ends as in cancel.
        if(mAdapter.getDataList().size()==0){
            llDelParent.setVisibility(View.GONE);
            isShowCheckBox=false;
            isSelectedAll=false;
            ivDelIcon.setBackgroundResource(R.drawable.icon_white_cycle);
        }
    }

    /*   条目 的情况  设置 选中的 是多少*/
    private void updateCheckBoxStatus(View view, int position) {
        // The row's tag holds its view holder, whose mIvCycle is the check mark that gets toggled.
        CardVoucherPackageListViewHolder jfdhVoucherViewHolder = (CardVoucherPackageListViewHolder) view.getTag();
        jfdhVoucherViewHolder.mIvCycle.toggle();
        mListView.setItemChecked(position,jfdhVoucherViewHolder.mIvCycle.isChecked());
        // The toggled state is copied into the ListView, stateCheckedMap and mCheckedData so all
        // three agree.
        stateCheckedMap.put(position, jfdhVoucherViewHolder.mIvCycle.isChecked());
        if(jfdhVoucherViewHolder.mIvCycle.isChecked()){
            mCheckedData.add(recordLists.get(position));
        }else {
            mCheckedData.remove(recordLists.get(position));
        }
        mAdapter.notifyDataSetChanged();
    }

    /*全选按钮的点击事件*/
    private void selectAll() {
        // Pressing select-all again clears every check; otherwise every loaded record is checked
        // and copied into mCheckedData.
        mCheckedData.clear();
        if(isSelectedAll){
            ivDelIcon.setBackgroundResource(R.drawable.icon_white_cycle);
            setStateCheckedMap(false);
            isSelectedAll=false;
        }else {
            ivDelIcon.setBackgroundResource(R.drawable.icon_blue_cycle);
            setStateCheckedMap(true);
            isSelectedAll=true;
            mCheckedData.addAll(recordLists);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed load so it cannot call the presenter after destruction.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.d("personLog","fragment 被销毁了 "+getCardStatus());
        if(mPresenter!=null){
            mPresenter.detachView();
        }
        if(mCheckedData!=null){
            mCheckedData.clear();
        }
        if(stateCheckedMap!=null){
            stateCheckedMap.clear();
        }
    }

    public boolean checkCanDoRefreshs() {
        // No pull is allowed without a network connection.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            return false;
        }
        // An empty list, or one with no laid-out child, can always refresh; otherwise only when
        // the first row sits at the very top.
        if (mAdapter.getCount() == 0 || mListView == null || mListView.getChildAt(0) == null) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() == 0;
    }
    public boolean checkCanDoLoadMores() {
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            return false;
        }
        // Load-more is allowed on an empty list; otherwise only once the last row is in view.
        if (mAdapter.getCount() == 0 || mListView == null) {
            return true;
        }
        return isLastItemVisible();
    }
    protected boolean isLastItemVisible() {
        boolean result = true;
        if (mAdapter == null || mAdapter.isEmpty()) {
            return true;
        }
        // Suppose there are 20 rows, the first visible is 12 and the last visible is 19:
        // childIndex is 7, and with 8 children the index is min(7, 7) = 7.
        final int lastItemPosition = mAdapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            // Capped at the last child because the footer can make getLastVisiblePosition run past
            // the data rows.
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                //背景盒子底部没有超出整个屏幕
                result = lastVisibleChild.getBottom() <= mListView.getBottom();

            } else {
                result = false;
            }
        } else {
            // The last data row has not been reached yet.
            result = false;
        }
        return result;
    }
}
