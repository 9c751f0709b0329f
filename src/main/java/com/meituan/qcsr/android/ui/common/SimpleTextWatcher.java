package com.meituan.qcsr.android.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands the new text, as a String, to onTextChanged after each change.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s == null ? "" : s.toString());
    }

    protected void onTextChanged(String text) {
    }
}
