/*
 * Shows the supported banks and returns the tapped one to the caller with result code 10001 under
 * extra "supportBankData". The setup chain runs onCreate, then initView, then initListener and
 * setAdapter, then initObject. This order creates the adapter before the presenter is built and
 * asked for banks, so the presenter can fill it through getAdapter.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.SupportBankRsp;
import com.ellezo.pratt.bindcard.presenter.SupportBankPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ListViewDataAdapter;

import java.util.ArrayList;

public class SupportBankListActivityV1 extends TitleBarActivity implements ISupportBankViewV1,AdapterView.OnItemClickListener{


    private ListView mListView;
    private ListViewDataAdapter<SupportBankRsp.SupportBankListData> mAdapter;
    private SupportBankPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank_list);
        initView();
    }

    private void initView() {
        mListView = ((ListView) findViewById(R.id.support_listview));

        initListener();
        setAdapter();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
    }

    private void setAdapter() {
        mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderClass(this, SupportBankViewHolderV1.class);
        mListView.setAdapter(mAdapter);
        initObject();
    }

    private void initObject() {
        mPresenter = new SupportBankPresenter(this,this);
        // Attaching happens before the request, so the view is in place when results are
        // delivered.
        mPresenter.attachView(this);
        mPresenter.getSupportBank();
    }


    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("选择银行");
    }

    @Override
    public ListViewDataAdapter<SupportBankRsp.SupportBankListData> getAdapter() {
        return mAdapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the presenter's own list, not the adapter's. If that list is null
        // or empty, nothing is returned and the screen stays open, though the tap is still
        // tracked.
        ArrayList<SupportBankRsp.SupportBankListData> list = mPresenter.mList;
        if (list!=null&&list.size()!=0) {
            Intent intent = new Intent();
            intent.putExtra("supportBankData",list.get(position));
            setResult(10001,intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
