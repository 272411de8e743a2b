/*
 * Loads the user's address list into the view's adapter in a single request, with no paging. It
 * records in the static UserInfoActivity.isShowUserInfoAddress whether any address exists. On
 * success the view gets the list and the adapter's contents are replaced. On failure the failed
 * view is shown.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.SelectSendAddressModel;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.integra.view.ISelectSendAddressView;
import com.ellezo.pratt.mine.view.UserInfoActivity;

import java.util.ArrayList;

public class SelectSendAddressPresenter extends BasePresenter<ISelectSendAddressView> {


    private Context context;
    private ISelectSendAddressView view;
    private final SelectSendAddressModel model;

    public SelectSendAddressPresenter(Context context, ISelectSendAddressView view) {
        this.context = context;
        this.view = view;
        model = new SelectSendAddressModel();
    }


    /**
     * 获取地址列表
     */
    public void getAdressList() {
        // The request carries no body. Each call reloads the whole list.
        BaseReq baseReq = new BaseReq();
        model.getAdressList(baseReq, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                // On failure, refreshComplete is called and the failed view is shown. The adapter
                // keeps its old rows.
                view.getPtr().refreshComplete();
                view.showFaildView();
            }

            @Override
            protected void onSuccess(Object object) {
                // The success view is shown before the data is checked, so it is shown even when
                // the list is null.
                view.showSuccessView();
                SelectSendAddressRsp recommendRsp = (SelectSendAddressRsp) object;
                ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> data = recommendRsp.getData();
                // A null list calls refreshComplete and returns. The static flag and the adapter
                // keep their previous values.
                if (data == null) {
                    view.getPtr().refreshComplete();
                    return;
                }
                // An empty list shows the empty view and sets the static flag false. Any other
                // list sets it true, so the flag reflects the last non-null load.
                if (data.size() == 0) {
                    view.showEmptyView();
                    UserInfoActivity.isShowUserInfoAddress = false;
                } else {
                    UserInfoActivity.isShowUserInfoAddress = true;
                }
                view.onSuccessGetAddressList(data);
                refershList(data);
            }
        });
    }

    /**
     * Clears the adapter's list, adds every address, notifies the adapter, then calls
     * refreshComplete on the view's getPtr object. An empty list therefore leaves the adapter
     * empty.
     */
    private void refershList(ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> data) {
        view.getAdapter().getDataList().clear();
        view.getAdapter().getDataList().addAll(data);
        view.getAdapter().notifyDataSetChanged();
        view.getPtr().refreshComplete();
    }
}
