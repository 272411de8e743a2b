package com.ellezo.pratt.widget.scrollablelayout;

import android.view.View;

/**
 * Holder of the contract a page implements to hand its inner scrolling view to a scrollable
 * container.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        /**
         * The view that scrolls inside the page, e.g. its ListView.
         */
        View getScrollableView();
    }
}
