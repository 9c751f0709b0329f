package com.meituan.qcs.r.module.base;

import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;

/**
 * The page's title bar as a subclass configures it: a title (text or string resource) and a back
 * arrow. {@link BaseActivity} collects the settings from its title-bar hooks and then applies
 * them to the support action bar; a back-arrow tap goes to the activity's onBackPressed.
 */
public class TitleBar {

    /** Title resource, -1 when not set. */
    public int titleRes = -1;

    /** Title text; wins over {@link #titleRes} when set. */
    public CharSequence title;

    /** Whether the back arrow is shown. */
    public boolean showBack;

    private ActionBar actionBar;

    public TitleBar setTitle(@StringRes int resId) {
        this.titleRes = resId;
        this.title = null;
        apply();
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        this.title = text;
        this.titleRes = -1;
        apply();
        return this;
    }

    public TitleBar setBackVisible(boolean visible) {
        this.showBack = visible;
        apply();
        return this;
    }

    public TitleBar showBack(boolean visible) {
        return setBackVisible(visible);
    }

    public TitleBar setShowBack(boolean visible) {
        return setBackVisible(visible);
    }

    public TitleBar setBackEnabled(boolean enabled) {
        return setBackVisible(enabled);
    }

    public TitleBar showBackButton(boolean visible) {
        return setBackVisible(visible);
    }

    /** Binds the bar to the action bar it drives and shows the current settings on it. */
    void attach(ActionBar bar) {
        this.actionBar = bar;
        apply();
    }

    private void apply() {
        if (actionBar == null) {
            return;
        }
        if (title != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        } else if (titleRes != -1) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(titleRes);
        }
        actionBar.setDisplayHomeAsUpEnabled(showBack);
    }
}
