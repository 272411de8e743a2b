/*
 * A ViewPager that takes every touch from its children, shares each drag with a pull-to-refresh
 * parent, turns short taps into item or third-of-width sub-item clicks, and can auto-advance pages
 * on a main-thread Handler loop. Touch coordination runs only after setNestParent supplies the
 * parent, which must be an ErneCompatPtrClassicFrameLayout because it is cast to that type. A
 * touch-down sets isStop, which the Handler loop reads to skip advancing while a finger is on the
 * pager; up or cancel clears it. startPlay starts the loop and stopPlay ends it.
 */
package com.ellezo.pratt.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ellezo.pratt.utils.LogUtils;
import com.ellezo.pratt.widget.ErneCompatPtrClassicFrameLayout;

import java.util.Timer;

public class CompatibleViewPager extends ViewPager {
    /**
     * True until the drag direction has been decided for the current gesture; reset on up or
     * cancel so the next gesture decides again.
     */
    private boolean swich = true;
    private int downX, downY;
    private ViewGroup parent;
    private boolean isStop = false;
    /**
     * Counts move events before the direction is judged, so the angle is taken only after some
     * travel.
     */
    private int moveCount = 0;
    /**
     * Measured size cached for the tap hit test in onTouchEvent, which splits the page into
     * thirds.
     */
    private int mHeight, mWidth;
    private SubItemClickListener mSubItemClickListener;

    /**
     * Must be an ErneCompatPtrClassicFrameLayout; while null, onTouchEvent skips all parent
     * coordination and click dispatch.
     */
    public void setNestParent(ViewGroup ptrFrame) {
        parent = ptrFrame;
    }

    public CompatibleViewPager(Context context) {
        super(context);
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Intercepting every event means the page's child views get no further touch events; taps are
     * reported through the listeners instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parent != null) {
            int moveX, moveY, upX, upY;
            float tan;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claims the gesture for the pager at once; the parent may get it back when
                    // the direction is decided on a later move.
                    downX = Math.abs((int) ev.getX());
                    downY = Math.abs((int) ev.getY());

                    ((ErneCompatPtrClassicFrameLayout) parent)
                            .erneRequestDisallowInterceptTouchEvent(true);
                    // 暂停自动切换
                    isStop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (swich) {
                        // The first ten moves are only counted; the eleventh makes the single
                        // direction decision for this gesture.
                        if (moveCount < 10)
                            moveCount++;
                        else {
                            moveX = Math.abs((int) ev.getX());
                            moveY = Math.abs((int) ev.getY());

                            // Ratio of horizontal to vertical travel from the down point. Example:
                            // dx 20, dy 40 gives 0.5, above 0.4, so the pager keeps the drag; dx
                            // 10, dy 50 gives 0.2 and the parent may intercept. With dy 0 the
                            // float division gives infinity, so the pager keeps it, or NaN if dx
                            // is also 0, which fails the comparison and releases to the parent.
                            tan = (float) Math.abs(downX - moveX)
                                    / Math.abs(downY - moveY);
                            if (tan > 0.4) {
                                ((ErneCompatPtrClassicFrameLayout) parent)
                                        .erneRequestDisallowInterceptTouchEvent(true);
                            } else {
                                ((ErneCompatPtrClassicFrameLayout) parent)
                                        .erneRequestDisallowInterceptTouchEvent(false);
                            }
                            swich = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ((ErneCompatPtrClassicFrameLayout) parent)
                            .erneRequestDisallowInterceptTouchEvent(false);
                    swich = true;
                    moveCount = 0;
                    // 恢复自动切换
                    isStop = false;
                    upX = Math.abs((int) ev.getX());
                    upY = Math.abs((int) ev.getY());

                    // A release within 50 px Manhattan distance of the down point counts as a tap;
                    // for example 30 px right and 15 px down sums to 45 and fires.
                    if (mListener != null && Math.abs(upX - downX) + Math.abs(upY - downY) < 50) {
                        mListener.onItemClicked(getCurrentItem());
                    }
                    if (mSubItemClickListener != null && Math.abs(upX - downX) + Math.abs(upY - downY) < 50) {
                        // Splits the width into thirds: with width 900, x below 300 gives 0, below
                        // 600 gives 1, otherwise 2.
                        if (upY <= mHeight) { //点击事件发生在viewpager page上
                            if (upX < mWidth / 3) {
                                mSubItemClickListener.onSubItemClicked(0, getCurrentItem());
                            } else if (upX < mWidth / 1.5) {
                                mSubItemClickListener.onSubItemClicked(1, getCurrentItem());
                            } else {
                                mSubItemClickListener.onSubItemClicked(2, getCurrentItem());
                            }
                        }

                    }
                    break;
                // Same reset as a release, but with no tap handling.
                case MotionEvent.ACTION_CANCEL:
                    ((ErneCompatPtrClassicFrameLayout) parent)
                            .erneRequestDisallowInterceptTouchEvent(false);
                    swich = true;
                    moveCount = 0;
                    // 恢复自动切换
                    isStop = false;
                    break;

                default:
                    break;
            }
        }
        // The superclass sees every event, so paging and flinging still work whether or not a
        // parent is set.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    private static final int WHAT_START_PLAY = 0;
    // 定时器
    private Timer timer;
    // 每隔mSpacingTime切换到下一页
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_START_PLAY && isPlaySwitchOpen) {
                // While a touch holds isStop the page stays put, but the message is still
                // reposted, so auto-advance resumes after release. The upper bound keeps
                // getCurrentItem() + 1 within int range.
                if (!isStop && getCurrentItem() < 2147483637) {
                    setCurrentItem(getCurrentItem() + 1, true);
                }
                LogUtils.i("currentPosition-------------->>>>>>>>>", getCurrentItem() + "");
                mHandler.sendEmptyMessageDelayed(WHAT_START_PLAY, mSpacingTime);
            }
        }
    };
    public boolean isPlaySwitchOpen = false;

    private long mSpacingTime = 4000;

    /**
     * 开启Banner定时切换效果
     *
     * @param startTime   第一次在多长时间之后开始切换
     * @param spacingTime 相临两次切换之间相隔的时间
     */
    public void startPlay(long startTime, long spacingTime) {
        isPlaySwitchOpen = true;

        mSpacingTime = spacingTime;
        // Clearing pending messages first keeps a single chain running even if startPlay is called
        // repeatedly.
        mHandler.removeMessages(WHAT_START_PLAY);
        // 发送一个msg
        mHandler.sendEmptyMessageDelayed(WHAT_START_PLAY, startTime);
    }

    public void stopPlay() {
        isPlaySwitchOpen = false;
        mHandler.removeMessages(WHAT_START_PLAY);
    }

    private ItemClickListener mListener;

    /**
     * Receives the current page index on a tap; it fires alongside SubItemClickListener when both
     * are set.
     */
    public interface ItemClickListener {
        void onItemClicked(int currentPosition);
    }

    public void setItemClickeListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }


    public interface SubItemClickListener {
        // type: 0 第一个点击, 1 第二个点击, 2 第三个点击
        void onSubItemClicked(int type, int currentPosition);
    }

    public void setSubItemClickListener(SubItemClickListener subItemClickListener) {
        mSubItemClickListener = subItemClickListener;
    }


}
