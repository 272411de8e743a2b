/*
 * A reusable title bar that inflates its own layout into itself: a left image, a left text, a
 * centre title, and a right slot that shows either a text button or an image button. Taps on each
 * of the four clickable children arrive at the single onClick, which routes them to the matching
 * optional listener. The left image alone has a fallback: it backs out of the host activity when
 * no listener is set. Setters switch the right slot between its text and image forms and restyle
 * the title and background, while getters expose the child views for finer changes.
 */
package com.ellezo.pratt.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleView extends LinearLayout implements View.OnClickListener {
    private ImageView left_iv;
    private TextView left_tv;
    /**
     * The four listener fields are public and are also set by the setters below. Each may be null,
     * in which case onClick ignores that tap, except for the left image.
     */
    public OnLeftIvClickListener mOnLeftIvClickListener;
    public OnLeftTvClickListener mOnLeftTvClickListener;
    public OnRightIvClickListener mOnRightIvClickListener;
    public OnRightTvClickListener mOnRightTvClickListener;
    private ImageView right_iv;
    /**
     * Wrapper around right_iv. The right-slot setters toggle this container rather than the image
     * itself, so hiding it also hides the image.
     */
    private LinearLayout right_iv_ll;
    private TextView right_tv;
    private LinearLayout titleParent;
    private TextView title_tv;

    public interface OnLeftIvClickListener {
        void onLeftIvClick(View titleView, View v);
    }

    public interface OnLeftTvClickListener {
        void onLeftTvClick(View titleView, View v);
    }

    public interface OnRightIvClickListener {
        void onRightIvClick(View titleView, View v);
    }

    public interface OnRightTvClickListener {
        void onRightTvClick(View titleView, View v);
    }

    public interface OnTitleParentListener {
    }

    public TitleView(Context context) {
        this(context, null);
    }

    /**
     * Both inflating constructors run initView. The one-argument constructor reaches it through
     * this one with null attributes.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's children under this LinearLayout and
        // returns this view, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.titile_view, this, true);
        this.titleParent = (LinearLayout) view.findViewById(R.id.title_parent);
        this.left_iv = (ImageView) view.findViewById(R.id.left_iv);
        this.left_tv = (TextView) view.findViewById(R.id.left_tv);
        this.title_tv = (TextView) view.findViewById(R.id.title_tv);
        this.right_tv = (TextView) view.findViewById(R.id.right_tv);
        this.right_iv = (ImageView) view.findViewById(R.id.right_iv);
        this.right_iv_ll = (LinearLayout) view.findViewById(R.id.right_iv_ll);
        // Listeners are attached only after every lookup, because initListener dereferences these
        // fields.
        initListener();
    }

    private void initListener() {
        this.left_iv.setOnClickListener(this);
        this.left_tv.setOnClickListener(this);
        this.right_tv.setOnClickListener(this);
        // Only these four children route to onClick. The wrapper, the parent layout and the title
        // get no click listener here.
        this.right_iv.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatch by the clicked child's id. Any other id skips the switch and is only tracked.
        switch (v.getId()) {
            case R.id.left_iv:
                if (this.mOnLeftIvClickListener != null) {
                    this.mOnLeftIvClickListener.onLeftIvClick(this, v);
                    break;
                } else {
                    ((Activity) v.getContext()).onBackPressed();
                    break;
                }
            case R.id.left_tv:
                if (this.mOnLeftTvClickListener != null) {
                    this.mOnLeftTvClickListener.onLeftTvClick(this, v);
                    break;
                }
                break;
            case R.id.right_iv:
                if (this.mOnRightIvClickListener != null) {
                    this.mOnRightIvClickListener.onRightIvClick(this, v);
                    break;
                }
                break;
            case R.id.right_tv:
                if (this.mOnRightTvClickListener != null) {
                    this.mOnRightTvClickListener.onRightTvClick(this, v);
                    break;
                }
                break;
        }
        // Runs after every branch, including unmatched ids, so each click is reported to the
        // analytics helper once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setRightImageButton(int resId) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the right slot shows only one of its text or
        // image forms at a time.
        this.right_tv.setVisibility(8);
        this.right_iv_ll.setVisibility(0);
        // The icon is set as the background, so it is drawn scaled to the image view's bounds.
        this.right_iv.setBackgroundResource(resId);
    }

    public void setRightTextButton(String textDes) {
        this.right_tv.setVisibility(0);
        this.right_iv_ll.setVisibility(8);
        this.right_tv.setText(textDes);
    }

    public void setRightTextButton(String textDes, int textColor) {
        setRightTextButton(textDes);
        // A color of 0 means keep the current color, so fully transparent (0x00000000) cannot be
        // applied through this overload.
        if (textColor != 0) {
            this.right_tv.setTextColor(textColor);
        }
    }

    public void setTitle(String strTitle) {
        this.title_tv.setText(strTitle);
    }

    public void setParentBgColor(int color) {
        this.titleParent.setBackgroundColor(color);
    }

    /**
     * Unlike setTitle, this also recolors the title text.
     */
    public void setActivityTitle(String strTitle, int textColor) {
        this.title_tv.setText(strTitle);
        this.title_tv.setTextColor(textColor);
    }

    public void setActivityTitleColor(int textColor) {
        this.title_tv.setTextColor(textColor);
    }

    public void setOnLeftIvClickListener(OnLeftIvClickListener onLeftIvClickListener) {
        this.mOnLeftIvClickListener = onLeftIvClickListener;
    }

    public void setOnLeftTvClickListener(OnLeftTvClickListener onLeftTvClickListener) {
        this.mOnLeftTvClickListener = onLeftTvClickListener;
    }

    public void setOnRightIvClickListener(OnRightIvClickListener onRightIvClickListener) {
        this.mOnRightIvClickListener = onRightIvClickListener;
    }

    public void setOnRightTvClickListener(OnRightTvClickListener onRightTvClickListener) {
        this.mOnRightTvClickListener = onRightTvClickListener;
    }

    /**
     * The getters return the live child views. Changes made through them bypass the text-or-image
     * pairing that the right-slot setters keep.
     */
    public ImageView getLeft_iv() {
        return this.left_iv;
    }

    public TextView getLeft_tv() {
        return this.left_tv;
    }

    public TextView getTitle_tv() {
        return this.title_tv;
    }

    public TextView getRight_tv() {
        return this.right_tv;
    }

    public ImageView getRight_iv() {
        return this.right_iv;
    }

    public LinearLayout getRight_iv_ll() {
        return this.right_iv_ll;
    }

    public LinearLayout getTitleParent() {
        return this.titleParent;
    }
}
