package com.dianping.titans.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.R;
import com.dianping.titans.ui.ComplexButton;

/**
 * The web page title bar: two buttons on the left (button_ll, button_lr), the title
 * (tv_titans_title_content) and two on the right (button_rl, button_rr).
 */
public abstract class BaseTitleBar extends LinearLayout {
    protected final ComplexButton leftButton;
    protected final ComplexButton leftInnerButton;
    protected final TextView titleView;
    protected final ComplexButton rightButton;
    protected final ComplexButton rightOuterButton;

    public BaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = addButton(context, R.id.button_ll);
        leftInnerButton = addButton(context, R.id.button_lr);
        titleView = new TextView(context);
        titleView.setId(R.id.tv_titans_title_content);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightButton = addButton(context, R.id.button_rl);
        rightOuterButton = addButton(context, R.id.button_rr);
        rightButton.setVisibility(View.GONE);
        rightOuterButton.setVisibility(View.GONE);
        leftInnerButton.setVisibility(View.GONE);
    }

    private ComplexButton addButton(Context context, int id) {
        ComplexButton button = new ComplexButton(context);
        button.setId(id);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public ComplexButton getLeftButton() {
        return leftButton;
    }
}
