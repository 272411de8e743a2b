/*
 * Inserts spaces into typed text at spacing that can be set from XML. A TextWatcher added by
 * initView works out in onTextChanged where the cursor should go; afterTextChanged then formats
 * the text through HideFigrueUtils.creditCodeSpace, writes back any change and notifies an
 * optional TextChangeListener. lastString and selectPosition are shared between the two callbacks.
 * The two-argument constructor reads the styleable attributes and registers a focus handler that
 * resizes the text and shows or hides the keyboard; the other constructors use the defaults and
 * register no focus handler. getNoSpaceText returns the content without whitespace.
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
import android.view.inputmethod.InputMethodManager;

import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.HideFigrueUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按可配置的间隔自动插入空格的输入框
 */
public class SpaceEditText1 extends AppCompatEditText implements View.OnFocusChangeListener {

    // 暂时记录上一次改变的字符串
    private String lastString;
    // 光标的位置
    private int selectPosition;

    private TextChangeListener listener;
    /**
     * This is the remainder that the insertion end is compared against, modulo interval; the
     * default is 4.
     */
    private int intervalInteger;
    /**
     * This is the modulo used for the cursor rule, default 5, and it must not be zero or the
     * insertion branch divides by zero.
     */
    private int interval;
    /**
     * This value, together with dividend, is passed unchanged to creditCodeSpace to control the
     * formatting; the default is 0.
     */
    private int remainders;
    private int dividend;
    private String flag;

    public SpaceEditText1(Context context) {
        super(context);
        interval = 5;
        intervalInteger = 4;
        remainders = 0;
        dividend = 0;
        initView();
    }

    public SpaceEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        interval = 5;
        intervalInteger = 4;
        remainders = 0;
        dividend = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaceEditText1);
        // The attributes are read by their index within R.styleable.SpaceEditText1, so these
        // positions must follow the declared attribute order.
        interval = typedArray.getInteger(2, 5);
        intervalInteger = typedArray.getInteger(3, 4);
        remainders = typedArray.getInteger(4, 0);
        dividend = typedArray.getInteger(0, 0);
        flag = typedArray.getString(1);
        typedArray.recycle();
        // Only this constructor wires the focus handler, so views built in code do not change text
        // size on focus.
        setOnFocusChangeListener(this);
        initView();
    }

    public SpaceEditText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        interval = 5;
        intervalInteger = 4;
        remainders = 0;
        dividend = 0;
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
                    // The removed character was a lone separator if the remaining text equals
                    // lastString without spaces. In that case the character before it is deleted
                    // from lastString as well. For example, "12 34" with the space deleted gives
                    // start 2, becomes "1 34", and puts the cursor target at 1.
                    if (textTrim.equals(lastString.replaceAll(" ", ""))) {
                        StringBuilder stringBuilder = new StringBuilder(lastString);
                        stringBuilder.deleteCharAt(start - 1);
                        selectPosition = start - 1;
                        setText(stringBuilder.toString());
                    }
                    // 如果是插入
                } else {
                    // 如果光标添加前一位置,那么光标位置等于两者的总和

                    if ((start + count) % interval == intervalInteger) {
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
                String newContent;
                // Formatting depends only on dividend and remainders; interval and intervalInteger
                // affect only the cursor.
                newContent = HideFigrueUtils.creditCodeSpace(etContent, dividend, remainders);
                Log.d("字符串长度", "改变之后的字符串长度newContent" + newContent.length());

                lastString = newContent;
                Log.d("字符串长度", "最后的光标lastString" + newContent.length());

                if (!newContent.equals(etContent)) {
                    // Calling setText re-enters the watcher, and writing stops once the formatted
                    // string equals the current text.
                    setText(newContent);
                    // The target is clamped to the new length so setSelection never gets an index
                    // beyond the text.
                    setSelection(selectPosition > newContent.length() ? newContent.length()
                            : selectPosition);
                }
                if (listener != null) {
                    listener.textChange(newContent);
                }

            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm;
        if (hasFocus) {
            // Text is 18sp while focused and 14sp otherwise, and the soft keyboard is shown or
            // hidden to match.
            setTextSize(18);
            imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            setTextSize(14);
        }
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        void textChange(String text);
    }

    public String getNoSpaceText() {
        // Outer whitespace is trimmed first, then replaceBlank removes every remaining space, tab
        // and line break.
        String text = getText().toString().trim();
        return replaceBlank(text);
    }

    /**
     * Description：去除字符串中空格、回车、换行符、制表符等
     */
    private String replaceBlank(String text) {
        String dest = "";
        if (text != null) {
            // The "\\s*" alternative also matches an empty run, so find() succeeds on any non-null
            // input, even an empty string, and replaceAll removes all whitespace.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(text);
            if (m.find()) {
                dest = m.replaceAll("");
            }
        }
        return dest;
    }
}
