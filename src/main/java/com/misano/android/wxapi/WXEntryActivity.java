/*
 * Receives WeChat SDK callbacks. Creation registers the app, and both creation and a new intent
 * hand the intent to IWXAPI.handleIntent with this activity as handler. onResp closes the activity
 * after login results and after share success, denial or cancel, posting a DaySignShareEvent on
 * the default EventBus when sharing succeeded; onReq only logs.
 */
package com.misano.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.ellezo.pratt.event.DaySignShareEvent;
import com.ellezo.pratt.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Local type values compared against req.getType() and resp.getType().
     */
    private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI mApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("ShareCount","oncreate");
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        Intent intent = new Intent();
        intent.setAction("share_success");
        // The "share_success" local broadcast goes out on every creation, before the intent is
        // handled and whatever its result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        try {
            // A false result or any exception from handleIntent finishes the activity at once.
            boolean result = mApi.handleIntent(getIntent(), this);
            if (!result) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("ShareCount","onNewIntent");
        // setIntent makes getIntent return the new intent; mApi from onCreate is reused, so this
        // relies on onCreate having run.
        setIntent(intent);
        try {
            boolean result = mApi.handleIntent(getIntent(), this);
            if (!result) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.d("ShareCount","onReq");
        switch (req.getType()) {
            case COMMAND_GETMESSAGE_FROM_WX:
                LogUtils.d("ShareCount","fffff");
                break;
            case COMMAND_SHOWMESSAGE_FROM_WX:
                LogUtils.d("ShareCount","h");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("ShareCount","onResp");
        SendAuth.Resp sendResp;
        Bundle bundle;
        // Response types other than login and share do nothing, so the activity stays open.
        switch (resp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                //登录回调
                bundle = new Bundle();
                // The response is copied into a Bundle so a SendAuth.Resp can be rebuilt from it
                // on success.
                resp.toBundle(bundle);
                // Every result finishes the activity.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        sendResp = new SendAuth.Resp(bundle);
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            case RETURN_MSG_TYPE_SHARE:
                //分享回调
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (BaseResp.ErrCode.ERR_OK == resp.errCode && RETURN_MSG_TYPE_SHARE == resp.getType()) {
                            LogUtils.d("ShareCount","分享成功");
                            // Subscribers to DaySignShareEvent are notified before the activity
                            // closes.
                            EventBus.getDefault().post(new DaySignShareEvent());
                            finish();
                        }
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                            LogUtils.d("ShareCount","分享失败");
                            finish();
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                            LogUtils.d("ShareCount","分享取消");
                            finish();
                        }
                        break;
                }

                break;
        }
    }

}
