/*
 * Adapts older chat-panel plugins to the SendPanel Plugin API in one of two modes chosen by
 * constructor. The view constructors build an emoji plugin from an embedded EmotionPlugin plus the
 * SMILEY tab settings of the current session category, while the PluginDetail constructor instead
 * hosts an AbstractPluginFragment. onAttach does the mode-specific setup, and onCreateOptionView,
 * onPluginClick, getPluginIcon and getPluginName branch on which of pluginDetail, tabHostDetail,
 * emotionPlugin and pluginFragment were set. Every overridden method is final and first offers
 * itself to a PatchProxy patch.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.TabHostDetail;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.common.panel.plugin.EmotionPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.processors.EmotionProcessor;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.SessionPanelRegistry;

/**
 * @ Description：兼容以前ChatKit 插件的情况
 */
public final class CompatPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Non-null only in fragment mode; onAttach and the getters treat null as emoji mode.
     */
    private PluginDetail pluginDetail;
    /**
     * SMILEY tab config for the session category, checked for null wherever it is used.
     */
    private TabHostDetail tabHostDetail;
    private EmotionPlugin emotionPlugin;
    /**
     * Set in onAttach from the detail's factory; stays null in emoji mode or when no fragment
     * could be created, and then clicks fall back to super.onPluginClick.
     */
    private AbstractPluginFragment pluginFragment;

    public CompatPlugin(Context context) {
        // this(...) must be the first statement, so by the time this patch check runs the
        // three-argument constructor has already done all setup.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2a636fbe1d376996917e967d799910b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2a636fbe1d376996917e967d799910b8");
        }
    }

    public CompatPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9bb67a7866783a84280d1e6c5b163ecc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9bb67a7866783a84280d1e6c5b163ecc");
        }
    }

    public CompatPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "34b017a5266f7ccf1c82279952722452", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "34b017a5266f7ccf1c82279952722452");
            return;
        }
        // Emoji mode setup; the EmotionPlugin is created with the same attrs and style here but
        // only gets its emotions and is attached in onAttach.
        emotionPlugin = new EmotionPlugin(context, attrs, defStyleAttr);
        // Reads the session category from the SessionContext singleton, so the session params must
        // be set before construction; the panel config for that category supplies the SMILEY tab
        // details.
        short sessionCategory = SessionContext.getInstance().getSessionParams().category;
        this.tabHostDetail = SessionPanelRegistry.getInstance().getPanelConfig(sessionCategory).getTabHostDetail(TabHostDetail.TabType.SMILEY);
        // When the tab asks to focus the editor and no next-focus id is set yet (getNextFocusId()
        // returns -1), focus is pointed at the editor_plugin view; an id that is already set is
        // kept.
        if (this.tabHostDetail != null && this.tabHostDetail.focusEditor && getNextFocusId() == -1) {
            setNextFocusId(R.id.editor_plugin);
        }
    }

    public CompatPlugin(PluginDetail pluginDetail, Context context) {
        // Fragment mode leaves emotionPlugin and tabHostDetail null, so onCreateOptionView returns
        // null and the icon and name come from pluginDetail.
        super(context);
        if (PatchProxy.isSupport(new Object[]{pluginDetail, context}, this, changeQuickRedirect, false, "da128b8ff458079b27f5ffdbf15b0917", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pluginDetail, context}, this, changeQuickRedirect, false, "da128b8ff458079b27f5ffdbf15b0917");
            return;
        }
        this.pluginDetail = pluginDetail;
    }

    @Override
    public final void onAttach(SendPanel panel) {
        if (PatchProxy.isSupport(new Object[]{panel}, this, changeQuickRedirect, false, "b8caf8bd65ed3b0029f2b0f04d4173eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{panel}, this, changeQuickRedirect, false, "b8caf8bd65ed3b0029f2b0f04d4173eb");
            return;
        }
        super.onAttach(panel);
        // pluginDetail is null only for the view constructors, so this branch is emoji mode.
        if (pluginDetail == null) {
            // Emotions are loaded at attach time, and the inner EmotionPlugin is attached to this
            // plugin's SendPanel before its icon is read below.
            emotionPlugin.setEmotions(EmotionProcessor.loadEmotions(getContext()));
            emotionPlugin.onAttach(getSendPanel());
            setPluginClickClosable(true);
            // A nonzero tab icon overrides the EmotionPlugin default; an iconResId of 0 falls
            // through to emotionPlugin.getIconResource().
            if (tabHostDetail != null && tabHostDetail.iconResId != 0) {
                setIconResource(tabHostDetail.iconResId);
            } else {
                setIconResource(emotionPlugin.getIconResource());
            }
        } else {
            // A factory built by the fragment-wrapping PluginDetail constructor returns a fresh
            // fragment and uses the pluginId as its tag; a caller-supplied factory decides both
            // itself.
            PluginFragmentFactory factory = pluginDetail.factory;
            String tag = null;
            if (factory != null) {
                tag = factory.getFragmentTag();
                pluginFragment = factory.createFragment();
            }
            // Second attempt with the same factory, mirroring the private PluginDetail.getFragment
            // but guarding against a null factory; if the factory is null or returns null again,
            // pluginFragment stays null and the plugin keeps its default name and icon.
            if (pluginFragment == null) {
                // 同PluginDetail.getFragment()
                PluginDetail detail = pluginDetail;
                pluginFragment = PatchProxy.isSupport(new Object[0], detail, PluginDetail.changeQuickRedirect, false, "7bba0eafe09a7241f30dc5f510a34fee", 4611686018427387904L)
                        ? (AbstractPluginFragment) PatchProxy.accessDispatch(new Object[0], detail, PluginDetail.changeQuickRedirect, false, "7bba0eafe09a7241f30dc5f510a34fee")
                        : (detail.factory != null ? detail.factory.createFragment() : null);
            }
            if (pluginFragment != null) {
                Activity activity = getActivity();
                // The fragment is added only when the host is a FragmentActivity; otherwise it is
                // never attached, yet its name and icon are still read below.
                if (activity instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Added without a container, so the fragment puts no view into the panel.
                    ft.add(pluginFragment, tag);
                    if (!ft.isEmpty()) {
                        // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                        // throws once the activity has saved its state, and
                        // executePendingTransactions runs the add right away so the fragment is
                        // attached before getName and getIcon are called.
                        ft.commitAllowingStateLoss();//允许状态丢失
                        fm.executePendingTransactions();//立即执行
                    }
                }
                final String name = pluginFragment.getName();
                if (name != null) {
                    setName(name);
                }
                // A non-null fragment icon becomes the icon view's background rather than its
                // image resource.
                final Drawable icon = pluginFragment.getIcon();
                if (icon != null) {
                    getIconView().setBackground(icon);
                }

            }
        }
    }

    @Override
    public final View onCreateOptionView(LayoutInflater inflater, ViewGroup container) {
        // Emoji mode uses the tab's own view when a SMILEY tab is configured and the EmotionPlugin
        // option view otherwise; fragment mode has neither and returns null.
        View view = null;
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, false, "494a59bd46117cb738fbf671828350f8", 4611686018427387904L)) {
            view = (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, false, "494a59bd46117cb738fbf671828350f8");
        } else if (tabHostDetail != null) {
            view = tabHostDetail.createView(getContext());
        }else if (emotionPlugin != null){
            view = emotionPlugin.getOptionView();
        }
        return view;
    }

    @Override
    public final void onPluginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a262bc2683087a608161ece13dee33b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a262bc2683087a608161ece13dee33b");
            return;
        }
        // In fragment mode the fragment handles the click and super.onPluginClick is skipped;
        // super runs whenever there is no fragment, emoji mode included.
        if (pluginFragment != null) {
            pluginFragment.onPluginSelected();
        } else {
            super.onPluginClick();
        }
    }

    @Override
    public final void open() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03ba121cbbb6dfc29acea487e0bf6c93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03ba121cbbb6dfc29acea487e0bf6c93");
            return;
        }
        changeState(1);
    }

    @Override
    public final void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5bd48b119e6699f1a6092235c988f9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5bd48b119e6699f1a6092235c988f9c");
            return;
        }
        changeState(0);
    }

    @Override
    public final int getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc68a131656ef8816aec5fb3c989d074", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc68a131656ef8816aec5fb3c989d074");
        }
        // Fragment mode reports the PluginDetail icon resource even if onAttach put a fragment
        // drawable on the icon view, emoji mode reports the EmotionPlugin icon rather than the tab
        // override chosen in onAttach, and 0 is returned when neither is set.
        if (pluginDetail != null) {
            return pluginDetail.iconResId;
        }else if (emotionPlugin != null){
            return emotionPlugin.getIconResource();
        }
        return 0;
    }

    @NonNull
    @Override
    public final CharSequence getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0d1f73ce8b3b9da2df40dd04793a8f4", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0d1f73ce8b3b9da2df40dd04793a8f4");
        }
        // Starts as the empty string so that the @NonNull contract holds when pluginDetail has no
        // name; the emoji branch returns whatever emotionPlugin.getName() gives.
        CharSequence name = "";
        if (pluginDetail != null) {
            name = ((pluginDetail.name != null) ? pluginDetail.name : "");
        }else if (emotionPlugin != null){
            name = emotionPlugin.getName();
        }
        return name;
    }
}
