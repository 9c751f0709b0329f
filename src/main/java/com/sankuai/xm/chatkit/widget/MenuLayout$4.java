package com.sankuai.xm.chatkit.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Touch handler on the popup's content view.
 */
public final class MenuLayout$4 implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    public final View val$anchor;
    public final MenuLayout this$0;
    
    public MenuLayout$4(final MenuLayout this$0, final View val$anchor) {
        this.this$0 = this$0;
        this.val$anchor = val$anchor;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (PatchProxy.isSupport(new Object[] { v, event }, this, MenuLayout$4.patchRedirect, false, "969b318207b69e97c7da97510c755db9", 4611686018427387904L, new Class[] { View.class, MotionEvent.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { v, event }, this, MenuLayout$4.patchRedirect, false, "969b318207b69e97c7da97510c755db9", new Class[] { View.class, MotionEvent.class }, Boolean.TYPE);
        }
        // Any touch that reaches the content view closes the popup and is consumed by returning
        // true, so it goes no further.
        MenuLayout.callDismissPopup(this.this$0, this.val$anchor);
        return true;
    }
}
