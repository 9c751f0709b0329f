package com.sankuai.xm.chatkit.widget;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MenuLayout$3 implements View.OnKeyListener {
    public static ChangeQuickRedirect patchRedirect;
    public final View val$anchor;
    public final MenuLayout this$0;
    
    public MenuLayout$3(final MenuLayout this$0, final View val$anchor) {
        this.this$0 = this$0;
        this.val$anchor = val$anchor;
    }
    
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (PatchProxy.isSupport(new Object[] { v, new Integer(keyCode), event }, this, MenuLayout$3.patchRedirect, false, "73d3f555b71fb325d941d66af2dba09d", 4611686018427387904L, new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { v, new Integer(keyCode), event }, this, MenuLayout$3.patchRedirect, false, "73d3f555b71fb325d941d66af2dba09d", new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE);
        }
        // Back key pressed: close the submenu
        if (event.getAction() == 0) {
            // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so only the down press of
            // Back is consumed; its up event is not.
            if (keyCode == 4) {
                MenuLayout.callDismissPopup(this.this$0, this.val$anchor);
                return true;
            }
        }
        // Other keys pass through unhandled.
        return false;
    }
}
