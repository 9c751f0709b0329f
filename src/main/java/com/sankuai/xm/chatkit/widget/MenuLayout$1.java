package com.sankuai.xm.chatkit.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.CollectionUtils;

/**
 * Click handler for one top-level item row.
 */
public final class MenuLayout$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public final MenuLayout.Menu.MenuItem item;
    public final View itemView;
    public final MenuLayout menuLayout;
    
    public MenuLayout$1(final MenuLayout this$0, final MenuLayout.Menu.MenuItem val$item, final View val$itemView) {
        this.menuLayout = this$0;
        this.item = val$item;
        this.itemView = val$itemView;
    }
    
    @Override
    public final void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, MenuLayout$1.patchRedirect, false, "a5f44a606596c960362f6b0fc8a8ca8c", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, MenuLayout$1.patchRedirect, false, "a5f44a606596c960362f6b0fc8a8ca8c", new Class[] { View.class }, Void.TYPE);
            return;
        }
        if (!CollectionUtils.isEmpty(this.item.subItems)) {
            // The old selection is saved before the new one is set, so showSubMenu can tell a tap
            // on a different item from a repeat tap. The tag is the Integer item index set in
            // addMenuItems.
            MenuLayout.setPreviousIndex(this.menuLayout, MenuLayout.getSelectedIndex(this.menuLayout));
            MenuLayout.setSelectedIndex(this.menuLayout, ((Integer) v.getTag()).intValue());
            MenuLayout.callShowSubMenu(this.menuLayout, this.itemView, this.item, this.item.subItems);
        }
        else if (MenuLayout.getMenuItemClickListener(this.menuLayout) != null) {
            MenuLayout.getMenuItemClickListener(this.menuLayout).onMenuItemClick(MenuLayout.getMenu(this.menuLayout), this.item);
        }
    }
}
