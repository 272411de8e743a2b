/*
 * Builds ten generated commission rows and pushes them into the view's adapter, so the screen
 * shows local rows rather than anything fetched through ReceiveCommissionModel. refershData
 * replaces the adapter's list contents with getData's output and then asks the adapter to redraw.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.mine.model.ReceiveCommissionModel;
import com.ellezo.pratt.mine.model.ReceiveCommissionRsp;
import com.ellezo.pratt.mine.view.IReceiveCommissionView;

import java.util.ArrayList;

public class ReceiveCommissionPresenter extends BasePresenter<IReceiveCommissionView>{
    private IReceiveCommissionView mView;
    private ReceiveCommissionModel mModel;
    private Context mContext;

    public ReceiveCommissionPresenter(Context context,IReceiveCommissionView view){
        mContext = context;
        mView = view;
        mModel = new ReceiveCommissionModel();
    }

    //测试数据
    public ReceiveCommissionRsp getData(){
        ArrayList<ReceiveCommissionRsp.RspData> list = new ArrayList<>();
        ReceiveCommissionRsp rsp = new ReceiveCommissionRsp();
        // Each pass appends the index i (0 to 9) to every fixed text, so all the fields of row 3
        // end in the digit 3.
        for (int i = 0; i < 10; i++) {
            ReceiveCommissionRsp.RspData data = new ReceiveCommissionRsp.RspData();
            data.setTime("2020-01-01"+i);
            data.setCommission("1000.00"+i);
            data.setInvestment("1,000,000,000.00"+i);
            data.setPhone("130xxxxxxx"+i);
            list.add(data);
        }
        rsp.setData(list);
        return rsp;
    }

    public void refershData(){
        ReceiveCommissionRsp data = getData();
        // Clearing before addAll replaces the rows instead of appending, so repeated refreshes
        // keep exactly ten rows. notifyDataSetChanged is then needed for the list to redraw.
        mView.getAdapter().getDataList().clear();
        mView.getAdapter().getDataList().addAll(data.getData());
        mView.getAdapter().notifyDataSetChanged();

    }


}
