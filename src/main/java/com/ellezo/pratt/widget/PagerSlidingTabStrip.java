/*
 * Keeps its own copy of the pager's position. PageListener writes currentPosition and
 * currentPositionOffset while the pager scrolls, and selectedPosition once a page is selected.
 * onDraw reads the first two to place the indicator, and updateTabStyles colors the titles from
 * selectedPosition. The tabs are TextViews rebuilt by notifyDataSetChanged from the adapter, so
 * the pager needs its adapter before setViewPager, and notifyDataSetChanged must run again
 * whenever the count or titles change. Style setters either restyle the existing tabs or only
 * invalidate, since the underline, indicator and dots are painted by this view.
 */
package com.ellezo.pratt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of text tabs bound to a ViewPager: titles come from the adapter's getPageTitle, tapping a tab
 * selects its page, and an indicator line under the current tab follows the pager while it
 * scrolls. A thin underline runs along the whole bottom. When message toasts are enabled, a tab
 * marked with setMsgToast shows a red dot at the top right of its title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint rectPaint;
    private final Paint dotPaint;
    private final PageListener pageListener = new PageListener();
    /**
     * Keyed by tab position and not cleared on rebuild, so a dot stays with a position rather than
     * with a title.
     */
    private final SparseBooleanArray msgToasts = new SparseBooleanArray();

    private ViewPager pager;
    /**
     * Adapter count at the last rebuild; the drawing and styling loops use it as the number of
     * tabs.
     */
    private int tabCount;
    /**
     * Page at the left of the visible pair during a scroll; it drives the indicator, while
     * selectedPosition drives the title colors, and the two differ mid-swipe.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;
    /**
     * Avoids repeating scrollTo for the same offset, since onPageScrolled fires on every frame of
     * a swipe.
     */
    private int lastScrollX;

    private float indicatorHeight;
    private float underlineHeight;
    private int indicatorColor = Color.parseColor("#4979E7");
    private static final int UNDERLINE_COLOR = 0x1A000000;
    private int textColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#4979E7");
    private int textSize;
    private int tabBackgroundResId;
    private boolean shouldExpand;
    private boolean indicatorFollowText;
    private boolean msgToastEnabled;
    private final int tabPadding;
    private final int scrollOffset;
    private final float dotRadius;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the tabs stretch to the strip's width when shouldExpand is on;
        // setWillNotDraw(false) makes sure onDraw runs to paint the underline, indicator and dots.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        // textSize is kept in pixels, matching the COMPLEX_UNIT_PX used when the tabs are styled.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        tabPadding = (int) dp(16);
        scrollOffset = (int) dp(52);
        dotRadius = dp(3);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.RED);
    }

    /**
     * Binds the strip to a pager that already has its adapter, and builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        // Detaching from a previous pager stops that pager from moving this strip after rebinding.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        // If the pager has no adapter yet, this returns without building any tab.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's current count and titles.
     */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        tabsContainer.removeAllViews();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Pulls the indicator position back when the adapter shrank, e.g. position 4 with 3 tabs
        // becomes 2, and 0 tabs gives 0.
        if (currentPosition >= tabCount) {
            currentPosition = Math.max(0, tabCount - 1);
        }
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        // Posted because tab left edges are only known after layout; scrolling right away would
        // use stale positions.
        post(new Runnable() {
            @Override
            public void run() {
                if (pager != null) {
                    currentPosition = pager.getCurrentItem();
                    scrollToChild(currentPosition, 0);
                }
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    // The position is captured per tab, so tab i always selects page i.
                    pager.setCurrentItem(position);
                }
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tab, position, tabLayoutParams());
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (shouldExpand) {
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v == null) {
                continue;
            }
            // A resource id of 0 removes the tab background.
            v.setBackgroundResource(tabBackgroundResId);
            // Reapplying the layout params lets setShouldExpand change tabs that already exist.
            v.setLayoutParams(tabLayoutParams());
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Brings the tab's left edge, plus the in-progress offset, to scrollOffset pixels from the
        // strip's left so the previous tab stays partly visible; only the first tab at rest
        // scrolls to its own left, and HorizontalScrollView clamps the target to the scrollable
        // range.
        int newScrollX = child.getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // underline across the whole strip
        rectPaint.setColor(UNDERLINE_COLOR);
        // Drawn in content coordinates across the container's width, so the underline scrolls with
        // the tabs and covers all of them.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // indicator under the current tab, moved towards the next one while the pager scrolls
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            float left = indicatorLeft(currentTab);
            float right = indicatorRight(currentTab);
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            if (currentPositionOffset > 0f && nextTab != null) {
                // Linear blend towards the next tab: with offset 0.25, current left 0 and next
                // left 200, the indicator's left is 50.
                left = currentPositionOffset * indicatorLeft(nextTab) + (1f - currentPositionOffset) * left;
                right = currentPositionOffset * indicatorRight(nextTab) + (1f - currentPositionOffset) * right;
            }
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        }

        // red dots of the tabs that have messages
        if (msgToastEnabled) {
            for (int i = 0; i < tabCount; i++) {
                if (!msgToasts.get(i)) {
                    continue;
                }
                View tab = tabsContainer.getChildAt(i);
                if (tab == null) {
                    continue;
                }
                // Puts the dot 1.5 radii right of the title's right edge, taking the title as
                // centered in its tab.
                float cx = tab.getLeft() + tab.getWidth() / 2f + textWidth(tab) / 2f + dotRadius * 1.5f;
                float textTop = (height - textHeight(tab)) / 2f;
                // The title's top when it is centered vertically, but never less than one radius,
                // so the dot is not cut off at the top.
                float cy = Math.max(dotRadius, textTop);
                canvas.drawCircle(cx, cy, dotRadius, dotPaint);
            }
        }
    }

    private float indicatorLeft(View tab) {
        if (indicatorFollowText) {
            // Half of the spare width on each side of the centered title, e.g. tab width 120 with
            // text width 80 gives left plus 20.
            return tab.getLeft() + (tab.getWidth() - textWidth(tab)) / 2f;
        }
        return tab.getLeft();
    }

    private float indicatorRight(View tab) {
        if (indicatorFollowText) {
            return tab.getRight() - (tab.getWidth() - textWidth(tab)) / 2f;
        }
        return tab.getRight();
    }

    private float textWidth(View tab) {
        if (tab instanceof TextView) {
            TextView tv = (TextView) tab;
            // Capped at the tab width, so a title longer than its tab cannot make the indicator
            // wider than the tab.
            return Math.min(tv.getPaint().measureText(tv.getText().toString()), tab.getWidth());
        }
        return tab.getWidth();
    }

    private float textHeight(View tab) {
        if (tab instanceof TextView) {
            Paint.FontMetrics fm = ((TextView) tab).getPaint().getFontMetrics();
            // Ascent is negative, so descent minus ascent is the full text height.
            return fm.descent - fm.ascent;
        }
        return tab.getHeight();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Per ViewPager, page position + 1 is also visible while positionOffset is above 0,
            // which is what onDraw blends towards.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The offset in pixels is the scroll fraction times the current tab's width, so
                // the strip moves in step with the pager.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Only the title colors change here; the indicator has already followed through
            // onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once the pager settles, the strip snaps to the final page's tab so a fractional
                // offset from the last scroll frame is not left behind.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }

    /**
     * Height in pixels, painted from the bottom edge upwards.
     */
    public void setIndicatorHeight(float indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * true: the indicator is as wide as the tab's title instead of the whole tab.
     */
    public void setIndicatorinFollowerTv(boolean followText) {
        this.indicatorFollowText = followText;
        invalidate();
    }

    /**
     * Enables the red dots set through setMsgToast.
     */
    public void setMsgToastPager(boolean enabled) {
        this.msgToastEnabled = enabled;
        invalidate();
    }

    /**
     * Shows or hides the red dot of the tab at position.
     */
    public void setMsgToast(int position, boolean show) {
        // A position without a tab is stored anyway and shows only once a tab exists there and
        // dots are enabled.
        msgToasts.put(position, show);
        invalidate();
    }

    /**
     * @param textSizePx title size in pixels
     */
    public void setTextSize(int textSizePx) {
        // Size in pixels, applied to the existing tabs right away.
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setUnderlineHeight(float underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * Background drawable of every tab; 0 for none.
     */
    public void setTabBackground(int resId) {
        // Applied to the existing tabs at once and to tabs built later.
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /**
     * true: the tabs share the strip's width equally.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        // Requests a new layout because the tab widths change with the new layout params.
        requestLayout();
    }

    private float dp(float value) {
        // Converts density-independent pixels into pixels for this display.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
