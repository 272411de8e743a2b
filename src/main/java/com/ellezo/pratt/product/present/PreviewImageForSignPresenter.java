/*
 * Talks to the daily signature service for the signature image preview. One call fetches the daily
 * signature data and passes it to the view; the other reports a share back to the server along
 * with the shown date. Both calls go through PreviewImageForSignModel and ignore errors.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.product.model.DailySignatureToAppRsp;
import com.ellezo.pratt.product.model.GetDaySignSuccessReqData;
import com.ellezo.pratt.product.model.PreviewImageForSignModel;
import com.ellezo.pratt.product.view.IPreviewImageForSignView;

public class PreviewImageForSignPresenter extends BasePresenter<IPreviewImageForSignView> {
    private Context mContext;
    private IPreviewImageForSignView mView;
    private PreviewImageForSignModel mModel;

    public PreviewImageForSignPresenter(Context context, IPreviewImageForSignView view) {
        mContext = context;
        mView = view;
        mModel = new PreviewImageForSignModel();
    }

    /**
     * 查询每日签到信息
     */
    public void getDailySignature() {
        // The request is sent without a body.
        BaseReq req = new BaseReq();

        mModel.getDailySignatureToApp(req,
                new AbsCallBack() {
                    @Override
                    public void onErrors(Throwable throwable) {

                    }

                    @Override
                    protected void onSuccess(Object object) {
                        DailySignatureToAppRsp rsp = (DailySignatureToAppRsp) object;

                        DailySignatureToAppRsp.DailySignatureToAppRspData data = rsp.getData();

                        // A reply without data leaves the view untouched instead of passing null
                        // to onSuccessGetDailySignature.
                        if (data == null) {
                            return;
                        }
                        mView.onSuccessGetDailySignature(data);
                    }
                });
    }


    /**
     * 分享成功通知后台
     * @param timeStr 展示日期
     */
    public void getIntegrationAfterShartDailySignature(String timeStr) {
        BaseReq req = new BaseReq();


        // Only the display date goes in the body. Both callbacks are empty, so the view hears
        // nothing whether the report succeeds or fails.
        GetDaySignSuccessReqData data = new GetDaySignSuccessReqData();
        data.setShowDate(timeStr);
        req.setBody(data);
       mModel.getIntegrationAfterShartDailySignature(req,
                new AbsCallBack() {
                    @Override
                    public void onErrors(Throwable throwable) {
                    }

                    @Override
                    protected void onSuccess(Object object) {

                    }
                });
    }
}
