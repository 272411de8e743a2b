/*
 * Single-method callback receiving a view and the float coordinates of a tap on it.
 */
package com.ellezo.pratt.photodraweeview;

import android.view.View;

/**
 * 点击view监听
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
