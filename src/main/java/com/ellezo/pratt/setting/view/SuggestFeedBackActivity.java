/*
 * Shows the feedback screen: onCreate inflates its layout, then initView looks up the suggestion
 * input and commit views before calling initListener. The title bar text comes from the base
 * class's setTitle hook.
 */
package com.ellezo.pratt.setting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;

public class SuggestFeedBackActivity extends TitleBarActivity {
    private EditText etsuggest;
    private TextView commitsuggest;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_feedback);
        initView();
    }

    private void initView() {
        commitsuggest = findViewById(R.id.commit_suggest);
        etsuggest = findViewById(R.id.et_suggest);
        initListener();
    }

    private void initListener() {

    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("意见反馈");
    }
}
