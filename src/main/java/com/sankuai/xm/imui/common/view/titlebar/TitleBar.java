package com.sankuai.xm.imui.common.view.titlebar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.theme.ThemeConfig;
import com.sankuai.xm.imui.theme.ThemeUtils;

/**
 * The IM screens' title bar: cancel on the left, the title, an action on the right. It is
 * inflated into the screen's toolbar container by attachTo.
 */
public class TitleBar {
    private Activity activity;
    private View barView;
    private TextView titleView;
    private TextView cancelView;
    private TextView actionView;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void attachTo(Activity activity, ViewGroup container) {
        this.activity = activity;
        barView = LayoutInflater.from(activity).inflate(R.layout.xmui_title_bar, container, false);
        container.addView(barView);
        titleView = (TextView) barView.findViewById(R.id.xmui_tv_title_bar_title);
        cancelView = (TextView) barView.findViewById(R.id.xmui_tv_title_bar_cancel);
        actionView = (TextView) barView.findViewById(R.id.xmui_tv_title_bar_action);
    }

    /** The default look: cancel shown, action hidden until it gets a text. */
    public void applyDefaultStyle() {
        if (barView == null) {
            return;
        }
        cancelView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.GONE);
    }

    public void setActionText(int resId) {
        if (actionView != null) {
            actionView.setText(resId);
            actionView.setVisibility(View.VISIBLE);
        }
    }

    public void setActionClickListener(View.OnClickListener listener) {
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        }
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }

    /** Lays the bar out again after its parts changed. */
    public void refresh() {
        if (barView != null) {
            barView.requestLayout();
        }
    }

    public void show() {
        if (barView != null) {
            barView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    public void applyTheme(ThemeConfig theme) {
        if (barView == null || theme == null) {
            return;
        }
        ThemeUtils.applyBackground(theme.primaryColor, theme.primaryDrawable, barView);
        if (theme.titleTextColor != 0) {
            titleView.setTextColor(theme.titleTextColor);
            cancelView.setTextColor(theme.titleTextColor);
            actionView.setTextColor(theme.titleTextColor);
        }
    }
}
