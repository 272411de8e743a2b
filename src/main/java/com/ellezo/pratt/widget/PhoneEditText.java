/*
 * Formats a phone number while it is typed. A TextWatcher added by initView works out in
 * onTextChanged where the cursor should land; afterTextChanged then passes the text through
 * HideFigrueUtils.phoneNameSpace, writes the result back if it differs and reports it to an
 * optional TextChangeListener. lastString holds the last formatted text so a deletion can be
 * compared with it, and selectPosition carries the cursor target from onTextChanged to
 * afterTextChanged. getPhoneText returns the content with all whitespace removed.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.ellezo.pratt.utils.HideFigrueUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：手机号码输入框，输入时按格式自动插入空格。
 */

public class PhoneEditText extends AppCompatEditText {

    // 暂时记录上一次改变的字符串
    private String lastString;
    // 光标的位置
    private int selectPosition;

    private TextChangeListener listener;

    public PhoneEditText(Context context) {
        super(context);
        // Every constructor attaches the same watcher, so the view formats however it is created.
        initView();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 光标在首位且一次插入多个字符时不处理
                if (start == 0 && count > 1 && getSelectionStart() == 0) {
                    return;
                }
                // 去掉首尾空格后为空则不处理
                String textTrim = s.toString().trim();
                if (TextUtils.isEmpty(textTrim)) {
                    return;
                }
                // 如果是删除
                if (before > 0 && count == 0) {
                    // 如果当前光标删除前一位置，selectPosition等于当前删除位置(会与存储的光标相差1)
                    selectPosition = start;
                    if (TextUtils.isEmpty(lastString)) {
                        return;
                    }
                    // This case holds only when the deletion left a string with no spaces, which
                    // means a lone separator was removed. For lastString "138 1234", deleting the
                    // space gives start 3 and text "1381234", which matches. The digit at index 2
                    // is then removed too, giving "13 1234" with the cursor target at 2.
                    if (textTrim.equals(lastString.replaceAll(" ", ""))) {
                        StringBuilder stringBuilder = new StringBuilder(lastString);
                        stringBuilder.deleteCharAt(start - 1);
                        selectPosition = start - 1;
                        setText(stringBuilder.toString());
                    }
                    // 如果是插入
                } else {
                    // 如果光标添加前一位置,那么光标位置等于两者的总和
                    if ((start + count) % 5 == 4) {
                        selectPosition = start + count + 1;
                    } else {
                        selectPosition = start + count;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etContent = s.toString();
                Log.d("字符串长度", "改变之前的字符串长度etContent" + etContent.length());
                if (TextUtils.isEmpty(etContent)) {
                    if (listener != null) {
                        listener.textChange("");
                    }
                    return;
                }
                // setText below fires this watcher again, and the equality check is what stops the
                // rewriting once formatting returns the same string.
                String newContent = HideFigrueUtils.phoneNameSpace(etContent);
                Log.d("字符串长度", "改变之后的字符串长度newContent" + newContent.length());

                lastString = newContent;
                Log.d("字符串长度", "最后的光标lastString" + newContent.length());

                if (!newContent.equals(etContent)) {
                    setText(newContent);
                    // The cursor target is clamped because it can run past the formatted text, for
                    // example 5 on a four-character string.
                    setSelection(selectPosition > newContent.length() ? newContent.length()
                            : selectPosition);
                }
                if (listener != null) {
                    // Because of the re-entry through setText, the listener can be called more
                    // than once for one edit.
                    listener.textChange(newContent);
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        void textChange(String text);
    }

    public String getPhoneText() {
        String text = getText().toString();
        // The text is returned with spaces, tabs and line breaks stripped.
        return replaceBlank(text);
    }

    /**
     * Description：去除字符串中空格、回车、换行符、制表符等
     */
    private String replaceBlank(String text) {
        String dest = "";
        if (text != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(text);
            if (m.find()) {
                dest = m.replaceAll("");
            }
        }
        return dest;
    }
}
