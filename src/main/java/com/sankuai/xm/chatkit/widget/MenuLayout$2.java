package com.sankuai.xm.chatkit.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler for one sub-item in the popup.
 */
public final class MenuLayout$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public final View val$anchor;
    public final MenuLayout.Menu.MenuItem val$item;
    public final MenuLayout.Menu.MenuItem val$subItem;
    public final MenuLayout this$0;
    
    public MenuLayout$2(final MenuLayout this$0, final MenuLayout.Menu.MenuItem val$item, final MenuLayout.Menu.MenuItem val$subItem, final View val$anchor) {
        this.this$0 = this$0;
        this.val$item = val$item;
        this.val$subItem = val$subItem;
        this.val$anchor = val$anchor;
    }
    
    @Override
    public final void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, MenuLayout$2.patchRedirect, false, "3fd1d6b551f1055a0bc9a5dc51888f15", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, MenuLayout$2.patchRedirect, false, "3fd1d6b551f1055a0bc9a5dc51888f15", new Class[] { View.class }, Void.TYPE);
            return;
        }
        // The popup stays open only when a listener exists and returns true from
        // onSubMenuItemClick. With no listener, or a false result, it is dismissed and the
        // anchor's look is reset.
        if (MenuLayout.getMenuItemClickListener(this.this$0) == null || !MenuLayout.getMenuItemClickListener(this.this$0).onSubMenuItemClick(MenuLayout.getMenu(this.this$0), this.val$item, this.val$subItem)) {
            MenuLayout.callDismissPopup(this.this$0, this.val$anchor);
        }
    }
}
