/*
 * Builds event properties as JSON and reports them through the analytics SDK's shared instance,
 * with one static method per user action: sign-up, password login, verification-code request, and
 * the start and finish of identity verification. Each method catches the exception and only prints
 * the stack trace, so a failed report never reaches the caller.
 */
package com.ellezo.pratt.sensorscol;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsPresenter {

    public static void sendMsgToSensorsRegister(boolean successResult, String erroMsg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success", successResult);
            //失败理由，成功则不传入
            jsonObject.put("error_message", erroMsg);
            // Android's JSONObject.put removes the key when given a null value, so a null erroMsg
            // sends the event without error_message, while an empty string would still be sent.
            SensorsDataAPI.sharedInstance().track("sign_up", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendMsgToSensorsLogin(boolean success, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // login_type is a fixed value, so every call is reported as a password login whatever
            // the caller did.
            jsonObject.put("login_type", "密码登录");
            //是否成功（必传，布尔型，1或0）
            jsonObject.put("success", success);
            //登录失败时填写，成功时不传（选传）
            jsonObject.put("error_message", msg);
            SensorsDataAPI.sharedInstance().track("login", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否成功（必传，字段）
     * 失败时填写，成功时不传（选传）
     * 一级类型（必传，字段）
     */
    public static void sendMsgToSensorsGetVerifyCode(boolean success, String error_message, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // type chooses the entrance label: 1 is the sign-up application, 2 verifies the old
            // phone number, 3 recovers the login password and 9 verifies the new phone number. Any
            // other value sends the event with no entrance property.
            if (type == 2) {
                jsonObject.put("entrance", "修改会员手机号验证原手机号");
            } else if (type == 3) {
                jsonObject.put("entrance", "找回登录密码");
            } else if (type == 9) {
                jsonObject.put("entrance", "修改会员手机号验证新手机号");
            } else if (type == 1) {
                jsonObject.put("entrance", "申请注册");
            }
            jsonObject.put("success", success);
            //失败理由，成功则不传入
            jsonObject.put("error_message", error_message);
            SensorsDataAPI.sharedInstance().track("get_verify_code", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实名认证页面完成
     *
     * @param success  0失败 1成功
     * @param errorMsg 错误信息
     */
    public static void sendMsgToSensorsCetrif(String success, String errorMsg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // success is a String here, not a boolean, and it is sent as given under
            // verified_result; the Javadoc describes it as 0 for failure and 1 for success.
            jsonObject.put("verified_result", success);
            //失败理由，成功则不传入
            jsonObject.put("verify_field_reason", errorMsg);
            jsonObject.put("$title", "身份认证");
            SensorsDataAPI.sharedInstance().track("verifiedFinish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实名认证页面启动
     */
    public static void sendMsgToSensorsCetrifStart() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the same $title value as the finish event in sendMsgToSensorsCetrif, so both
            // events carry the same page title.
            jsonObject.put("$title", "身份认证");
            SensorsDataAPI.sharedInstance().track("verifiedStart", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
