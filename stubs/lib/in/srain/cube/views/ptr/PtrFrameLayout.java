// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra pull-to-refresh with
// load-more), written for this project from its callers: the frame that holds the content.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one content view (the child given in XML), with an optional header above it and footer
 * below it (see {@link PtrClassicFrameLayout}). Pulling down while the handler's
 * {@code checkCanDoRefresh} allows it moves the content down; released past the refresh
 * distance, {@link PtrHandler#onRefreshBegin} is called and the header stays visible until
 * {@link #refreshComplete()}. Pulling up while a {@link PtrHandler2}'s {@code checkCanDoLoadMore}
 * allows it does the same at the bottom with {@link PtrHandler2#onLoadMoreBegin}.
 * Finger travel is divided by the resistance.
 */
public class PtrFrameLayout extends ViewGroup {

    static final int STATUS_INIT = 1;
    static final int STATUS_PULLING = 2;
    static final int STATUS_LOADING = 3;

    static final int MODE_NONE = 0;
    static final int MODE_REFRESH = 1;
    static final int MODE_LOAD_MORE = 2;

    private static final float RATIO_OF_HEIGHT_TO_REFRESH = 1.2f;
    private static final int DURATION_TO_BACK = 200;
    private static final int DURATION_TO_CLOSE = 300;

    View mHeaderView;
    View mFooterView;
    private View mContent;

    private PtrHandler mPtrHandler;
    private float mResistance = 1.7f;
    private boolean mDisableWhenHorizontalMove;

    private int mStatus = STATUS_INIT;
    private int mMode = MODE_NONE;
    /** Current displacement of the content: positive = moved down (header), negative = up (footer). */
    private int mOffset;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mPreventForHorizontal;
    private boolean mDecided;
    private boolean mHasSentCancel;
    private ValueAnimator mAnimator;
    private boolean mPendingKeep;
    private Runnable mPendingKeepDone;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, whose constructor reads XML attributes such as the resistance, the
     * refresh ratio and the close durations, this stub passes the attributes only to ViewGroup, so
     * the resistance can be changed only through setResistance and the ratio and durations stay
     * fixed.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- API used by the app

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** Finger travel is divided by this value (default 1.7). */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    /** When true, a gesture that starts mostly horizontal is left entirely to the children. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * Starts a refresh as if the user had pulled down: shows the header and calls
     * {@link PtrHandler#onRefreshBegin}, at once when {@code atOnce} is true, otherwise when the
     * header has arrived. Does nothing while a pull, refresh or load is in progress.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != STATUS_INIT) {
            return;
        }
        mStatus = STATUS_LOADING;
        mMode = MODE_REFRESH;
        onPtrStateChanged(mStatus, mMode, true);
        if (atOnce) {
            // The header starts moving first, so a refreshComplete() from inside onRefreshBegin
            // closes it again.
            scrollToKeepPosition(null);
            performRefresh();
        } else {
            scrollToKeepPosition(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == STATUS_LOADING && mMode == MODE_REFRESH) {
                        performRefresh();
                    }
                }
            });
        }
    }

    /** Ends the refresh or load-more in progress and moves the content back. */
    public void refreshComplete() {
        // In the library, refreshComplete() waits until the loading state has lasted a minimum
        // time (500 ms by default) before closing; this stub starts closing at once, even when
        // called from inside onRefreshBegin.
        if (mStatus == STATUS_INIT && mOffset == 0) {
            return;
        }
        mStatus = STATUS_INIT;
        mPendingKeep = false;
        mPendingKeepDone = null;
        onPtrStateChanged(STATUS_INIT, mMode, false);
        mMode = MODE_NONE;
        // The library closes the header after a refresh over 1000 ms by default; this stub takes
        // DURATION_TO_CLOSE, 300 ms.
        animateOffsetTo(0, DURATION_TO_CLOSE, null);
    }

    // ---------------------------------------------------------------- hooks for subclasses

    /** Called when the state changes or, while pulling, when the release-to-start line is crossed. */
    void onPtrStateChanged(int status, int mode, boolean overRefreshLine) {
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                return;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView || child == mFooterView) {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
                int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + mOffset;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
            contentBottom = ct + mContent.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int hl = left + lp.leftMargin;
            int hb = top + mOffset - lp.bottomMargin;
            mHeaderView.layout(hl, hb - mHeaderView.getMeasuredHeight(), hl + mHeaderView.getMeasuredWidth(), hb);
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = contentBottom + lp.topMargin;
            mFooterView.layout(fl, ft, fl + mFooterView.getMeasuredWidth(), ft + mFooterView.getMeasuredHeight());
        }
        if (mPendingKeep) {
            mPendingKeep = false;
            final Runnable whenArrived = mPendingKeepDone;
            mPendingKeepDone = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == STATUS_LOADING) {
                        scrollToKeepPosition(whenArrived);
                    }
                }
            });
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch handling

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                mPreventForHorizontal = false;
                mDecided = false;
                mHasSentCancel = false;
                if (mStatus == STATUS_PULLING) {
                    // A finger caught the content while it was springing back.
                    cancelAnimation();
                }
                super.dispatchTouchEvent(ev);
                return true;

            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (mStatus == STATUS_LOADING || mPreventForHorizontal) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!mDecided) {
                    float totalX = Math.abs(ev.getX() - mDownX);
                    float totalY = Math.abs(y - mDownY);
                    if (totalX < mTouchSlop && totalY < mTouchSlop) {
                        return super.dispatchTouchEvent(ev);
                    }
                    mDecided = true;
                    if (mDisableWhenHorizontalMove && totalX > totalY && mOffset == 0) {
                        mPreventForHorizontal = true;
                        return super.dispatchTouchEvent(ev);
                    }
                }
                if (mOffset == 0 && mStatus == STATUS_INIT) {
                    if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                        mStatus = STATUS_PULLING;
                        mMode = MODE_REFRESH;
                    } else if (dy < 0 && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView)) {
                        mStatus = STATUS_PULLING;
                        mMode = MODE_LOAD_MORE;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                    onPtrStateChanged(mStatus, mMode, false);
                }
                if (mStatus != STATUS_PULLING) {
                    return super.dispatchTouchEvent(ev);
                }
                int target = mOffset + Math.round(dy / mResistance);
                if (mMode == MODE_REFRESH) {
                    target = Math.max(0, target);
                } else {
                    target = Math.min(0, target);
                }
                boolean wasOver = isOverRefreshLine();
                setOffset(target);
                if (!mHasSentCancel) {
                    sendCancelEvent(ev);
                }
                if (mOffset == 0) {
                    // Back at rest: the gesture goes to the content again.
                    mStatus = STATUS_INIT;
                    onPtrStateChanged(mStatus, mMode, false);
                    mMode = MODE_NONE;
                    return true;
                }
                if (wasOver != isOverRefreshLine()) {
                    onPtrStateChanged(mStatus, mMode, isOverRefreshLine());
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_PULLING) {
                    onRelease();
                    if (mHasSentCancel) {
                        return true;
                    }
                }
                return super.dispatchTouchEvent(ev);

            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void sendCancelEvent(MotionEvent current) {
        mHasSentCancel = true;
        MotionEvent cancel = MotionEvent.obtain(current);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onRelease() {
        if (isOverRefreshLine()) {
            mStatus = STATUS_LOADING;
            onPtrStateChanged(mStatus, mMode, true);
            scrollToKeepPosition(null);
            if (mMode == MODE_REFRESH) {
                performRefresh();
            } else {
                performLoadMore();
            }
        } else {
            animateOffsetTo(0, DURATION_TO_BACK, new Runnable() {
                @Override
                public void run() {
                    if (mStatus == STATUS_PULLING) {
                        mStatus = STATUS_INIT;
                        onPtrStateChanged(mStatus, mMode, false);
                        mMode = MODE_NONE;
                    }
                }
            });
        }
    }

    private boolean isOverRefreshLine() {
        if (mMode == MODE_REFRESH) {
            return mOffset >= Math.max(1, heightOf(mHeaderView) * RATIO_OF_HEIGHT_TO_REFRESH);
        }
        if (mMode == MODE_LOAD_MORE) {
            return -mOffset >= Math.max(1, heightOf(mFooterView) * RATIO_OF_HEIGHT_TO_REFRESH);
        }
        return false;
    }

    private void performRefresh() {
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void performLoadMore() {
        if (mPtrHandler instanceof PtrHandler2) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    // ---------------------------------------------------------------- moving the content

    private static int heightOf(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /**
     * Moves to where the header (or footer) stays visible while loading. Before the first layout
     * the header has no height yet; the move is then made after the next layout.
     */
    private void scrollToKeepPosition(Runnable whenArrived) {
        View bar = mMode == MODE_REFRESH ? mHeaderView : mFooterView;
        if (bar != null && bar.getMeasuredHeight() == 0 && getHeight() == 0) {
            mPendingKeep = true;
            mPendingKeepDone = whenArrived;
            return;
        }
        mPendingKeep = false;
        mPendingKeepDone = null;
        int target = mMode == MODE_REFRESH ? heightOf(mHeaderView) : -heightOf(mFooterView);
        animateOffsetTo(target, DURATION_TO_BACK, whenArrived);
    }

    private void animateOffsetTo(int target, int duration, final Runnable whenDone) {
        cancelAnimation();
        if (mOffset == target) {
            if (whenDone != null) {
                whenDone.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAnimator == animator) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                    if (whenDone != null) {
                        whenDone.run();
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void cancelAnimation() {
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        if (mContent != null) {
            mContent.offsetTopAndBottom(delta);
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
        }
        if (mFooterView != null) {
            mFooterView.offsetTopAndBottom(delta);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
