package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.passport.clickaction.ClickAction;

/**
 * A text label that acts as a button: a tap runs the before-click listener (such as hiding the
 * keyboard) and then the click action. With no click action the tap does nothing more.
 */
public class TextButton extends AppCompatTextView {
    private View.OnClickListener beforeClickListener;
    private ClickAction clickAction;

    public TextButton(Context context) {
        this(context, null);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(v -> {
            if (clickAction == null) {
                return;
            }
            if (beforeClickListener != null) {
                beforeClickListener.onClick(v);
            }
            clickAction.onClick(v);
        });
    }

    public void setBeforeClickActionListener(View.OnClickListener listener) {
        this.beforeClickListener = listener;
    }

    public void setClickAction(ClickAction action) {
        this.clickAction = action;
    }
}
