/*
 * Loads data for the user's page. Statistics, the unread message count and the feedback red point
 * each go through UserModel, and each response's data is passed straight to the view.
 * updateRedPointByUserSuggestion clears the red point. ubbindBank calls the API directly with
 * RxJava and updates the cached profile in MyApplication. initData builds the fixed menu list for
 * the page. Most error callbacks are empty, so failures leave the view as it was.
 */
package com.ellezo.pratt.mine.presenter;

import android.content.Context;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.bindcard.model.UnbindBankCardRsp;
import com.ellezo.pratt.bindcard.model.UnbindBankReqData;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.mine.model.FunctionBean;
import com.ellezo.pratt.mine.model.RedPointByUserSuggestionRsp;
import com.ellezo.pratt.mine.model.UnreadMessageCountRsp;
import com.ellezo.pratt.mine.model.UserModel;
import com.ellezo.pratt.mine.model.UserRsp;
import com.ellezo.pratt.mine.view.IUsetView;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import necer.network.RxObserver;

/**
 * 我的
 *
 */
public class UserPresenter extends BasePresenter<IUsetView> {
    private final UserModel mModel;
    /**
     * Used only to show toasts in ubbindBank.
     */
    private Context mContext;
    private IUsetView mView;

    public UserPresenter(Context context, IUsetView userView) {
        mContext = context;
        mView = userView;
        mModel = new UserModel();
    }

    /**
     * 我的统计信息
     */
    public void getStatistics() {
        BaseReq req = new BaseReq();
        // A failed request does nothing, so the view keeps whatever it showed before.
        mModel.getMyStatistics(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                UserRsp rsp = (UserRsp) object;
                // getData is passed on unchecked, so the view may receive null; the same holds for
                // the two fetches below.
                mView.onSuccess(rsp.getData());

            }
        });
    }

    /**
     * 获取未读信息
     */
    public void getUnreadMessageCount() {
        BaseReq req = new BaseReq();
        mModel.getUnreadMessageCount(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                UnreadMessageCountRsp unreadMessageCountRsp = (UnreadMessageCountRsp) object;
                mView.onSuccessGetUnreadMessageCount(unreadMessageCountRsp.getData());
            }
        });
    }

    /**
     * 获取是否有反馈信息更新
     */
    public void getRedPointByUserSuggestion() {
        BaseReq req = new BaseReq();
        mModel.getRedPointByUserSuggestion(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                RedPointByUserSuggestionRsp redPointByUserSuggestionRsp = (RedPointByUserSuggestionRsp) object;
                mView.onSuccessGetRedPointByUserSuggestion(redPointByUserSuggestionRsp.getData());
            }
        });
    }

    /**
     * 取消展示小红点
     */
    public void updateRedPointByUserSuggestion() {
        BaseReq req = new BaseReq();
        // updateRedPoint runs on both success and error, so the dot is cleared in the view even
        // when the server call fails.
        mModel.updateRedPointByUserSuggestion(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.updateRedPoint();
            }

            @Override
            protected void onSuccess(Object object) {
                mView.updateRedPoint();
            }
        });
    }

    public void ubbindBank(){
        // The card id is read from MyApplication, so it must be stored there before this runs.
        BaseReq req = new BaseReq();
        UnbindBankReqData data = new UnbindBankReqData();
        //待解绑的银行卡id
        data.setId(MyApplication.getInstance().getBankId());
        req.setBody(data);
        // The request runs on an IO thread and the result is observed on the main thread, so the
        // toast and the profile update run on the main thread.
        Api.getDefaultService().getUnbindCard(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UnbindBankCardRsp>() {
                    @Override
                    public void onSuccess(UnbindBankCardRsp unbindBankCardRsp) {
                        //解绑成功
                        ToastUtils.showLong(mContext,"解绑成功");
                        //修改本地 已经绑定银行卡为 未绑定银行卡
                        MyApplication myApplication = MyApplication.getInstance();
                        // Only an existing cached profile has its flag changed. The profile is
                        // then serialized with Gson and written back through saveUserInfo.
                        LoginRsp.UserInforRspData userInfo = myApplication.getUserInfo();
                        if(userInfo != null){
                            userInfo.setHasBindCard("2");
                        }
                        myApplication.saveUserInfo(GsonUtils.GsonToString(userInfo));
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure only a toast is shown, and the cached profile is not touched.
                        ToastUtils.showLong(mContext,"解绑失败");
                    }
                });
    }


    /**
     * Builds a new list on each call with eight entries. Each entry has a title, a flag string, an
     * icon resource and setShowRedPoint(2).
     */
    public ArrayList<FunctionBean> initData() {
        ArrayList<FunctionBean> functionBeans = new ArrayList<>();
        FunctionBean awardFunction = new FunctionBean();
        FunctionBean integral = new FunctionBean();
        FunctionBean bankCard = new FunctionBean();
        FunctionBean recommendFriend = new FunctionBean();
        FunctionBean contactService = new FunctionBean();
        FunctionBean helpCenter = new FunctionBean();
        FunctionBean functionFeedBack = new FunctionBean();
        FunctionBean functionPrivacy = new FunctionBean();
        //我的奖励
        awardFunction.setTitle("我的奖励");
        awardFunction.setFlag("CardVoucherPackageActivity");
        awardFunction.setImg(R.drawable.icon_award);
        awardFunction.setShowRedPoint(2);
        //我的积分
        integral.setTitle("我的积分");
        integral.setFlag("IntegralActivity");
        integral.setImg(R.drawable.icon_integral);
        integral.setShowRedPoint(2);
        //银行卡
        bankCard.setTitle("银行卡");
        bankCard.setFlag("AddBankCardActivity");
        bankCard.setImg(R.drawable.icon_bank_card);
        bankCard.setShowRedPoint(2);
        //推荐好友
        recommendFriend.setTitle("推荐好友");
        recommendFriend.setFlag("RecommendFriend");
        recommendFriend.setImg(R.drawable.icon_recommend_friend);
        recommendFriend.setShowRedPoint(2);
        //联系客服
        contactService.setTitle("联系客服");
        contactService.setFlag("ContactCustomerServiceActivity");
        contactService.setImg(R.drawable.icon_service);
        contactService.setShowRedPoint(2);
        //帮助中心
        helpCenter.setTitle("帮助中心");
        helpCenter.setFlag("HelperActivity");
        helpCenter.setImg(R.drawable.icon_contact_service);
        helpCenter.setShowRedPoint(2);
        //意见反馈
        functionFeedBack.setTitle("意见反馈");
        functionFeedBack.setFlag("FeedBackWebViewActivity");
        functionFeedBack.setImg(R.drawable.icon_feed_back);
        functionFeedBack.setShowRedPoint(2);
        //隐私政策
        functionPrivacy.setTitle("隐私政策");
        functionPrivacy.setFlag("FeedBackWebViewActivity2");
        functionPrivacy.setImg(R.drawable.yishi);
        functionPrivacy.setShowRedPoint(2);
        // The list order follows these add calls, from rewards through to privacy policy.
        functionBeans.add(awardFunction);
        functionBeans.add(integral);
        functionBeans.add(bankCard);
        functionBeans.add(recommendFriend);
        functionBeans.add(contactService);
        functionBeans.add(helpCenter);
        functionBeans.add(functionFeedBack);
        functionBeans.add(functionPrivacy);
        return functionBeans;
    }
}
