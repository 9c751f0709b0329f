package com.meituan.qcs.r.module.meishi.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.module.meishi.R;

/**
 * Fills the system status bar area above a camera page's navigation bar, in the page's look.
 * Status 2 is the dark (camera) look, as in MSBaseActivity.updateNaviBar; any other value the
 * light look. {@link #setStatus} keeps the value; {@link #refresh} applies it.
 */
public class MSStatusBar extends View {

    private static final int STATUS_DARK = 2;

    private int status;

    public MSStatusBar(Context context) {
        this(context, null);
    }

    public MSStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void refresh() {
        setBackgroundColor(getResources().getColor(status == STATUS_DARK ? R.color.ms_camera_bg : R.color.ms_dialog_bg));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight();
            setLayoutParams(params);
        }
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
