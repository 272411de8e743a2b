/*
 * Fetches the user's address list with an empty base request and passes it to the view. Before
 * doing so it records in the static UserInfoActivity.isShowUserInfoAddress whether any address
 * exists.
 */
package com.ellezo.pratt.mine.presenter;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.integra.model.SelectSendAddressModel;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.mine.view.IUserInfoActivityView;
import com.ellezo.pratt.mine.view.UserInfoActivity;

import java.util.ArrayList;

/**
 * 用户信息页面逻辑层
 *
 */
public class UserInfoActivityPresenter extends BasePresenter<IUserInfoActivityView> {
    private IUserInfoActivityView view;
    private SelectSendAddressModel mModel;

    public UserInfoActivityPresenter(IUserInfoActivityView view) {
        this.view = view;
        mModel = new SelectSendAddressModel();

    }

    /**
     * 获取地址列表
     */
    public void getAddress() {
        BaseReq req = new BaseReq();
        // Errors are ignored, so the flag keeps its earlier value and the view is not called.
        mModel.getAdressList(req, new AbsCallBack() {

            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                SelectSendAddressRsp selectSendAddressRsp = (SelectSendAddressRsp) object;
                ArrayList<SelectSendAddressRsp.SelectSendAddressRspData> rspDatas = selectSendAddressRsp.getData();
                // A null or empty list sets the flag to false. The list, which may be null, still
                // goes to the view after the flag is set.
                if (rspDatas == null || rspDatas.size() == 0) {
                    UserInfoActivity.isShowUserInfoAddress = false;
                } else {
                    UserInfoActivity.isShowUserInfoAddress = true;

                }
                view.onSuccessGetAddress(rspDatas);
            }
        });
    }
}
