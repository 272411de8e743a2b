/*
 * Loads the message center list in pages of 15 for the list type the view reports, and keeps the
 * view's adapter in step: page 1 replaces the list, and later pages append to it. padeIndex holds
 * the next page to request and advances after each load that reaches refersh. Each such load then
 * asks the server to update the message status for that type and passes the result to the view.
 * getPromptSettings separately fetches the push prompt settings.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.mine.model.MessageCenterListRepData;
import com.ellezo.pratt.mine.model.MessageCenterListRsp;
import com.ellezo.pratt.mine.model.MessageCenterModel;
import com.ellezo.pratt.mine.model.UpdateMessageStatusByTypeReqData;
import com.ellezo.pratt.mine.model.UpdateMessageStatusByTypeRsp;
import com.ellezo.pratt.mine.view.IMessageCenterView;
import com.ellezo.pratt.product.model.PromptSettingRsp;
import com.ellezo.pratt.utils.NetWorkStateUtil;
import com.ellezo.pratt.utils.ToastUtils;

import java.util.ArrayList;

public class MessageCenterPresenter extends BasePresenter<IMessageCenterView> {


    private Context mContext;
    private IMessageCenterView mView;
    private MessageCenterModel mModel;
    /**
     * Next page to request, starting at 1; any value below 2 makes refersh clear the list first.
     */
    public int padeIndex = 1;

    public MessageCenterPresenter(Context context, IMessageCenterView view) {
        this.mView = view;
        this.mContext = context;
        this.mModel = new MessageCenterModel();
    }

    public void getMessageCenterList() {
        // Without a network it shows the no-network view and ends the pull-to-refresh, sending no
        // request and leaving padeIndex unchanged.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {

           mView.showNoNetWorkView();
            mView.getPtr().refreshComplete();
            return;
        }

        BaseReq req = new BaseReq();
        MessageCenterListRepData data = new MessageCenterListRepData();
        data.setPageIndex(padeIndex);
        data.setPageSize(15);
        data.setMessageType(mView.getListType());
        req.setBody(data);
        mModel.getMessageCenterList(req, new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {
                mView.showFaildView();
                mView.getPtr().refreshComplete();
            }

            @Override
            protected void onSuccess(Object object) {
                //隐藏下拉刷新和上啦加载控件
                mView.getPtr().refreshComplete();
                mView.showSuccessView();

                MessageCenterListRsp rsp = (MessageCenterListRsp) object;

                MessageCenterListRsp.MessageCenterListRspData data = rsp.getData();
                if (data != null && data.getRecordList() != null) {


                    if (data.getTotalPage() <= 1) {
                        mView.showOnePageView();
                    }
                    // An empty later page stops here without calling refersh, so padeIndex stays
                    // the same and a later load asks for the same page again.
                    if (padeIndex > 1 && data.getRecordList().size() == 0) {

                        mView.showNoMoreView();
                        ToastUtils.showLong(mContext, "暂无更多数据");
                        return;
                    }
                    // An empty first page still falls through to refersh, which clears the list
                    // and moves padeIndex to 2.
                    if (data.getRecordList().size() == 0) {

                        mView.showEmptyView(rsp.getMsg());
                    }
                    refersh(data.getRecordList());
                    //标记消息为已读
                    updateMessageStatusByType();
                    mView.onSuccessGetMessageCenterList(data.getRecordList());

                    // On the last page, for example pageNum 3 of totalPage 3 with 7 records, the
                    // view is told there is no more data.
                    if (data.getTotalPage() == data.getPageNum() && data.getRecordList().size() <=15) {
                        mView.showNoMoreView();
                    }
                }

            }
        });
    }

    public void updateMessageStatusByType() {
        BaseReq req = new BaseReq();
        UpdateMessageStatusByTypeReqData data = new UpdateMessageStatusByTypeReqData();
        data.setMessageType(mView.getListType());
        req.setBody(data);
        mModel.updateMessageStatusByType(req, new AbsCallBack() {
            // Errors are ignored here; the view hears about the status update only when it
            // succeeds.
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            protected void onSuccess(Object object) {
                UpdateMessageStatusByTypeRsp rsp = (UpdateMessageStatusByTypeRsp) object;

                mView.onSuccessUpdateMessageStatus(rsp.getData());
            }
        });
    }

    /**
     * Example: with padeIndex 1, the old rows are cleared, 15 new ones are added and padeIndex
     * becomes 2. With padeIndex 2, the next 15 are appended and padeIndex becomes 3.
     */
    public void refersh(ArrayList<MessageCenterListRsp.RecordList> recordList) {
        if (padeIndex < 2) {
            //如果是第一页，先清空数据，再进行加载
           mView.getAdapter().getDataList().clear();
        }

        mView.getAdapter().getDataList().addAll(recordList);
        mView.getAdapter().notifyDataSetChanged();
        padeIndex++;
    }

    /**
     * 查询推送提示设置
     */
    public void getPromptSettings() {

        mModel.getPromptSettings(new BaseReq(), new AbsCallBack() {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            protected void onSuccess(Object object) {
                PromptSettingRsp rsp = (PromptSettingRsp) object;

                mView.onSuccessGetPromptSettings(rsp.getData());
            }
        });
    }
}
