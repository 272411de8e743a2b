package com.ellezo.pratt.widget;

import android.text.TextWatcher;

/**
 * TextWatcher whose before/on callbacks do nothing, so callers only override afterTextChanged.
 */
public abstract class CustomTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
