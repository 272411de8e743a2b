package com.ellezo.pratt.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * SimpleDraweeView that shows its image whole (fit centre) and lets the user zoom it: pinch to
 * scale between 1x and 3x, drag to move a zoomed image, double tap to switch between 1x and 2x.
 * A zoomed image keeps the touches until it is dragged against its left or right edge; then (and
 * whenever it is not zoomed) a horizontal drag is left to a parent pager.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private static final int EDGE_NONE = 0;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_BOTH = 3;

    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private int mImageWidth = -1;
    private int mImageHeight = -1;
    private int mHorizontalEdge = EDGE_BOTH;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                checkBounds();
                invalidate();
                // Finger moving right (distanceX < 0) at the left edge, or left at the right edge:
                // the image cannot move further, so the parent may take the drag.
                if (e2.getPointerCount() == 1 && (mHorizontalEdge == EDGE_BOTH
                        || (mHorizontalEdge == EDGE_LEFT && distanceX <= -1f)
                        || (mHorizontalEdge == EDGE_RIGHT && distanceX >= 1f))) {
                    allowParentIntercept(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / scale;
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkBounds();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Loads the image at uri and shows it unzoomed.
     */
    public void setPhotoUri(Uri uri) {
        mImageWidth = -1;
        mImageHeight = -1;
        mMatrix.reset();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            mImageWidth = imageInfo.getWidth();
                            mImageHeight = imageInfo.getHeight();
                            mMatrix.reset();
                            checkBounds();
                            invalidate();
                        }
                    }
                })
                .build();
        setController(controller);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // Keep the gesture while zoomed or pinching; an unzoomed single drag goes to the parent.
            allowParentIntercept(getScale() <= MIN_SCALE && event.getPointerCount() == 1);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * The image's rectangle on screen: its fit-centre rectangle (the whole view while its size is
     * unknown) mapped through the zoom matrix.
     */
    private RectF getDisplayRect() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (mImageWidth > 0 && mImageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float fit = Math.min(viewWidth / mImageWidth, viewHeight / mImageHeight);
            float w = mImageWidth * fit;
            float h = mImageHeight * fit;
            mDisplayRect.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        } else {
            mDisplayRect.set(0, 0, viewWidth, viewHeight);
        }
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Centres the image along an axis where it is smaller than the view, and otherwise removes any
     * gap between its edges and the view's.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
            mHorizontalEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            dx = -rect.left;
            mHorizontalEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            dx = viewWidth - rect.right;
            mHorizontalEdge = EDGE_RIGHT;
        } else {
            mHorizontalEdge = EDGE_NONE;
        }
        mMatrix.postTranslate(dx, dy);
    }
}
