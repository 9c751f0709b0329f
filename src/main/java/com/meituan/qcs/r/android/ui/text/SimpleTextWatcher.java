package com.meituan.qcs.r.android.ui.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands the whole new text, as a String, to {@link #onTextChange(String)} after
 * each change; the other callbacks do nothing.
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
        onTextChange(s == null ? "" : s.toString());
    }

    /**
     * The field's text after a change ("" when it was cleared).
     */
    public void onTextChange(String value) {
    }
}
