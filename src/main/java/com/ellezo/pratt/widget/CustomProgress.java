/*
 * Draws a horizontal progress bar across the middle of the view's height. It has three parts: a
 * coloured line from the left edge to progress × width, a small circle at the current position,
 * and a remainder line to the right edge. Colours, stroke widths, circle radius and text size come
 * from the CustomProgress styleable attributes, and the field defaults apply when an attribute is
 * absent. setProgress stores a fraction and invalidates the view, and onDraw repaints the line,
 * the circle and the remainder in that order.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ellezo.pratt.R;

/**
 * 圆圈进度条
 */
public class CustomProgress extends View {
    private Paint mNormallinePaint;
    private Paint mProgresslinePaint;
    //正常线颜色、进度线颜色、中间文字颜色
    private int normalLineColor = Color.GRAY, progressLineColor = Color.YELLOW, textColor = Color.GRAY;
    //正常线直径、进度直径，小圆球半径，中间文字大小
    private float normalLineHeight = 2, progressLineHeight = 2, progressCycleRadius = 15, textSize = 50;
    /**
     * Fraction of the width. The default of 0.4 shows until setProgress is called, and nothing
     * here clamps the value to 0..1.
     */
    private float progress = 0.4f;


    public CustomProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化自定义属性
    private void init(Context context, AttributeSet attrs) {
        // Each read falls back to the current field value, so the defaults above apply when attrs
        // is null or an attribute is not set.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomProgress);
        normalLineColor = array.getColor(R.styleable.CustomProgress_normalLineColor, normalLineColor);
        progressLineColor = array.getColor(R.styleable.CustomProgress_progressLineColor, progressLineColor);
        textColor = array.getColor(R.styleable.CustomProgress_textColor, textColor);
        // Read with getFloat, so these are plain numbers used directly as pixels, with no scaling
        // for screen density.
        progressCycleRadius = array.getFloat(R.styleable.CustomProgress_progressCycleRadius, progressCycleRadius);
        normalLineHeight = array.getFloat(R.styleable.CustomProgress_normalLineHeight, normalLineHeight);
        progressLineHeight = array.getFloat(R.styleable.CustomProgress_progressLineHeight, progressLineHeight);
        textSize = array.getFloat(R.styleable.CustomProgress_textSize, textSize);
        //回收掉 不再使用
        array.recycle();
        //初始化绘制的画笔
        initPaint();
    }

    /**
     * Stroke widths are fixed here at construction, while colours are set on each draw. The circle
     * reuses the progress paint, so it is drawn in the progress colour.
     */
    private void initPaint() {
        mNormallinePaint = new Paint();
        mProgresslinePaint = new Paint();
        //设置不进行抗锯齿
        mNormallinePaint.setAntiAlias(false);
        mNormallinePaint.setStrokeWidth(normalLineHeight);

        mProgresslinePaint.setAntiAlias(false);
        mProgresslinePaint.setStrokeWidth(progressLineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The progress line must run first because it sets the progress paint's colour, which the
        // circle then reuses.
        drawProgressLine(canvas);
        drawCycle(canvas);
        drawNormalLine(canvas);
    }

    private void drawCycle(Canvas canvas) {
        //1. 设置画笔属性（在initPaint方法中进行）
        //2、画圆  第一参数 圆心的x坐标 实际上是进度的长度 第二 y坐标 第三参数半径  第四 画笔
        if (progress > 0.5) {
            // Above half, the centre is pulled back by radius × progress so the circle stays
            // inside the view. With width 400, radius 15 and progress 0.8, x = 320 − 12 = 308. At
            // progress 1, x = 385, so the circle touches the right edge.
            canvas.drawCircle(getWidth() * progress - (progressCycleRadius * progress), getHeight() * 1 / 2, progressCycleRadius, mProgresslinePaint);
        } else {
            // At or below half, the centre sits one radius right of the progress point. With width
            // 400 and progress 0.4, x = 160 + 15 = 175, so the circle's left edge meets the end of
            // the line.
            canvas.drawCircle(getWidth() * progress + progressCycleRadius, getHeight() * 1 / 2, progressCycleRadius, mProgresslinePaint);
        }
    }

    //画以0到进度长度的进度线
    private void drawProgressLine(Canvas canvas) {
        mProgresslinePaint.setColor(progressLineColor);
        //1. 设置画笔属性（在initPaint方法中进行）
        //2、画线  第一参数 起始位置的x坐标 第二 起始位置的y坐标 第三终点x坐标 第四终点y坐标 终点的x坐标应该是进度长度   第四 画笔
        canvas.drawLine(0, getHeight() * 1 / 2, getWidth() * progress, getHeight() * 1 / 2, mProgresslinePaint);
    }

    //画进度剩余长度的线
    private void drawNormalLine(Canvas canvas) {
        // The colour is applied on each draw, so a paint created in initPaint takes its colour
        // from here.
        mNormallinePaint.setColor(normalLineColor);
        //1. 设置画笔属性（在initPaint方法中进行）
        //2、画线  第一参数 起始位置的x坐标 进度不超过一半时为进度的长度加上小球的直径
        if (progress > 0.5) {
            // Above half, the remainder starts at the progress point, under the circle.
            canvas.drawLine(getWidth() * progress, getHeight() * 1 / 2, getWidth(), getHeight() * 1 / 2, mNormallinePaint);
        } else {
            // At or below half, the remainder starts after the circle. With width 400, progress
            // 0.4 and radius 15, it starts at 160 + 30 = 190.
            canvas.drawLine(getWidth() * progress + progressCycleRadius * 2, getHeight() * 1 / 2, getWidth(), getHeight() * 1 / 2, mNormallinePaint);

        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate only schedules a redraw. As with any View, it is meant to be called on the UI
        // thread.
        invalidate();
    }
}
