/*
 * Forwards a click on the send view to the InputPanel as a SEND operation after recording it.
 * Unlike the toggle listeners, it never reads or changes the panel state.
 */
package com.sankuai.xm.chatkit.panel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.ui.UiMonitor;

public final class SendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputPanel inputPanel;

    public SendClickListener(InputPanel panel) {
        inputPanel = panel;
    }

    @Override
    public final void onClick(View v) {
        // When a runtime patch is registered through changeQuickRedirect, PatchProxy runs that
        // patch instead and nothing is recorded or sent here.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ceaf0e45b4c60eace485f55b08a28dca",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ceaf0e45b4c60eace485f55b08a28dca",
                    new Class[]{View.class}, void.class);
            return;
        }
        // The same code, 4, goes to both the monitor and the session_click log line, tagged
        // PLUGIN_SEND.
        UiMonitor.recordClick(4);
        Logger.log("session_click","%s::onClick::%s %s", "InputPanel", 4,"PLUGIN_SEND");
        inputPanel.performOperation(InputPanel.Operation.SEND);
    }
}
