/*
 * Click handler that toggles the shared InputPanel between the PLUGINS state and TEXT. It keeps no
 * state of its own and reads the panel's current state afresh on every click.
 */
package com.sankuai.xm.chatkit.panel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.ui.UiMonitor;

public final class ExtraClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputPanel inputPanel;

    public ExtraClickListener(InputPanel panel) {
        inputPanel = panel;
    }

    @Override
    public final void onClick(View v) {
        // When a runtime patch is registered through changeQuickRedirect, PatchProxy runs that
        // patch instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a806512b14ac002af7a63a0df50bc7cc",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a806512b14ac002af7a63a0df50bc7cc",
                    new Class[]{View.class}, void.class);
            return;
        }
        // The same code, 0, goes to both the monitor and the session_click log line, tagged
        // PLUGIN_EXTRA.
        UiMonitor.recordClick(0);
        Logger.log("session_click","%s::onClick::%s %s", "InputPanel", 0,"PLUGIN_EXTRA");
        // performOperation runs while the panel still holds the old state, and only then is the
        // new state stored. From PLUGINS a click goes to TEXT; from any other state, SMILEYS or
        // VOICE included, it opens plugins.
        if (inputPanel.getState() == InputPanel.State.PLUGINS) {
            inputPanel.performOperation(InputPanel.Operation.SWITCH_TEXT);
            inputPanel.setState(InputPanel.State.TEXT);
        } else {
            inputPanel.performOperation(InputPanel.Operation.OPEN_PLUGINS);
            inputPanel.setState(InputPanel.State.PLUGINS);
        }
    }
}
