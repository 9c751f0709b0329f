package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.util.KeyboardUtil;

/**
 * An entry for the hidden part of a masked value: the known prefix, a field for the given number
 * of missing characters, and the known suffix (e.g. "138" + 4 digits + "5678"). It tells its
 * listener whether the missing part is complete, passes on each change and the keyboard's done
 * key, and gives the whole value back with {@link #getFullStr()}.
 */
public class TextInputView extends LinearLayout {

    /** Input mode 1: letters and digits; any other mode takes digits only. */
    public static final int MODE_TEXT = 1;

    private final TextView prefixView;
    private final EditText editText;
    private final TextView suffixView;

    private String prefix = "";
    private String suffix = "";
    private int inputLength;
    private int inputMode;
    private boolean autoShowKeyboard;
    private int borderColor = Color.GRAY;
    private int borderWidth = 1;
    private int itemSpacing;
    private int itemWidth;

    private Callback<Boolean> onCompleteListener;
    private Callback<String> onTextChangedListener;
    private Runnable onDoneListener;
    private boolean complete;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        prefixView = new TextView(context);
        editText = new EditText(context);
        suffixView = new TextView(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setGravity(Gravity.CENTER);
        addView(prefixView);
        addView(editText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(suffixView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && complete && onDoneListener != null) {
                onDoneListener.run();
                return true;
            }
            return false;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && autoShowKeyboard) {
                KeyboardUtil.showSoftInput(editText);
            }
        });
    }

    private void onInputChanged(String input) {
        if (onTextChangedListener != null) {
            onTextChangedListener.onCallback(input);
        }
        boolean nowComplete = inputLength > 0 && input.length() == inputLength;
        if (nowComplete != complete) {
            complete = nowComplete;
            onCompleteChanged(complete);
            if (onCompleteListener != null) {
                onCompleteListener.onCallback(complete);
            }
        }
    }

    /** Called when the missing part becomes complete or incomplete again. */
    protected void onCompleteChanged(boolean complete) {
    }

    public TextInputView setInputMode(int mode) {
        this.inputMode = mode;
        editText.setInputType(mode == MODE_TEXT ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public TextInputView setInputType(int inputType) {
        editText.setInputType(inputType);
        return this;
    }

    public TextInputView setEditable(boolean editable) {
        editText.setEnabled(editable);
        return this;
    }

    public TextInputView setAutoShowKeyboard(boolean autoShow) {
        this.autoShowKeyboard = autoShow;
        return this;
    }

    public TextInputView setOnCompleteListener(Callback<Boolean> listener) {
        this.onCompleteListener = listener;
        return this;
    }

    public TextInputView setOnTextChangedListener(Callback<String> listener) {
        this.onTextChangedListener = listener;
        return this;
    }

    public TextInputView setOnDoneListener(Runnable listener) {
        this.onDoneListener = listener;
        return this;
    }

    public TextInputView setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        return this;
    }

    public TextInputView setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        return this;
    }

    /** How many characters the user has to enter. */
    public TextInputView setInputLength(int length) {
        this.inputLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Math.max(length, 0))});
        return this;
    }

    public TextInputView setBorderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public TextInputView setBorderWidth(int width) {
        this.borderWidth = width;
        return this;
    }

    public TextInputView setInputTextColor(int color) {
        editText.setTextColor(color);
        return this;
    }

    public TextInputView setInputTextSize(int px) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public TextInputView setItemSpacing(int px) {
        this.itemSpacing = px;
        return this;
    }

    public TextInputView setItemWidth(int px) {
        this.itemWidth = px;
        return this;
    }

    /** Applies the border, item width and spacing set before to the entry field. */
    public TextInputView apply() {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(borderWidth, borderColor);
        editText.setBackground(border);
        if (itemWidth > 0 && inputLength > 0) {
            editText.setMinWidth(itemWidth * inputLength + itemSpacing * (inputLength - 1));
        }
        return this;
    }

    /** Shows the prefix and suffix set before and fits the entry field to the input length. */
    public TextInputView build() {
        prefixView.setText(prefix);
        suffixView.setText(suffix);
        editText.setEms(Math.max(inputLength, 1));
        return this;
    }

    /** Starts the entry afresh: empty, shown and focused. */
    public TextInputView refresh() {
        clearText();
        setVisibility(VISIBLE);
        editText.requestFocus();
        return this;
    }

    public String getFullStr() {
        return prefix + editText.getText().toString() + suffix;
    }

    public void clearText() {
        editText.setText("");
    }

    /** A wrong answer: the entry is emptied for another try. */
    public void onInputError() {
        clearText();
        editText.requestFocus();
    }

    public void hideKeyboard() {
        KeyboardUtil.hideSoftInput(editText);
    }

    public void release() {
        onCompleteListener = null;
        onTextChangedListener = null;
        onDoneListener = null;
    }

    protected EditText getEditText() {
        return editText;
    }
}
