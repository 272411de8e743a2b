package com.ellezo.pratt.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh layout that a nested horizontal pager (the home banner) can tell not to take
 * over its touches. While erneRequestDisallowInterceptTouchEvent(true) is in force, this layout
 * does not intercept, so a horizontal swipe on the banner does not start a refresh.
 */
public class ErneCompatPtrClassicFrameLayout extends SwipeRefreshLayout {

    private boolean mDisallowIntercept;

    public ErneCompatPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public ErneCompatPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the child pager: true on touch down and for horizontal drags, false when the drag
     * turns out vertical and on up/cancel.
     */
    public void erneRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down event always reaches the refresh layout so that it records the start point; a
        // drag the pager later hands back (vertical) can then still start a refresh.
        if (mDisallowIntercept && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
