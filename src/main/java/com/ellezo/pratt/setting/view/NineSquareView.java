/*
 * Turns a finger drag over a 3x3 grid into an ordered set of point keys and draws the pattern
 * while it is made. onSizeChanged precomputes the nine centres and the circle radius. While the
 * finger is down, onTouchEvent collects keys through addPointAt, and onDraw joins the collected
 * points in order, adding a trailing line to the finger. On lift the listener gets a copy of the
 * points, and the pad clears itself after a short delay unless a new touch starts first.
 */
package com.ellezo.pratt.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ellezo.pratt.setting.PointGuster;

import java.util.LinkedHashMap;

/**
 * 3x3 gesture pad. The user drags a finger over the points; each point touched is added once, in
 * order. When the finger is lifted the listener receives the points drawn, keyed "1".."9" (row by
 * row, left to right) in drawing order.
 */
public class NineSquareView extends View {

    /**
     * Called once per finished gesture with a copy of the points, so the receiver may keep or
     * change the map; it is not called when no point was touched.
     */
    public interface OnFinishGestureListener {
        void onfinish(LinkedHashMap<String, PointGuster> points);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#4979E7");
    /**
     * Delay in milliseconds before a finished pattern is wiped from the pad.
     */
    private static final long CLEAR_DELAY = 500;

    private OnFinishGestureListener mListener;
    /**
     * Insertion order is the drawing order; the key carries all the data, each value being a new
     * empty PointGuster.
     */
    private final LinkedHashMap<String, PointGuster> mPoints = new LinkedHashMap<>();
    private final Paint mCirclePaint;
    private final Paint mDotPaint;
    private final Paint mLinePaint;
    /**
     * Centre of point i (key i + 1), filled in by onSizeChanged and all zero until the view has a
     * size.
     */
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;
    private float mTouchX;
    private float mTouchY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it gates both point collection on
     * move and the trailing line to the finger.
     */
    private boolean mDrawing;

    /**
     * Posted after a finished gesture and removed by the next ACTION_DOWN and on detach, so it
     * cannot wipe a pattern being drawn or run after the view is gone.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            mPoints.clear();
            invalidate();
        }
    };

    public NineSquareView(Context context) {
        this(context, null);
    }

    public NineSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(dp(1.5f));
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(COLOR_SELECTED);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(3));
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(COLOR_SELECTED);
    }

    public void setOnFinishGestureListener(OnFinishGestureListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same layout as NinePointView: a centred square of the smaller padded side, split into
        // three cells, with the circle radius a quarter of a cell; e.g. 600x600 with no padding
        // gives cells of 200, radius 50 and the first centre at (100, 100).
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        float cell = size / 3;
        mRadius = cell / 4;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = left + cell * (i % 3) + cell / 2;
            mCenterY[i] = top + cell * (i / 3) + cell / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a pending clear so it cannot wipe the new pattern partway through.
                removeCallbacks(mClearRunnable);
                mPoints.clear();
                mDrawing = true;
                // Keeps a scrolling parent from taking over the drag as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The pattern can begin on the point under the finger at touch-down, before any
                // move.
                addPointAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    addPointAt(mTouchX, mTouchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ignores an up that has no active drag, such as one arriving after ACTION_CANCEL.
                if (mDrawing) {
                    mDrawing = false;
                    if (!mPoints.isEmpty()) {
                        if (mListener != null) {
                            // A copy is passed because mPoints is later cleared by mClearRunnable
                            // or by the next touch.
                            mListener.onfinish(new LinkedHashMap<>(mPoints));
                        }
                        // A drag that touched no point reports nothing and schedules no clear; an
                        // empty map already draws as a blank pad.
                        postDelayed(mClearRunnable, CLEAR_DELAY);
                    }
                }
                break;
            // Cancellation, e.g. a parent intercepting the touch, drops the pattern without
            // calling the listener.
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                mPoints.clear();
                break;
            default:
                break;
        }
        // Redraws after every event so the trailing line follows the finger.
        invalidate();
        // Consumes every event, ACTION_DOWN included, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * A point counts when the touch is within 1.5 times the circle radius of its centre (2.25 is
     * 1.5 squared), so with radius 50 anything within 75 px hits. The first match ends the search,
     * and a point already in the map is not added again, so it keeps its first place in the order.
     * Points crossed between two hits are not filled in.
     */
    private void addPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mCenterX[i];
            float dy = y - mCenterY[i];
            if (dx * dx + dy * dy <= mRadius * mRadius * 2.25f) {
                String key = String.valueOf(i + 1);
                if (!mPoints.containsKey(key)) {
                    mPoints.put(key, new PointGuster());
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lines between the points drawn, then to the finger while drawing
        float lastX = 0;
        float lastY = 0;
        boolean first = true;
        for (String key : mPoints.keySet()) {
            int i = Integer.parseInt(key) - 1;
            if (!first) {
                canvas.drawLine(lastX, lastY, mCenterX[i], mCenterY[i], mLinePaint);
            }
            lastX = mCenterX[i];
            lastY = mCenterY[i];
            first = false;
        }
        // The trailing segment to the finger appears only during a drag and only after at least
        // one point has been hit.
        if (mDrawing && !first) {
            canvas.drawLine(lastX, lastY, mTouchX, mTouchY, mLinePaint);
        }
        // Rings and dots are painted after the lines, so they sit over the line ends; selected
        // points also get a filled dot of a third of the radius.
        for (int i = 0; i < 9; i++) {
            boolean selected = mPoints.containsKey(String.valueOf(i + 1));
            mCirclePaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mCirclePaint);
            if (selected) {
                canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius / 3, mDotPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending clear so the runnable does not run after the view has left its window.
        removeCallbacks(mClearRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels with the display density, e.g. 3 dp becomes 9 px at density 3.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
