/*
 * Shows a paged list of one category's articles; the category id and title arrive in the launching
 * intent as "article_id" and "TITLE". A PtrClassicFrameLayout wraps the ListView. Pulling down
 * resets pageIndex to 1 and asks NewsFlashListPresenter for the list, and pulling up asks again
 * for the current page, and both are refused without a network. The INewsFlashListView getters
 * expose the adapter, frame, page index and category id, and onSuccessGetNewsFlashList advances
 * the page. Tapping a row opens its action URL in WebViewActivity.
 */
package com.ellezo.pratt.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.home.model.NewsFlashListRsp;
import com.ellezo.pratt.home.presenter.NewsFlashListPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class NewsFlashListActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, INewsFlashListView {
    SimpleMultiStateView mMultiStateVeiw;
    private PtrClassicFrameLayout mPtr;
    private ListView mListView;
    private NewsFlashListPresenter mPresenter;
    private ListViewDataAdapter<NewsFlashListRsp.NewsFlashListRspData.RecordList> mAdapter;
    /**
     * Refresh sets this to 1 and each success adds one. For example, refresh requests page 1, its
     * success makes it 2, load-more then requests 2, and that success makes it 3.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refersh_listview);
        initView();
    }

    private void initView() {
        mMultiStateVeiw = (SimpleMultiStateView) findViewById(R.id.multiStateVeiMinw);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        mListView = (ListView) findViewById(R.id.listView);
        mPtr.setResistance(3.7f);

        initObject();
        initStateView(mMultiStateVeiw);
    }

    private void initObject() {
        mPresenter = new NewsFlashListPresenter(this,this);
        mAdapter = new ListViewDataAdapter<>();
        // The null divider and zero height remove the row separators.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // Rows are created from NewsFlashListViewHolder, which fills each row in showData.
        mAdapter.setViewHolderClass(this, NewsFlashListViewHolder.class);
        mListView.setAdapter(mAdapter);

        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
        // refersh both installs the handler and starts an automatic refresh, so it runs after the
        // adapter and click listener are ready.
        refersh();
    }

    private void refersh() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) return false;
                // The list view is checked instead of the passed content view, so load-more starts
                // only when mListView can scroll no further.
                return super.checkCanDoLoadMore(frame, mListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Leaves pageIndex alone: the next page number comes from the increment in
                // onSuccessGetNewsFlashList.
                mPresenter.getNewsFlashList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (!NetWorkStateUtil.isNetworkAvailableWithToast()) return false;//返回true 则开始下拉动画，一般情况下没网就不用了
                return super.checkCanDoRefresh(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                mPresenter.getNewsFlashList();
            }
        });
        // Starts a refresh without a user pull, so the first page loads when the screen opens.
        mPtr.autoRefresh(true);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        String stringExtra = getIntent().getStringExtra("TITLE");
        titleView.setTitle(stringExtra);
        // Also sets the activity's own title to the same text.
        setTitle(stringExtra);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used as an index into the presenter's record list, not into the
        // adapter.
        ArrayList<NewsFlashListRsp.NewsFlashListRspData.RecordList> list = mPresenter.getRecordList();
        if (list != null && list.size() !=0 && !TextUtils.isEmpty(list.get(position).getActionUrl())) {
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("weburl",list.get(position).getActionUrl());
            intent.putExtra("weburl_article_name", list.get(position).getArticleName());
            IntentUtils.startNewActivityWithData(this,intent);
            // The tap is tracked in both branches, whether or not a page opens.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        } else {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

    @Override
    public ListViewDataAdapter<NewsFlashListRsp.NewsFlashListRspData.RecordList> getAdapter() {
        return mAdapter;
    }

    @Override
    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String getCategoryId() {
        // Read from the intent on every call instead of being cached.
        return getIntent().getStringExtra("article_id");
    }

    @Override
    public void onSuccessGetNewsFlashList(NewsFlashListRsp rsp) {
        // Only the page number changes here; this method does not touch the list or the frame.
        pageIndex++;
    }
}
