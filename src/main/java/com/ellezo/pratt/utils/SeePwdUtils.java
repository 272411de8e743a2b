/*
 * Toggles a password field between plain and masked text, and marks the eye icon selected while
 * the text is visible.
 */
package com.ellezo.pratt.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

public class SeePwdUtils {

    /**
     * 密码的的显示隐藏状态切换
     * @param isEyeClose 是否是关闭眼睛的
     * @param mSeePwd 眼睛图片
     * @param mPwd 输入框
     * @return 返回开启的状态值,这样便于下次点击的时候状态的判断
     */
    public static boolean changePwdState(boolean isEyeClose, ImageView mSeePwd, EditText mPwd) {
        if (isEyeClose) {
            mSeePwd.setSelected(true);
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置密码可见
        } else {
            mSeePwd.setSelected(false);
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码不可见
        }
        // The flipped flag is returned because the parameter is a local copy. Callers must store
        // it and pass it in next time: passing true shows the text and returns false.
        isEyeClose = !isEyeClose;
        return isEyeClose;
    }
}
