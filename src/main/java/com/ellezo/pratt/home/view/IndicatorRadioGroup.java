/*
 * RadioGroup used as a dot indicator. addPointers rebuilds one RadioButton per requested count and
 * checks the first, and removePointers clears them all.
 */
package com.ellezo.pratt.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;

/**
 * 指示器
 */
public class IndicatorRadioGroup extends RadioGroup {
    public IndicatorRadioGroup(Context context) {
        super(context);
    }

    public IndicatorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加指示器(圆点)
     */
    public void addPointers(int dotNum) {
        // Old dots are cleared first, so any count below 2 leaves the group empty; for example, 1
        // yields no indicator.
        removeAllViews();
        if (dotNum < 2) {
            return;
        }

        RadioGroup.LayoutParams par = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i=0;i<dotNum;i++){
            // The item layout's root must be a RadioButton for this cast. The dots are identical,
            // so inserting each one at index 0 and sharing one LayoutParams does not change the
            // result.
            RadioButton item_indicator_points= (RadioButton) View.inflate(MyApplication.getInstance(), R.layout.item_indicator_points, null);
            addView(item_indicator_points,0,par);
        }

        // 设置第一个点默认选中
        ((RadioButton)getChildAt(0)).setChecked(true);

    }

    public void removePointers() {
        removeAllViews();

    }
}
