/*
 * Draws a 3x3 grid of dots and colours those whose keys, "1" to "9", are in the highlight set.
 * setHightLightPoints copies in only the keys of a gesture map and redraws; the PointGuster values
 * and the drawing order are ignored. onMeasure makes the view square unless the height is fixed,
 * and onDraw centres the grid in the padded area.
 */
package com.ellezo.pratt.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ellezo.pratt.setting.PointGuster;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Small 3x3 preview of a gesture: the points of the pattern (keys "1".."9" as produced by
 * NineSquareView) are drawn highlighted, the others plain.
 */
public class NinePointView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#4979E7");

    /**
     * Any key other than "1".."9" is stored but never matches a dot.
     */
    private final Set<String> mHighlight = new HashSet<>();
    private final Paint mPaint;

    public NinePointView(Context context) {
        this(context, null);
    }

    public NinePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setHightLightPoints(LinkedHashMap<String, PointGuster> points) {
        mHighlight.clear();
        if (points != null) {
            mHighlight.addAll(points.keySet());
        }
        invalidate();
    }

    public void clearPoints() {
        mHighlight.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
        // EXACTLY keeps the given height, AT_MOST caps it at the width and UNSPECIFIED copies the
        // width, so a wrap_content height gives a square; e.g. width 300 under AT_MOST 500 gives
        // height 300.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The grid is a square of the smaller side, centred along the other; e.g. 300x400 content
        // gives size 300, a top offset of 50, cells of 100 and dots of radius 25.
        float size = Math.min(w, h);
        float left = getPaddingLeft() + (w - size) / 2;
        float top = getPaddingTop() + (h - size) / 2;
        float cell = size / 3;
        float radius = cell / 4;
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mHighlight.contains(String.valueOf(i + 1)) ? COLOR_HIGHLIGHT : COLOR_NORMAL);
            // Index i maps to column i % 3 and row i / 3, so key "5" (i = 4) is the centre dot.
            canvas.drawCircle(left + cell * (i % 3) + cell / 2, top + cell * (i / 3) + cell / 2, radius, mPaint);
        }
    }
}
