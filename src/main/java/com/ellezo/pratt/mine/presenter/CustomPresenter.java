/*
 * Fills a customer list screen with rows built locally, without a network request. refersh gets a
 * CustomerRsp from initdata for the selected tab position, writes its two counts into the view,
 * and replaces the adapter's list. It then switches labels and section visibility for that tab.
 * Everything runs synchronously on the caller's thread.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;
import android.view.View;

import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.mine.model.CustomerRsp;
import com.ellezo.pratt.mine.view.ICustomerView;

import java.util.ArrayList;

public class CustomPresenter extends BasePresenter<ICustomerView> {
    private ICustomerView mView;
    private Context mContext;


    public CustomPresenter(Context context, ICustomerView view) {
        this.mView = view;
        this.mContext = context;

    }

    /**
     * Always builds 10 rows with counts "7" and "8". Positions 0, 1 and 2 differ only in the text1
     * prefix: position 1 with i = 3 gives text1 "pageOne3" and text2 "TEXT23". Any other position
     * yields 10 rows with no text set.
     */
    private CustomerRsp initdata(int currPosition) {
        ArrayList<CustomerRsp.CustomerRspData> customerRspDatas = new ArrayList<>();
        CustomerRsp customerRsp = new CustomerRsp();
        customerRsp.setRpc("7");
        customerRsp.setIpc("8");
        for (int i = 0; i < 10; i++) {
            CustomerRsp.CustomerRspData customerRspData = new CustomerRsp.CustomerRspData();
            if (currPosition == 0) {
                customerRspData.setText1("pageZero" + i);
                customerRspData.setText2("TEXT2" + i);
                customerRspData.setText3("TEXT3" + i);
                customerRspData.setText4("TEXT4" + i);
            } else if (1 == currPosition) {
                customerRspData.setText1("pageOne" + i);
                customerRspData.setText2("TEXT2" + i);
                customerRspData.setText3("TEXT3" + i);
                customerRspData.setText4("TEXT4" + i);
            } else if (2 == currPosition) {
                customerRspData.setText1("pageTwo" + i);
                customerRspData.setText2("TEXT2" + i);
                customerRspData.setText3("TEXT3" + i);
                customerRspData.setText4("TEXT4" + i);
            }
            customerRspDatas.add(customerRspData);
        }
        customerRsp.setData(customerRspDatas);
        return customerRsp;
    }

    public void refersh(int currPosition) {
        CustomerRsp customerRsp = initdata(currPosition);
        mView.getRtCountView().setText(customerRsp.getRpc());
        mView.getItCountView().setText(customerRsp.getIpc());
        // Clearing and then adding all replaces the list in place, and notifyDataSetChanged is
        // needed for the adapter to redraw the new rows.
        mView.getAdapter().getDataList().clear();
        mView.getAdapter().getDataList().addAll(customerRsp.getData());
        mView.getAdapter().notifyDataSetChanged();
        // Only positions 0 and 1 change the labels and visibility. Position 2 keeps whatever the
        // previous tab left.
        if (currPosition == 0) {
            mView.getDes1().setText("手机号码/注册时间");
            mView.getDes2().setText("姓名/最近投资时间");
            mView.getRtLlView().setVisibility(View.VISIBLE);
            mView.getItLlView().setVisibility(View.VISIBLE);
            mView.getPerformanceLlView().setVisibility(View.GONE);
        } else if (1 == currPosition) {
            mView.getDes1().setText("手机号码/姓名");
            mView.getDes2().setText("投资总额（元）");
            mView.getRtLlView().setVisibility(View.GONE);
            mView.getItLlView().setVisibility(View.GONE);
            mView.getPerformanceLlView().setVisibility(View.VISIBLE);
        }

    }

}
