/*
 * Single-method callback reporting a scale factor together with the focus point's x and y.
 */
package com.ellezo.pratt.photodraweeview;

/**
 * 缩放监听
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
