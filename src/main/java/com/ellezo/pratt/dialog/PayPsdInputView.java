/*
 * EditText that accepts up to six digits as a number password, with the cursor hidden, long press
 * off and a transparent background. onDraw does not draw the text; instead it draws a rounded
 * outline split into six cells and puts a dot in each filled cell. Every text change triggers a
 * redraw, and a change that adds input and leaves exactly six characters passes the whole text to
 * the listener's inputFinished.
 */
package com.ellezo.pratt.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Six-digit PIN input drawn as a row of boxes; each entered digit shows as a dot in its box. When
 * the sixth digit is entered the listener's inputFinished receives the whole PIN.
 */
public class PayPsdInputView extends EditText {

    /**
     * Sets both the length filter and the number of cells drawn, so no more than six dots ever
     * appear.
     */
    private static final int MAX_COUNT = 6;

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }

    /**
     * Null until setComparePassword is called; no callback is made while it is null.
     */
    private onPasswordListener mListener;
    private Paint borderPaint;
    private Paint dotPaint;
    private final RectF rect = new RectF();

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is also subtracted in onDraw to keep the outline inside the view.
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at six characters, so typing or pasting more is cut off.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setCursorVisible(false);
        // Long press is turned off, which blocks the text selection and paste menu it would open.
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setSingleLine();
    }

    /**
     * Sets the listener told about the entered PIN.
     */
    public void setComparePassword(onPasswordListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // lengthAfter > 0 limits the callback to insertions: typing the sixth digit gives length 6
        // with lengthAfter 1 and fires, while deleting from six does not.
        if (mListener != null && text != null && text.length() == MAX_COUNT && lengthAfter > 0) {
            mListener.inputFinished(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is not drawn; only the boxes and one dot per digit.
        float stroke = borderPaint.getStrokeWidth();
        // Half a stroke is kept free on each side: a 600px view with no padding and a 3px stroke
        // gives width 597, left 1.5 and cells 99.5 wide.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - stroke;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - stroke;
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float boxWidth = width / MAX_COUNT;

        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, dp(4), dp(4), borderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            float x = left + boxWidth * i;
            canvas.drawLine(x, top, x, top + height, borderPaint);
        }

        int count = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the smaller of cell width and height, so dots scale with
        // the view.
        float radius = Math.min(boxWidth, height) / 8;
        float cy = top + height / 2;
        for (int i = 0; i < count; i++) {
            // Each dot sits at the center of its cell: cell i spans from left + boxWidth*i to one
            // boxWidth further.
            float cx = left + boxWidth * i + boxWidth / 2;
            canvas.drawCircle(cx, cy, radius, dotPaint);
        }
    }

    private float dp(float value) {
        // Converts dp to pixels using the display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
