/*
 * Builds a key-based configuration request, runs it through ConfigInfoModel and turns the
 * callbacks into listener events for the screen. getConfigurationInformation reports start, error
 * and success to OnGetConfigInfoRspListener and keeps the last response data in rspData.
 * getConfigurationInformationNew instead shows and hides the owning BaseActivity's loading
 * indicator. It notifies OnGetConfigInfoRspNewListener only on success with non-null data.
 * Listeners are read when each callback fires, so one set after the request but before the reply
 * still hears it.
 */
package com.ellezo.pratt.common;

import android.app.Activity;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BaseActivity;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.home.model.ConfigurationInformationNewRsp;
import com.ellezo.pratt.home.model.ConfigurationInformationRsp;

public class ConfigInfoPresenter {
    private ConfigInfoModel mModel;
    /**
     * Data of the most recent successful old-style lookup. It stays null until one arrives, and
     * becomes null if a reply carries no data.
     */
    public ConfigurationInformationRsp.ConfigurationInformationRspData rspData;
    public OnGetConfigInfoRspListener onGetConfigInfoRspListener;
    public OnGetConfigInfoRspNewListener onGetConfigInfoRspNewListener;

    private BaseActivity mBaseActivity;

    /**
     * Without an activity, the new lookup runs with no loading indicator.
     */
    public ConfigInfoPresenter() {
        mModel = new ConfigInfoModel();
    }

    /**
     * An activity that is not a BaseActivity is accepted but leaves mBaseActivity null, so no
     * loading indicator is shown.
     */
    public ConfigInfoPresenter(Activity activity) {
        mModel = new ConfigInfoModel();
        if (activity instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) activity;
        }
    }

    public void getConfigurationInformation(String key) {
        BaseReq req = new BaseReq();
        ConfigurationInformationReqData bean = new ConfigurationInformationReqData();
        bean.setKey(key);
        req.setBody(bean);
        mModel.GetConfigurationInformation(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (onGetConfigInfoRspListener != null) {
                    onGetConfigInfoRspListener.onGetConfigInfoStart();
                }
            }

            @Override
            public void onErrors(Throwable error) {
                if (onGetConfigInfoRspListener != null) {
                    onGetConfigInfoRspListener.onGetConfigInfoError(error);
                }
            }

            @Override
            protected void onSuccess(Object object) {
                ConfigurationInformationRsp rsp = (ConfigurationInformationRsp) object;
                // Stored before the listener check, so rspData updates even when no listener is
                // set.
                rspData = rsp.getData();
                if (onGetConfigInfoRspListener != null) {
                    onGetConfigInfoRspListener.onGetConfigInfoSuccess(rspData);
                }
            }
        });
    }

    public void getConfigurationInformationNew(String key) {
        BaseReq req = new BaseReq();
        ConfigurationInformationReqData bean = new ConfigurationInformationReqData();
        bean.setKey(key);
        req.setBody(bean);
        mModel.GetConfigurationInformationNew(req, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                super.onStartLoading();
                if (mBaseActivity != null)
                    mBaseActivity.showLoading();
            }

            // A failed new lookup only hides the loading indicator; no listener hears about it.
            @Override
            public void onErrors(Throwable error) {
                if (mBaseActivity != null) mBaseActivity.hideLoading();
            }

            @Override
            protected void onSuccess(Object object) {
                if (mBaseActivity != null) mBaseActivity.hideLoading();
                ConfigurationInformationNewRsp rsp = (ConfigurationInformationNewRsp) object;
                // A reply without data ends here without any notice, after the indicator is
                // already hidden.
                if (rsp.getData() == null) return;
                if (onGetConfigInfoRspNewListener != null) {
                    onGetConfigInfoRspNewListener.onGetConfigInfoNewSuccess(rsp.getData());
                }
            }
        });
    }

    public void setOnGetConfigInfoRspListener(OnGetConfigInfoRspListener listener) {
        this.onGetConfigInfoRspListener = listener;
    }

    public void setOnGetConfigInfoRspNewListener(OnGetConfigInfoRspNewListener listener) {
        this.onGetConfigInfoRspNewListener = listener;
    }

    public interface OnGetConfigInfoRspListener {
        void onGetConfigInfoError(Throwable error);

        void onGetConfigInfoSuccess(ConfigurationInformationRsp.ConfigurationInformationRspData bean);

        void onGetConfigInfoStart();
    }

    public interface OnGetConfigInfoRspNewListener {
        void onGetConfigInfoNewSuccess(ConfigurationInformationNewRsp.ConfigurationInformationRspData bean);
    }
}
