/*
 * Click handler that toggles the shared InputPanel between the SMILEYS state and TEXT. It keeps no
 * state of its own and reads the panel's current state afresh on every click.
 */
package com.sankuai.xm.chatkit.panel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.ui.UiMonitor;

public final class EmotionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputPanel inputPanel;

    public EmotionClickListener(InputPanel panel) {
        inputPanel = panel;
    }

    @Override
    public final void onClick(View v) {
        // When a runtime patch is registered through changeQuickRedirect, PatchProxy runs that
        // patch instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "af3033720e5d39a27ae634e0c4195a4a",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "af3033720e5d39a27ae634e0c4195a4a",
                    new Class[]{View.class}, void.class);
            return;
        }
        // The same code, 3, goes to both the monitor and the session_click log line, tagged
        // PLUGIN_EMOTION.
        UiMonitor.recordClick(3);
        Logger.log("session_click","%s::onClick::%s %s", "InputPanel", 3,"PLUGIN_EMOTION");
        // performOperation runs while the panel still holds the old state, and only then is the
        // new state stored. From SMILEYS a click goes to TEXT; from any other state, VOICE or
        // PLUGINS included, it opens smileys.
        if (inputPanel.getState() == InputPanel.State.SMILEYS) {
            inputPanel.performOperation(InputPanel.Operation.SWITCH_TEXT);
            inputPanel.setState(InputPanel.State.TEXT);
        } else {
            inputPanel.performOperation(InputPanel.Operation.OPEN_SMILEYS);
            inputPanel.setState(InputPanel.State.SMILEYS);
        }
    }
}
