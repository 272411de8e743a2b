/*
 * Keeps the user's phone number, ID card number, risk score and gesture-lock flags in memory in
 * front of SharePrencesUtils. Each setter updates its field and writes through to preferences at
 * once. Each getter reads preferences only while its field is empty, or zero for the score, so
 * values are reloaded lazily after a restart. The gesture flags are strings, and the check methods
 * compare them with "1" and "2". clearAll resets every field and then removes the matching keys.
 */
package com.ellezo.pratt.utils.user;

import android.content.Context;
import android.text.TextUtils;

import com.ellezo.pratt.MyApplication;

public class UserInfo {
    
    /**
     * Starts as "" rather than null. Both count as empty in getPhoneNo, which triggers a read from
     * preferences.
     */
    private String phoneNo = "";
    private String gesturePassword;

    private String getHasSetGesturePwd;
    private String gestureStatus;
    private String idCardNo;
    /**
     * Zero also means not loaded yet in getRiskScore.
     */
    private int riskScore = 0;

    /**
     * The shared instance is built through the Singleton helper's create hook, using the
     * application context.
     */
    private static final Singleton<UserInfo> UserInfoSingleton = new Singleton<UserInfo>() {
        @Override
        protected UserInfo create() {
            return new UserInfo(MyApplication.getInstance().getContext());
        }

    };

    private Context mAppContext;

    private UserInfo(Context appContext) {
        mAppContext = appContext;

    }

    public static UserInfo instance() {
        return UserInfoSingleton.get();
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
        SharePrencesUtils.getInstance().setValue(SharePrencesUtils.KEY_GESTUREPASSWORD,
                gesturePassword);
    }

    /**
     * The same lazy pattern is used by every string getter. After a restart the field is null, so
     * the stored value is read once. If the stored value is empty, preferences are read again on
     * each call.
     */
    public String getGesturePassword() {
        if (TextUtils.isEmpty(gesturePassword)) {
            gesturePassword = SharePrencesUtils.getInstance().getValue(SharePrencesUtils.KEY_GESTUREPASSWORD);
        }
        return gesturePassword;
    }

    /**
     * Clears the field and the key, so the next getGesturePassword returns "" from preferences.
     */
    public void removeGesturePassword() {
        gesturePassword = null;
        SharePrencesUtils.getInstance().remove(SharePrencesUtils.KEY_GESTUREPASSWORD);
    }


    public String getGetHasSetGesturePwd() {
        if (TextUtils.isEmpty(getHasSetGesturePwd)){
            getHasSetGesturePwd = SharePrencesUtils.getInstance().getValue(SharePrencesUtils.KEY_GETHASSETGESTUREPWD);
        }
        return getHasSetGesturePwd;
    }

    public void setGetHasSetGesturePwd(String getHasSetGesturePwd) {
        this.getHasSetGesturePwd = getHasSetGesturePwd;
        SharePrencesUtils.getInstance().setValue(SharePrencesUtils.KEY_GETHASSETGESTUREPWD,getHasSetGesturePwd);
    }

    public void removeGetHasSetGesturePwd() {
        getHasSetGesturePwd = null;
        SharePrencesUtils.getInstance().remove(SharePrencesUtils.KEY_GETHASSETGESTUREPWD);
    }

    public String getGestureStatus() {
        if (TextUtils.isEmpty(gestureStatus)) {
            gestureStatus = SharePrencesUtils.getInstance().getValue(SharePrencesUtils.KEY_GESTURESTATUS);
        }
        return gestureStatus;
    }

    public void removeGestureStatus() {
        gestureStatus = null;
        SharePrencesUtils.getInstance().remove(SharePrencesUtils.KEY_GESTURESTATUS);
    }

    public void setGestureStatus(String gestureStatus) {
        this.gestureStatus = gestureStatus;
        SharePrencesUtils.getInstance().setValue(SharePrencesUtils.KEY_GESTURESTATUS, gestureStatus);
    }

    public String getIdCardNo() {
        if (TextUtils.isEmpty(idCardNo)) {
            idCardNo = SharePrencesUtils.getInstance().getValue(SharePrencesUtils.KEY_IDCARDNO);
        }
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
        SharePrencesUtils.getInstance().setValue(SharePrencesUtils.KEY_IDCARDNO, idCardNo);
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        SharePrencesUtils.getInstance().setValue(SharePrencesUtils.KEY_PHONE, phoneNo);
    }

    public String getPhoneNo() {
        if (TextUtils.isEmpty(phoneNo)) {
            phoneNo = SharePrencesUtils.getInstance().getValue(SharePrencesUtils.KEY_PHONE);
        }
        return phoneNo;
    }

    /**
     * A stored score of 0 is re-read from preferences on every call, because 0 is also the
     * not-loaded value.
     */
    public int getRiskScore() {
        if (riskScore == 0) {
            riskScore = SharePrencesUtils.getInstance().getIntValue(SharePrencesUtils.KEY_RISK_SCORE);
        }
        return riskScore;
    }

    public void setRiskScore(int riskScore) {
        this.riskScore = riskScore;
        SharePrencesUtils.getInstance().setIntValue(SharePrencesUtils.KEY_RISK_SCORE, riskScore);
    }

    //判断用户是否已设置并开启手势密码
    public boolean checkSetGesturePwd(){

        // Both flags must be exactly "1". For example, has-set "1" with status "2" gives false.
        if ("1".equals(getGetHasSetGesturePwd()) && "1".equals(getGestureStatus())){
            return true;
        }
        return false;
    }

//  判断系统是否需要给用户设置手势密码
    public boolean checkNeedSetGesturePwd(){

        // Only the exact string "2" counts. A flag that was never stored reads as "" and gives
        // false.
        if ("2".equals(getGetHasSetGesturePwd())){

            return true;
        }
        return false;
    }

    //校验手势密码是否开启
    public boolean checkGestureStatus(){
        // Only "1" counts as on. The "2" written by clearGusturePsw, or an unset value, gives
        // false.
        if ("1".equals(getGestureStatus())){
            return true;
        }
        return false;
    }

    /**
     * Fields are reset before the keys are removed, so later getters fall through to preferences
     * and get "" or 0.
     */
    public void clearAll(){
        gesturePassword = null;
        phoneNo = "";
        getHasSetGesturePwd = null;
        gestureStatus = null;
        idCardNo = null;
        riskScore = 0;
        SharePrencesUtils.getInstance().cleanAll();
    }
    /**
     * After this, checkGestureStatus and checkSetGesturePwd return false. The has-set flag is left
     * unchanged.
     */
    public void clearGusturePsw(){
        removeGesturePassword();
        UserInfo.instance().setGestureStatus("2");
    }

}
