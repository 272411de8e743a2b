// Stand-in for the pull-to-refresh package in.srain.cube.views.ptr (ultra pull-to-refresh with
// load-more), written for this project from its callers: the frame with the classic header and
// footer (a spinner and a status line, built in code).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A {@link PtrFrameLayout} that shows a status header when pulled down and a footer when pulled up. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private StatusBar mHeader;
    private StatusBar mFooter;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The library's classic header shows a rotating arrow and a last-updated time beside its text;
     * this stub's header and footer have only an indeterminate spinner and one status line.
     */
    private void init() {
        mHeader = new StatusBar(getContext(), "下拉刷新", "释放立即刷新", "正在刷新...");
        mFooter = new StatusBar(getContext(), "上拉加载更多", "释放立即加载", "正在加载...");
        LayoutParams lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mHeader, lp);
        addView(mFooter, new MarginLayoutParams(lp));
        mHeaderView = mHeader;
        mFooterView = mFooter;
    }

    @Override
    void onPtrStateChanged(int status, int mode, boolean overRefreshLine) {
        StatusBar bar = mode == MODE_LOAD_MORE ? mFooter : mHeader;
        if (bar == null) {
            return;
        }
        if (status == STATUS_LOADING) {
            bar.showLoading();
        } else {
            bar.showPull(overRefreshLine);
        }
    }

    /** Spinner plus status text. */
    private static class StatusBar extends LinearLayout {

        private final ProgressBar progress;
        private final TextView text;
        private final String pullText;
        private final String releaseText;
        private final String loadingText;

        StatusBar(Context context, String pullText, String releaseText, String loadingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.loadingText = loadingText;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            setPadding(0, pad, 0, pad);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            progress.setVisibility(View.INVISIBLE);
            LayoutParams plp = new LayoutParams(size, size);
            plp.rightMargin = size / 2;
            addView(progress, plp);
            text = new TextView(context);
            text.setTextColor(Color.GRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setText(pullText);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void showPull(boolean overRefreshLine) {
            progress.setVisibility(View.INVISIBLE);
            text.setText(overRefreshLine ? releaseText : pullText);
        }

        void showLoading() {
            progress.setVisibility(View.VISIBLE);
            text.setText(loadingText);
        }
    }
}
