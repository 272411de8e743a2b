/*
 * Single-method callback that receives the tapped view and two float coordinates.
 */
package com.ellezo.pratt.photodraweeview;

import android.view.View;

/**
 * 点击photoview监听
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
