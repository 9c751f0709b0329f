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
    public abstract void onPluginSelected();
    /**
     * A null name or a null icon keeps the plugin's existing one.
     */
    public abstract String getPluginName();
    public abstract Drawable getPluginIcon();
    public abstract void setRequestCode(int index);
}
