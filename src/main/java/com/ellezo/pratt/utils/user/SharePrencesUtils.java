/*
 * Stores user settings in one SharedPreferences file, opened under the name in NAME, and reaches
 * it through a single shared instance that is created lazily. Every write goes through an Editor
 * and commit(), so the value is saved synchronously before the setter returns. Strings, ints and
 * booleans are stored directly. Any other object is saved as Gson JSON by putBean and read back by
 * getBean. cleanAll removes the fixed set of user keys declared below, and UserInfo.clearAll calls
 * it.
 */
package com.ellezo.pratt.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellezo.pratt.MyApplication;
import com.google.gson.Gson;

public class SharePrencesUtils {
    /**
     * Created on the first getInstance call and kept in a static field, so later calls return the
     * same object.
     */
    private static SharePrencesUtils mInstance;
    private SharedPreferences sp;
    public Context mContext;
    public static final String NAME = "points";
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_GESTUREPASSWORD = "pointString";

    public static final String KEY_GETHASSETGESTUREPWD = "getHasSetGesturePwd";
    public static final String KEY_GESTURESTATUS = "gestureStatus";
    public static final String KEY_IDCARDNO = "key_idCardNo";
    public static final String KEY_PRIVACY = "key_privacy";
    public static final String KEY_RISK_SCORE = "key_risk_score";

    /**
     * The instance is built from the context that MyApplication returns, the first time this is
     * called.
     */
    public static SharePrencesUtils getInstance(){

        if (mInstance == null){
            mInstance = new SharePrencesUtils(MyApplication.getInstance().getContext());
        }
        return mInstance;
    }
    private SharePrencesUtils(Context context){
        sp = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }
    public void setValue(String key, String value) {
        SharedPreferences.Editor se = sp.edit();
        se.putString(key, value);
        se.commit();
    }
    /**
     * Appends to any stored string with "&" between values. For example, stored "a" plus
     * setValues(k, "b") becomes "a&b". When nothing is stored yet, the value is saved as is.
     */
    public void setValues(String key, String value) {
        String oldValue = sp.getString(key, null);
        String newValue = oldValue == null ? value : oldValue + "&" + value;
        SharedPreferences.Editor se = sp.edit();
        se.putString(key, newValue);
        se.commit();
    }
    /**
     * A missing key reads as an empty string, which UserInfo's TextUtils.isEmpty checks treat as
     * not loaded.
     */
    public String getValue(String key) {
        return sp.getString(key, "");
    }

    /**
     * A missing key reads as 0, so an unset key cannot be told apart from a stored zero.
     */
    public int getIntValue(String key){
        return sp.getInt(key,0);
    }

    /**
     * A missing key reads as false, and the result is boxed into a Boolean.
     */
    public Boolean getBooleanValue(String key){ return sp.getBoolean(key,false); }

    public void setBooleanValue(String key,boolean value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setIntValue(String key,int value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Removes only these six keys. KEY_PRIVACY and any beans stored under other keys are kept.
     */
    public void cleanAll(){
        remove(KEY_GESTUREPASSWORD);
        remove(KEY_GETHASSETGESTUREPWD);
        remove(KEY_GESTURESTATUS);
        remove(KEY_IDCARDNO);
        remove(KEY_PHONE);
        remove(KEY_RISK_SCORE);
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }


    /**
     * A null object is stored as "{}", the same marker getBean reads as no value. If Gson throws,
     * the stack trace is printed and nothing is written.
     */
    public <T> void putBean(String key,T t){
        try {
            String addressStr = "{}";
            if(t == null) {
                addressStr = "{}";
            } else {
                Gson gson = new Gson();
                addressStr = gson.toJson(t);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, addressStr);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the key is missing, when it holds "{}", or when parsing fails. A bean
     * whose JSON was exactly "{}", for example one with every field null, also comes back as null.
     */
    public <T> T getBean(String key,Class<T> clss){
        T t = null;
        try {
            String jsonStr = sp.getString(key,"{}");
            if(jsonStr.equals("{}")) {

            } else {
                Gson gson = new Gson();
                t = gson.fromJson(jsonStr,clss);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }



}
