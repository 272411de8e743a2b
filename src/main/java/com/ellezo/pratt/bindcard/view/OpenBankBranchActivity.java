/*
 * Lets the user pick a bank branch from a paged, pull-to-refresh list and hands the chosen record
 * back to the caller. onCreate starts a chain of calls: initView, then initListener, then
 * initObject, then refersh. Because of that order, the views exist before the presenter is built,
 * and the presenter exists before the refresh handler can call it. The getters give the presenter,
 * through the view interface it was attached with, these values: the intent's bank name and city
 * id, the trimmed search text, the adapter and the pull frame. The search icon and the first
 * screen both start loading through the same auto-refresh.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.presenter.OpenBankBranchPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.mine.view.ViewHolderOpenBankBranch;
import com.ellezo.pratt.product.model.OpenBankBrancRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class OpenBankBranchActivity extends TitleBarActivity implements IOpenBankBranchView,AdapterView.OnItemClickListener,View.OnClickListener{

    private ListView mListView;
    private PtrClassicFrameLayout mPtr;
    private ImageView mSearch;
    private ListViewDataAdapter<OpenBankBrancRsp.RecordList> mAdapter;
    private OpenBankBranchPresenter mPresenter;
    private EditText mSearchText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_open_bank_branch);
        initView();
    }


    private void initView(){
        mSearchText = ((EditText) findViewById(R.id.search_text));
        mListView = ((ListView) findViewById(R.id.listView));
        mPtr = ((PtrClassicFrameLayout) findViewById(R.id.ptr));
        mSearch = ((ImageView) findViewById(R.id.search));
        // A null divider and zero height together remove the separators between rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        mSearch.setOnClickListener(this);
        initObject();
    }

    private void initObject() {
        // The activity is passed twice, then attached as the view. This must happen before
        // refersh, because the refresh and load-more callbacks call mPresenter.
        mPresenter = new OpenBankBranchPresenter(this,this);
        mPresenter.attachView(this);
        refersh();
    }
    private void refersh(){
        // A fresh adapter is created on each call. Rows are bound by ViewHolderOpenBankBranch, and
        // getAdapter returns this instance.
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this,ViewHolderOpenBankBranch.class);

        mListView.setAdapter(mAdapter);
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // When offline, the utility shows a toast and the gesture is refused. Otherwise
                // the default check is given mListView instead of the frame's content view, so the
                // list's scroll position decides.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()){
                    return false;
                }else{
                    return super.checkCanDoLoadMore(frame, mListView, footer);
                }

            }
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more leaves pageIndex as it is and asks the presenter for the next data.
                mPresenter.getSubBranch();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Same offline gate as load-more: no network means no pull-to-refresh.
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()){
                    return false;
                }else{
                    return super.checkCanDoRefresh(frame, mListView, header);
                }

            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshing resets the presenter to page 1 before loading, so a new search or
                // pull starts the list over.
                mPresenter.pageIndex=1;
                mPresenter.getSubBranch();
            }
        });
        // Triggers onRefreshBegin as soon as the screen opens, so the first page loads without a
        // pull gesture.
        mPtr.autoRefresh(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the adapter's data list. The record goes back as extra
        // "branchlist" with result code 10002.
        ArrayList<OpenBankBrancRsp.RecordList> recordList = mAdapter.getDataList();
          Intent intent = new Intent();
          intent.putExtra("branchlist",recordList.get(position));
          setResult(10002,intent);
          finish();
          SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("选择支行名称");
    }

    @Override
    public void onSuccess(ArrayList<OpenBankBrancRsp.RecordList> recordLists) {
    }

    @Override
    public ListViewDataAdapter<OpenBankBrancRsp.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public String getBankName() {
        return getIntent().getStringExtra("bankname");
    }

    @Override
    public String getBranchName() {

        return mSearchText.getText().toString().trim();
    }

    @Override
    public int getCityId() {
        // Returns 0 when the launching intent carries no "city_id".
        return getIntent().getIntExtra("city_id",0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the search icon reruns the refresh. Paging restarts at 1, and getBranchName
        // supplies the current text.
        mPtr.autoRefresh(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
