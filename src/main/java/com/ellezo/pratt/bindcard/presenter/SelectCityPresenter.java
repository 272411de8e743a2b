/*
 * Loads the province list and then the cities of a province for the city picker. getBankProvince
 * reports the provinces to the view and at once requests the cities of the first one, so both
 * lists start out matching. getBankCity can also be called on its own with another province id.
 * The class implements AdapterView.OnItemClickListener, but its handler only passes the click to
 * the SensorsDataAutoTrackHelper tracking call.
 */
package com.ellezo.pratt.bindcard.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.BankCityReqData;
import com.ellezo.pratt.bindcard.model.BankCityRsp;
import com.ellezo.pratt.bindcard.model.BankProvinceRsp;
import com.ellezo.pratt.bindcard.model.BindBankCardModel;
import com.ellezo.pratt.bindcard.model.SelectCityModel;
import com.ellezo.pratt.bindcard.view.ISelectCityView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SelectCityPresenter extends BasePresenter<ISelectCityView> implements AdapterView.OnItemClickListener {

    private ISelectCityView mView;
    private Context context;
    private final SelectCityModel mModel;

    public SelectCityPresenter(Context context,ISelectCityView iSelectCityView) {
        this.context = context;
        mView = iSelectCityView;
        mModel = new SelectCityModel();

    }

    public void getBankProvince() {
        mModel.getBankProvince(new BaseReq(), new AbsCallBack() {
            @Override
            public void onStartLoading() {
                mView.showLoading();
            }

            @Override
            public void onErrors(Throwable e) {
                mView.hideLoading();
            }

            @Override
            protected void onSuccess(Object obj) {
                mView.hideLoading();
                BankProvinceRsp bankProvinceRsp = (BankProvinceRsp) obj;
                ArrayList<BankProvinceRsp.Province> provinceList =  bankProvinceRsp.getData();

                // A null or empty province list ends here, so no city request is made and the view
                // gets no list.
                if (null == provinceList || provinceList.size() == 0){
                    return;
                }

                mView.onSuccessGetProvinceList(provinceList);
                // Chains into the city request for the first province; the province callback and
                // the city callback each show and hide loading on their own.
                getBankCity(provinceList.get(0).getProvinceId());
            }
        });
    }

    public  void getBankCity(int id){
        // City lookups go through a new BindBankCardModel on each call, not through the
        // SelectCityModel field.
        BindBankCardModel model = new BindBankCardModel();
        BaseReq req = new BaseReq();
        BankCityReqData data = new BankCityReqData();
        data.setProvinceId(id);
        req.setBody(data);
        model.getBankCity(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()){
                    mView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    mView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object obj) {
                if (isViewAttached()){
                    mView.hideLoading();
                }
                BankCityRsp bankCityRsp = (BankCityRsp)obj;
                // Unlike the province step, the city data has no null or empty check here; it goes
                // to the view as returned.
                mView.onSuccessGetCityList(bankCityRsp.getData());
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only records the click for analytics; the selection itself is not handled here.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
