package com.meituan.passport.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of a login alert that offers several actions: a message above a column of buttons.
 * The buttons do not close the dialog; their listeners do.
 */
public class AlertButtonLayout extends LinearLayout {
    private final TextView messageView;

    public AlertButtonLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        addView(messageView);
    }

    public AlertButtonLayout setMessage(@StringRes int message) {
        messageView.setText(message);
        return this;
    }

    public AlertButtonLayout addButton(@StringRes int text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }
}
