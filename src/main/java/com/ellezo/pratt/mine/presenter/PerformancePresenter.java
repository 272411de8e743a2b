/*
 * Fills a performance screen with rows built locally, without a network request. refersh gets a
 * CustomerRsp from initdata for the tab position, writes its two counts and replaces the adapter's
 * list. It then toggles section visibility. The data building matches CustomPresenter, but no
 * description labels are set.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;
import android.view.View;

import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.mine.model.CustomerRsp;
import com.ellezo.pratt.mine.view.IPerformanceView;

import java.util.ArrayList;

public class PerformancePresenter extends BasePresenter<IPerformanceView> {
    private IPerformanceView mView;
    private Context mContext;


    public PerformancePresenter(Context context, IPerformanceView view) {
        this.mView = view;
        this.mContext = context;

    }

    /**
     * Builds 10 rows with counts "7" and "8", and the text1 prefix depends on the position. For
     * example, position 0 with i = 4 gives "pageZero4", "TEXT24", "TEXT34" and "TEXT44". A
     * position outside 0 to 2 leaves all four texts unset.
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
        // Replacing the list in place and then calling notifyDataSetChanged makes the adapter
        // redraw the new rows.
        mView.getAdapter().getDataList().clear();
        mView.getAdapter().getDataList().addAll(customerRsp.getData());
        mView.getAdapter().notifyDataSetChanged();
        // Position 0 shows the two count rows and hides the performance row, and position 1 does
        // the reverse. Other positions leave visibility as it was.
        if (currPosition == 0) {
            mView.getRtLlView().setVisibility(View.VISIBLE);
            mView.getItLlView().setVisibility(View.VISIBLE);
            mView.getPerformanceLlView().setVisibility(View.GONE);
        } else if (1 == currPosition) {
            mView.getRtLlView().setVisibility(View.GONE);
            mView.getItLlView().setVisibility(View.GONE);
            mView.getPerformanceLlView().setVisibility(View.VISIBLE);
        }
    }
}
