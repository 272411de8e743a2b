/*
 * A two-column picker: tapping a province loads its cities, and tapping a city returns the
 * province and city names joined as "bankname" with result code 660. initObject asks the presenter
 * for provinces. The presenter's replies arrive through onSuccessGetProvinceList and
 * onSuccessGetCityList, which refill the two adapters. One onItemClick serves both lists and tells
 * them apart by the tapped row's view id. provinceName carries the last chosen province from a
 * left-column tap to the right-column tap.
 */
package com.ellezo.pratt.bindcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;
import com.ellezo.pratt.bindcard.presenter.SelectCityPresenter;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SelectCommunityActivity extends TitleBarActivity implements  AdapterView.OnItemClickListener, ISelectCityView {


    private ListView ll_city_list;
    private ListView ll_community_list;
    private ProvienceAdapter mAdapter;
    private CityInfoAdapter1 mCommAdaptr;
    private SelectCityPresenter mPresenter;
    /**
     * Holds the province last shown as selected; it is prefixed to the city name when the result
     * is built.
     */
    String provinceName ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_community);
        initView();
    }

    public void initView() {
        ll_city_list = ((ListView) findViewById(R.id.ll_city_list));
        ll_community_list = ((ListView) findViewById(R.id.ll_community_list));
        initObject();
    }

    private void initObject() {
        mPresenter = new SelectCityPresenter(this, this);
        mPresenter.getBankProvince();
        initData();
    }

    public void initData() {
        mAdapter = new ProvienceAdapter();
        mCommAdaptr = new CityInfoAdapter1();
        ll_city_list.setAdapter(mAdapter);
        ll_city_list.setOnItemClickListener(this);

        ll_community_list.setAdapter(mCommAdaptr);
        ll_community_list.setOnItemClickListener(this);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("选择城市");
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's root view id tells which list it came from. Any other id skips both
        // cases and is only tracked.
        int viewID  = view.getId();
        switch (viewID){
            case R.id.ll_city:
                // Requests the cities of the tapped province, moves the highlight to it, and
                // remembers its name for the result.
                mPresenter.getBankCity(mAdapter.getItem(position).getProvinceId());
                mAdapter.updataItemState(position);
                provinceName = mAdapter.getItem(position).getProvince();
                break;
            case R.id.ll_community:
               BankCityRsp.City item =  mCommAdaptr.getItem(position);
                String city = item.getCity();
                // The names are joined with no separator; province "X" and city "Y" give "XY".
                String branchBankAddress =  provinceName+city;
                Intent intent = new Intent();
                intent.putExtra("bankname",branchBankAddress);
                setResult(660,intent);
                finish();

                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onSuccessGetProvinceList(ArrayList<BankProvinceRsp.Province> provinceList) {
        mAdapter.replaceAll(provinceList);
        // Defaults the name to the first province, matching the adapter's initial highlight of row
        // 0. An empty list makes get(0) throw.
        provinceName = provinceList.get(0).getProvince();
    }

    @Override
    public void onSuccessGetCityList(ArrayList<BankCityRsp.City> cities) {
    	// Each province tap replaces the whole city column.
    	mCommAdaptr.replaceAll(cities);
    }

}
