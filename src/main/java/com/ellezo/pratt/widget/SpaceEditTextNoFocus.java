/*
 * Formats typed text into space-separated groups. A TextWatcher works out in onTextChanged where
 * the cursor should land. afterTextChanged then reformats the whole text through
 * HideFigrueUtils.creditCodeSpace using dividend and remainders, writes it back, and keeps it in
 * lastString so the next deletion can be compared against it. setText from inside the watcher
 * re-enters it, and a pass ends once the formatted text equals what is shown.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.HideFigrueUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带空格分割的编辑框
 */
public class SpaceEditTextNoFocus extends AppCompatEditText implements View.OnFocusChangeListener {

    private TextChangeListener listener;
    private int intervalInteger = 4;
    private int interval = 5;
    private int remainders = 0;
    private int dividend = 0;
    private int selectPosition;
    private String lastString;
    private String flag;


    public SpaceEditTextNoFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by styleable index, not by name. Only this constructor reads them
        // and registers the focus listener; the other two keep the field defaults.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.SpaceEditText1);
        interval = type.getInteger(2, 5);
        intervalInteger = type.getInteger(3, 4);
        remainders = type.getInteger(4, 0);
        dividend = type.getInteger(0, 0);
        flag = type.getString(1);
        type.recycle();
        setOnFocusChangeListener(this);
        initView();
    }

    public SpaceEditTextNoFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SpaceEditTextNoFocus(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Multi-character changes made at index 0 while the cursor is at 0 leave
                // selectPosition as it was.
                if (start == 0 && count > 1 && getSelectionStart() == 0) {
                    return;
                }
                String textTrim = s.toString().trim();
                if (TextUtils.isEmpty(textTrim)) {
                    return;
                }
                if (before > 0 && count == 0) {//如果用户点击了删除
                    selectPosition = start;// 点击删除后把光标停到删除的位置

                    if (TextUtils.isEmpty(lastString)) {
                        return;
                    }
                    // This matches only when the remaining text has no inner spaces: deleting the
                    // lone space from "1234 5678" leaves "12345678". The character before the
                    // space is then cut from lastString too, giving "123 5678" with the cursor at
                    // 3, so a backspace on a space also erases a digit.
                    if (textTrim.equals(lastString.replaceAll(" ", ""))) {
                        StringBuilder stringBuilder = new StringBuilder(lastString);
                        stringBuilder.deleteCharAt(start - 1);
                        selectPosition = start - 1;
                        setText(stringBuilder.toString());
                    }
                } else {
                    // With interval 5 and intervalInteger 4, typing the fourth character gives
                    // start 3 and count 1. Since 4 % 5 == 4, the cursor goes to 5, past the space
                    // the formatting adds.
                    if ((start + count) % interval == intervalInteger) {
                        selectPosition = start + count + 1;// 把光标停在插入的空格之后
                    } else {

                        selectPosition = start + count;// 把光标停在输入内容之后
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String etContent = s.toString();
                Log.d("字符串长度", "改变之前的字符串长度etContent" + etContent.length());

                // Empty text is reported as "" without formatting, and lastString keeps its
                // previous value.
                if (TextUtils.isEmpty(etContent)) {
                    if (listener != null)
                        listener.textChange("");
                    return;
                }
                String newContent = HideFigrueUtils.creditCodeSpace(etContent, dividend, remainders);
                Log.d("字符串长度", "改变之后的字符串长度newContent" + newContent.length());

                lastString = newContent;
                Log.d("字符串长度", "最后的光标lastString" + lastString.length());

                // Writing back only changed text stops the re-entrant watcher from looping. The
                // cursor is clamped to the new length, so selectPosition 10 on a 9-character
                // result lands at 9.
                if (!newContent.equals(etContent)) {
                    setText(newContent);
                    setSelection(selectPosition > newContent.length() ? newContent.length() : selectPosition);
                }
                if (listener != null)
                    listener.textChange(newContent);
            }


        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        void textChange(String textChange);
    }


    /**
     * Trims, then strips every whitespace character, so "1234 5678" returns "12345678".
     */
    public String getNoSpaceText() {
        String str = getText().toString().trim();
        str = replaceBlank(str);
        return str;
    }

    /**
     * 替换掉String中的所有的空格、换行之类的
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern can match the empty string, so find() succeeds on any non-null input and
            // every whitespace run is removed; null gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            if (m.find()) {
                dest = m.replaceAll("");
            }
        }
        return dest;
    }
}
