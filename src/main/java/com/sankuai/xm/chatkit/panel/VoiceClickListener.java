/*
 * Click handler that toggles the shared InputPanel between the VOICE state and TEXT. It keeps no
 * state of its own and reads the panel's current state afresh on every click.
 */
package com.sankuai.xm.chatkit.panel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.ui.UiMonitor;

public final class VoiceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputPanel inputPanel;

    public VoiceClickListener(InputPanel panel) {
        inputPanel = panel;
    }
    @Override
    public final void onClick(View v) {
        // When a runtime patch is registered through changeQuickRedirect, PatchProxy runs that
        // patch instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "adc85ea4d7f99ba3bc7025babad73835",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "adc85ea4d7f99ba3bc7025babad73835",
                    new Class[]{View.class}, void.class);
            return;
        }
        // The same code, 1, goes to both the monitor and the session_click log line, tagged
        // PLUGIN_VOICE.
        UiMonitor.recordClick(1);
        Logger.log("session_click","%s::onClick::%s %s", "InputPanel", 1,"PLUGIN_VOICE");
        // performOperation runs while the panel still holds the old state, and only then is the
        // new state stored. From VOICE a click goes to TEXT; from any other state, SMILEYS or
        // PLUGINS included, it switches to voice.
        if (inputPanel.getState() == InputPanel.State.VOICE) {
            inputPanel.performOperation(InputPanel.Operation.SWITCH_TEXT);
            inputPanel.setState(InputPanel.State.TEXT);
        } else {
            inputPanel.performOperation(InputPanel.Operation.SWITCH_VOICE);
            inputPanel.setState(InputPanel.State.VOICE);
        }
    }
}
