package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.qcsr.android.R;

/**
 * An EditText with a clear icon on the right while it holds text; a tap on the icon empties it.
 */
public class EditTextWithClearButton extends AppCompatEditText {

    private Drawable clearIcon;

    public EditTextWithClearButton(Context context) {
        super(context);
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = getResources().getDrawable(R.drawable.ic_input_clear);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    setText("");
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] drawables = getCompoundDrawables();
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                        TextUtils.isEmpty(s) ? null : clearIcon, drawables[3]);
            }
        });
        if (!TextUtils.isEmpty(getText())) {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearIcon, drawables[3]);
        }
    }
}
