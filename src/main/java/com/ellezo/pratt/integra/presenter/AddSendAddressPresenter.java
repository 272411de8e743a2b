/*
 * Turns the add/edit address form into address requests and routes the results back to the form.
 * Each request method reads the form fields through the view, puts them in a request-data object,
 * wraps that as the body of a BaseReq and hands it to AddSendAddressModel with a callback. Insert
 * and update show a loading indicator on start, hide it when the call ends if the view is
 * attached, then pass the response to the view. isEmtpy is the form check a caller runs before
 * submitting.
 */
package com.ellezo.pratt.integra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.BindBankCardModel;
import com.ellezo.pratt.integra.model.AddAndUpdateSendAddressReqData;
import com.ellezo.pratt.integra.model.AddAndUpdateSendAddressRsp;
import com.ellezo.pratt.integra.model.AddSendAddressModel;
import com.ellezo.pratt.integra.model.DelSendAddressReqData;
import com.ellezo.pratt.integra.model.DelSendAddressRsp;
import com.ellezo.pratt.integra.view.IAddSendAddressView;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;

/**
 * 新增收货地址的Prt
 */

public class AddSendAddressPresenter extends BasePresenter<IAddSendAddressView> {
    /**
     * Used only to show toasts, for the delete failure and for the form-check messages.
     */
    private  Context context;
    private final AddSendAddressModel model;
    private IAddSendAddressView view;
    private BindBankCardModel mModel;
    public AddSendAddressPresenter(Context context,IAddSendAddressView view){
        this.context=context;
        this.view=view;
        model=new AddSendAddressModel();
        mModel=new BindBankCardModel();
    }



    /**
     * Copies area, mobile, name, post and detail from the view and sets version to 1. It sends no
     * address id, which is what sets it apart from updateAdress.
     */
    public void insertAdress(){
        BaseReq req=new BaseReq();
        AddAndUpdateSendAddressReqData data=new AddAndUpdateSendAddressReqData();
        data.setAdressArea(view.getAddressArea());
        data.setAdressMobile(view.getAddressMobile());
        data.setAdressName(view.getAddressName());
        data.setAdressPost(view.getAddressPost());
        data.setAdressDetail(view.getAddressDetial());
        data.setVersion(1);
        req.setBody(data);
        // The callback hides the loading indicator in both the error and the success path, so the
        // indicator does not stay up when the call fails.
        model.insertAdress(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()){
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()){
                    view.hideLoading();
                }
                // The cast expects the model to deliver an AddAndUpdateSendAddressRsp; any other
                // type throws ClassCastException here.
                AddAndUpdateSendAddressRsp  rsp= (AddAndUpdateSendAddressRsp) object;
                view.onSuccessUpdateAndinsertAddress(rsp);
            }
        });
    }
    /**
     * Sends the same five fields plus the address id taken from the view, and sets no version. It
     * shares onSuccessUpdateAndinsertAddress with insertAdress, so the view gets the same callback
     * for both.
     */
    public void updateAdress(){
        BaseReq req=new BaseReq();
        AddAndUpdateSendAddressReqData data=new AddAndUpdateSendAddressReqData();
        data.setAdressArea(view.getAddressArea());
        data.setAdressMobile(view.getAddressMobile());
        data.setAdressName(view.getAddressName());
        data.setAdressPost(view.getAddressPost());
        data.setAdressDetail(view.getAddressDetial());
        data.setAdressId(view.getAddressId());
        req.setBody(data);
        model.updateAdress(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (isViewAttached()){
                    view.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()){
                    view.hideLoading();
                }
                AddAndUpdateSendAddressRsp  rsp= (AddAndUpdateSendAddressRsp) object;
                view.onSuccessUpdateAndinsertAddress(rsp);
            }
        });
    }
    /**
     * Sends only the address id and shows no loading indicator; a failure is reported only as a
     * long toast, and only while the view is attached.
     */
    public void delAdress(){
        final  BaseReq req=new BaseReq();
        DelSendAddressReqData data=new DelSendAddressReqData();
        data.setAdressId(view.getAddressId());
        req.setBody(data);
        model.delAdress(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()){
                    ToastUtils.showLong(context,"删除地址失败");
                }
            }

            @Override
            protected void onSuccess(Object object) {
                DelSendAddressRsp rsp= (DelSendAddressRsp) object;
                view.onSuccessDelAddress(rsp);
            }

        });

    }
    /**
     * Returns true when the form passes. It checks name, then empty mobile, then mobile format,
     * then detail, and stops at the first failure with a single toast. For example, a filled name
     * with an empty mobile shows "请输入手机号", returns false and never checks the detail. Area and
     * post are not checked.
     */
    public boolean isEmtpy(){
        String addressName = view.getAddressName();
        if(TextUtils.isEmpty(addressName)){
            ToastUtils.showLong(this.context,"请输入收货人姓名");
            return false;
        }
        String addressMobile = view.getAddressMobile();
        if(TextUtils.isEmpty(addressMobile)){
            ToastUtils.showLong(this.context,"请输入手机号");
            return false;
        }
        // The format check runs only after the mobile is known to be non-empty; it reads the
        // mobile from the view again instead of using addressMobile.
        if(!VerifyUtil.isPhone(view.getAddressMobile())){
            ToastUtils.showLong(this.context,"请输入正确的手机号");
            return false;
        }
        String addressDetial = view.getAddressDetial();
        if(TextUtils.isEmpty(addressDetial)){
            ToastUtils.showLong(this.context,"请输入详细地址");
            return false;
        }
        return true;
    }

}
