package com.ellezo.pratt.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.pager.TabPageIndicator;

/**
 * Tab indicator of the cube library; its tab holders extend the inherited ViewHolderBase.
 */
public class CustomTabPageIndicator extends TabPageIndicator {

    public CustomTabPageIndicator(Context context) {
        super(context);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
