/*
 * Dispatches each parsed response by its code. "1000" and "1007" go to onSuccess, "1014" goes to a
 * warning dialog, and any other code leads to a toast and the error hooks, with "1004" also
 * logging the user out. Server-side errors call onErrors(null), so every onErrors must accept
 * null.
 */
package com.ellezo.pratt.base;

import android.content.Intent;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.dialog.WarmTipDialog;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.utils.ToastUtils;

public abstract class AbsCallBack {

    protected abstract void onSuccess(Object o);

    protected void onSuccessErrorResponse(Object o) {

    }

    protected void onSuccessErrorResponseDialog(Object o){

    }

    public abstract void onErrors(Throwable throwable);

    public void onErrorDes() {

    }

    public void onStartLoading() {

    }

    /**
     * A null response counts as an error and shows a "no more data" toast.
     */
    public void onSucces(Object o) {
        if (o == null) {
            onErrors(null);
            ToastUtils.showLong(MyApplication.getInstance(), "暂无更多数据");
            return;
        }
        BaseRsp base = (BaseRsp) o;
        String status = base.getCode();
        String msg = base.getMsg();
        if ("1000".equals(status) || "1007".equals(status)) {  //1000-成功
            onSuccess(o);
        } else if ("1014".equals(status)){
            onSuccessErrorResponseDialog(o);
            new WarmTipDialog(MyApplication.getInstance().currentActivity(),"温馨提示",msg);
        }else {
            ToastUtils.showLong(MyApplication.getInstance(), msg);
            onSuccessErrorResponse(o);
            onErrors(null);
            loginOut(status);
        }
    }

    private void loginOut(String status) {
        MyApplication app = MyApplication.getInstance();
        // Acts only while getLoginState reports the user as logged in; the state is set to false
        // right after, before the token is cleared and MainActivity is reopened with the
        // exit_login extra.
        if ("1004".equals(status)) {
            if (app.getLoginState()) {
                app.saveLoginState(false);
                app.clearToken();//清除token
                Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                intent.putExtra("exit_login", true);
                // NEW_TASK is needed because the intent is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.getApplicationContext().startActivity(intent);
            }

        }
    }


}
