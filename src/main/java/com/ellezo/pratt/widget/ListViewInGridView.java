package com.ellezo.pratt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView placed inside a scrolling parent: it measures all its rows and takes their full height,
 * so it never scrolls by itself.
 */
public class ListViewInGridView extends ListView {

    public ListViewInGridView(Context context) {
        super(context);
    }

    public ListViewInGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, with AT_MOST, lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
