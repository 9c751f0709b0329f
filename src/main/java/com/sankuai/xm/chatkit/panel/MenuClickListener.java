/*
 * Handles the menu toggle on the InputPanel. After recording the click it always asks the panel to
 * change panel, then resets the state to IDEL if it was TEXT, PLUGINS or SMILEYS; other states,
 * such as VOICE, stay unchanged.
 */
package com.sankuai.xm.chatkit.panel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.ui.UiMonitor;

/**
 * 总入口菜单多Menu显示切换
 */
public class MenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputPanel inputPanel;

    public MenuClickListener(InputPanel panel) {
        inputPanel = panel;
    }

    @Override
    public void onClick(View v) {
        // When a runtime patch is registered through changeQuickRedirect, PatchProxy runs that
        // patch instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fa251c96f9f13da3ec5076c1d67a11ea",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fa251c96f9f13da3ec5076c1d67a11ea",
                    new Class[]{View.class}, void.class);
            return;
        }
        // The same code, 10, goes to both the monitor and the log line, tagged PLUGIN_MENU.
        UiMonitor.recordClick(10);
        Logger.log("session_click","%s::onClick::%s %s", "InputPanel", 10,"PLUGIN_MENU");
        // CHANGE_PANEL runs on every click before the state is read, so the check below sees
        // whatever state performOperation left.
        inputPanel.performOperation(InputPanel.Operation.CHANGE_PANEL);
        if (inputPanel.getState() == InputPanel.State.TEXT || inputPanel.getState() == InputPanel.State.PLUGINS ||
                inputPanel.getState() == InputPanel.State.SMILEYS) {
            inputPanel.setState(InputPanel.State.IDEL);
        }
    }
}
