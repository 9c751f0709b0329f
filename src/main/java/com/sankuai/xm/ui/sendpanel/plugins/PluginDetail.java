/*
 * Describes a custom send-panel plugin: a name and icon resource passed to PluginEntry, a
 * pluginId, and a PluginFragmentFactory that CompatPlugin reads to create the plugin's fragment.
 * One constructor takes a template fragment and wraps it in a factory that makes a new instance of
 * the same class on each call and tags it with the pluginId. The other stores a given factory as
 * it is. Both constructors are private.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.entity.PluginEntry;
import com.sankuai.xm.monitor.statistics.MonitorLogger;

/**
 * @ Description：  自定义的plugin
 */
public class PluginDetail extends PluginEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * plugin的唯一标示
     */
    public int pluginId;
    /**
     * Package-private so that CompatPlugin in the same package reads it directly; getFragment
     * needs it to be non-null.
     */
    PluginFragmentFactory factory;

    /**
     * @param pluginName 插件昵称
     * @param icon       插件icon
     * @param fragment   fragment内容
     * @param pluginId   插件id
     */
    private PluginDetail(String pluginName,
                         int icon,
                         final AbstractPluginFragment fragment,
                         int pluginId) {
        super(pluginName, icon);
        if (PatchProxy.isSupport(new Object[]{pluginName, new Integer(icon), fragment, new Integer(pluginId)}, this, changeQuickRedirect, false, "dc8e74056a9e79a51486d0e985250046", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pluginName, new Integer(icon), fragment, new Integer(pluginId)}, this, changeQuickRedirect, false, "dc8e74056a9e79a51486d0e985250046");
            return;
        }
        this.pluginId = pluginId;
        // Wraps the template so that each createFragment call yields its own fragment rather than
        // the same instance.
        factory = new PluginFragmentFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public AbstractPluginFragment createFragment() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "578e2f5af04b762f575e5e6818e65bdd", 4611686018427387904L)) {
                    return (AbstractPluginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "578e2f5af04b762f575e5e6818e65bdd");
                }
                // If reflection fails, the template instance itself is returned, the same object
                // on every failed call.
                AbstractPluginFragment fragmentNew = fragment;
                try {
                    // The template's arguments Bundle is read first and then handed to the new
                    // instance, so the new fragment starts with the same arguments.
                    Bundle args = fragment.getArguments();
                    // newInstance needs an accessible no-argument constructor on the fragment's
                    // class.
                    fragmentNew = fragment.getClass().newInstance();
                    fragmentNew.setArguments(args);
                } catch (Exception e) {
                    // Any exception, such as a class without a public no-argument constructor, is
                    // reported to MonitorLogger under the imkit tag and is not rethrown.
                    MonitorLogger.reportException("imkit", "PluginDetail::PluginDetail", e);
                }
                return fragmentNew;
            }

            @Override
            public String getFragmentTag() {
                // The tag is the pluginId in decimal, read at call time from the enclosing
                // instance; for example, pluginId 7 gives the tag "7".
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1144c32b62007418fbcf03cfe0417fb", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1144c32b62007418fbcf03cfe0417fb") : String.valueOf(PluginDetail.this.pluginId);
            }
        };
    }

    /**
     * @param pluginName    插件昵称
     * @param icon          插件icon
     * @param factory       fragment的内容
     * @param pluginId      插件id
     */
    private PluginDetail(String pluginName,
                         int icon,
                         PluginFragmentFactory factory,
                         int pluginId) {
        super(pluginName, icon);
        if (PatchProxy.isSupport(new Object[]{pluginName, new Integer(icon), factory, new Integer(pluginId)}, this, changeQuickRedirect, false, "54b7f3f87d7efc5084ac38289e429c88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pluginName, new Integer(icon), factory, new Integer(pluginId)}, this, changeQuickRedirect, false, "54b7f3f87d7efc5084ac38289e429c88");
            return;
        }
        // The caller's factory supplies both the fragment and the tag; a null factory is stored as
        // is and leaves CompatPlugin with no fragment.
        this.factory = factory;
        this.pluginId = pluginId;
    }

    private AbstractPluginFragment getFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bba0eafe09a7241f30dc5f510a34fee", 4611686018427387904L)) {
            return (AbstractPluginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bba0eafe09a7241f30dc5f510a34fee");
        }
        // Needs a non-null factory; returns whatever that factory creates, null included.
        return factory.createFragment();
    }

    private PluginFragmentFactory getFactory() {
        return factory;
    }
}
