package com.sankuai.xm.ui.sendpanel.plugins;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.ui.activity.BaseFragment;

/**
 * desc plugin页面抽象基类
 */
@SuppressWarnings("unused")
public abstract class AbstractPluginFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs when the plugin is clicked, in place of the panel's default click handling.
     */
    public void onPluginSelected() {
    }
    /**
     * A null name or a null icon keeps the plugin's existing one.
     */
    public String getPluginName() {
        return getTitle();
    }
    public Drawable getPluginIcon() {
        return getIcon();
    }
    /** A plugin that starts no screen of its own needs no request code. */
    public void setRequestCode(int index) {
    }

    /* The older plugin API: title, icon, the panel's state, and the video button's action. */
    public String getTitle() {
        return null;
    }

    public Drawable getIcon() {
        return null;
    }

    public void setState(int state) {
    }

    public void startVideoRecord() {
    }
}
