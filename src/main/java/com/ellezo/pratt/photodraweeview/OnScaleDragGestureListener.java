/*
 * Callback set for gesture handling: drag deltas, fling start point and velocities, scaling about
 * a focus point, and a signal that scaling has ended.
 */
package com.ellezo.pratt.photodraweeview;

/**
 * 缩放或拖拽手势监听
 */
public interface OnScaleDragGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
