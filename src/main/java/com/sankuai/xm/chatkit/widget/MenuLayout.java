/*
 * Builds a horizontal menu bar from a Menu model: each top-level item becomes an equally weighted
 * child view separated by thin dividers, and items that carry sub-items open a PopupWindow list
 * above themselves. Taps flow from ItemClickListener, which records the previous and newly
 * selected index through the static accessors and then calls showSubMenu, or forwards leaf items
 * to the OnMenuItemClickListener. The popup is shared state: showSubMenu toggles it, and
 * SubItemClickListener, BackKeyListener and PopupTouchListener close it through dismissPopup,
 * which clears the field so the next open builds it fresh. The bar stays empty until setMenu
 * supplies a model.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.chatkit.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class MenuLayout extends LinearLayout {
    /**
     * Redirect hook passed to PatchProxy; each guarded method first asks PatchProxy.isSupport and,
     * when it answers true, hands the call to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Sub-menu popup currently built; null until an item with sub-items is first tapped, and null
     * again after each dismissPopup.
     */
    private PopupWindow popupWindow;

    /**
     * Index of the item selected before the latest tap; showSubMenu compares it with selectedIndex
     * to decide whether the popup must be rebuilt.
     */
    private int previousIndex;
    /**
     * Tag index of the last tapped item that has sub-items.
     */
    private int selectedIndex;

    /**
     * Model rendered by addMenuItems; only setMenu rebuilds the views, so direct changes to this
     * field are not shown until setMenu runs again.
     */
    public Menu menu;

    // Accessors used by the listener classes ItemClickListener, SubItemClickListener, BackKeyListener and PopupTouchListener
    public static int getSelectedIndex(MenuLayout layout) {
        return layout.selectedIndex;
    }

    /**
     * Returns the stored value so it can be used as an expression; ItemClickListener ignores it.
     */
    public static int setPreviousIndex(MenuLayout layout, int index) {
        layout.previousIndex = index;
        return index;
    }

    public static void callDismissPopup(MenuLayout layout, View anchor) {
        layout.dismissPopup(anchor);
    }

    public static void callShowSubMenu(MenuLayout layout, View anchor, Menu.MenuItem item, List<Menu.MenuItem> subItems) {
        layout.showSubMenu(anchor, item, subItems);
    }

    public static int setSelectedIndex(MenuLayout layout, int index) {
        layout.selectedIndex = index;
        return index;
    }

    public static OnMenuItemClickListener getMenuItemClickListener(MenuLayout layout) {
        return layout.menuItemClickListener;
    }

    public static Menu getMenu(MenuLayout layout) {
        return layout.menu;
    }

    public MenuLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[] { context }, this, patchRedirect, false, "4fdde647e7bfd998af97b9b4480605d8", 4611686018427387904L, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, patchRedirect, false, "4fdde647e7bfd998af97b9b4480605d8", new Class[] { Context.class }, Void.TYPE);
        } else {
            // Both indexes start at -1, meaning no item has been tapped yet.
            previousIndex = -1;
            selectedIndex = -1;
            setupBackground();
        }
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, patchRedirect, false, "69d05a41a006356fba3126d2251dff80", 4611686018427387904L, new Class[] { Context.class, AttributeSet.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, patchRedirect, false, "69d05a41a006356fba3126d2251dff80", new Class[] { Context.class, AttributeSet.class }, Void.TYPE);
        } else {
            previousIndex = -1;
            selectedIndex = -1;
            setupBackground();
        }
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[] { context, attrs, new Integer(defStyle) }, this, patchRedirect, false, "a9d7fcc9d5e45fd9027b544e3501c035", 4611686018427387904L, new Class[] { Context.class, AttributeSet.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, new Integer(defStyle) }, this, patchRedirect, false, "a9d7fcc9d5e45fd9027b544e3501c035", new Class[] { Context.class, AttributeSet.class, Integer.TYPE }, Void.TYPE);
        } else {
            previousIndex = -1;
            selectedIndex = -1;
            setupBackground();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        menuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Replaces the model and rebuilds every child view at once; menu must be non-null because
     * addMenuItems reads menu.items directly.
     */
    public void setMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[] { menu }, this, patchRedirect, false, "73df02ccefb8f91fab569bc684b7e646", 4611686018427387904L, new Class[] { Menu.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { menu }, this, patchRedirect, false, "73df02ccefb8f91fab569bc684b7e646", new Class[] { Menu.class }, Void.TYPE);
            return;
        }
        this.menu = menu;
        addMenuItems();
    }

    private void setupBackground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab7012175c08e71db00dd6ee4070c3cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab7012175c08e71db00dd6ee4070c3cd", new Class[0], Void.TYPE);
            return;
        }
        setBackgroundColor(getResources().getColor(R.color.xmui_white));
    }

    private void addMenuItems() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f3b10ae90e085c5f62742803e01f039d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f3b10ae90e085c5f62742803e01f039d", new Class[0], Void.TYPE);
            return;
        }
        // Drops the views of any earlier menu so repeated setMenu calls don't stack items.
        ViewUtils.clearChildren(this);
        if (!CollectionUtils.isEmpty(menu.items)) {
            final int size = menu.items.size();
            int index = 0;
            for (final Menu.MenuItem item : menu.items) {
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.xmui_menu_item, null);
                // The tag holds the item's position in menu.items, not its child index, because
                // dividers are interleaved: three items give children item, divider, item,
                // divider, item, tagged 0, 1 and 2.
                itemView.setTag(Integer.valueOf(index));
                TextView text = (TextView) itemView.findViewById(R.id.text);
                text.setText(item.text);
                ImageView arrow = (ImageView) itemView.findViewById(R.id.arrow);
                // The arrow shows only for items with sub-items, the same test ItemClickListener
                // uses to open the popup.
                if (!CollectionUtils.isEmpty(item.subItems)) {
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new ItemClickListener(this, item, itemView));
                // Weight 1 on every item splits the bar's width equally among items, while the
                // dividers keep a fixed 1-pixel width.
                addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

                // Dividers go between items only, so n items get n - 1 dividers.
                if (index < size - 1) {
                    View dividerView = new View(getContext());
                    dividerView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    dividerView.setBackgroundColor(Color.rgb(220, 220, 224));
                    addView(dividerView);
                }
                index++;
            }
        }
    }

    /**
     * Toggles the sub-menu for the tapped anchor: builds a popup when none exists or the selection
     * changed, then either closes it if showing or highlights the anchor, picks a background by
     * available space and shows it above the anchor. The parent must be a ViewGroup; its width
     * caps the popup and splits the bar into halves for the background choice.
     */
    private void showSubMenu(final View anchor, Menu.MenuItem item, List<Menu.MenuItem> subItems) {
        if (PatchProxy.isSupport(new Object[] { anchor, item, subItems }, this, patchRedirect, false, "518843ab7f48f9f90c23a6d9315cc09f", 4611686018427387904L, new Class[] { View.class, Menu.MenuItem.class, List.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { anchor, item, subItems }, this, patchRedirect, false, "518843ab7f48f9f90c23a6d9315cc09f", new Class[] { View.class, Menu.MenuItem.class, List.class }, Void.TYPE);
            return;
        }
        ViewGroup subMenus = (ViewGroup) getParent();
        final int width = subMenus.getWidth();
        final TextView textView = (TextView) anchor.findViewById(R.id.text);
        final ImageView arrow = (ImageView) anchor.findViewById(R.id.arrow);
        // Tapping the same item again keeps the existing popup so the isShowing check below can
        // close it; a different item builds a new one.
        if (popupWindow == null || previousIndex != selectedIndex) {
            LinearLayout subMenuLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.xmui_submenu_layout, null);
            ViewGroup subMenuItems = (ViewGroup) subMenuLayout.findViewById(R.id.submenu_items);
            // 40 pixels is the floor for the content width before margins are added.
            int max = 40;
            if (subMenuItems.getChildCount() == 0) {
                int size = subItems.size();
                for (int j = 0; j < size; j++) {
                    final Menu.MenuItem subItem = subItems.get(j);
                    TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.xmui_submenu_item, null);
                    itemView.setText(subItem.text);
                    // The widest sub-item wins: its measured text width plus left and right
                    // padding.
                    max = Math.max(max, (int) itemView.getPaint().measureText(itemView.getText().toString())
                            + itemView.getPaddingLeft() + itemView.getPaddingRight());
                    itemView.setOnClickListener(new SubItemClickListener(this, item, subItem, anchor));
                    subMenuItems.addView(itemView);
                    if (j < size - 1) {
                        View dividerView = new View(getContext());
                        dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        dividerView.setBackgroundColor(Color.rgb(220, 220, 224));
                        subMenuItems.addView(dividerView);
                    }
                }
            }
            // Adds three sub-menu margins and caps at the parent width; e.g. widest text 120 with
            // 16 padding each side gives 152, plus 3 × 8 margin gives 176, kept as is in a
            // 1080-wide parent.
            max = Math.min(width,
                    (int) ((float) max + getResources().getDimension(R.dimen.xmui_submenu_margin) * 3));

            popupWindow = new PopupWindow(subMenuLayout, max, LayoutParams.WRAP_CONTENT);

            // 设置动画
            popupWindow.setAnimationStyle(R.style.xmui_DialogAnim);
            // The key listener sits on the inflated root so the back key can close the popup while
            // it holds focus.
            subMenuLayout.setOnKeyListener(new BackKeyListener(this, anchor));
            popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this, anchor));
        }
        // A second tap on the same item lands here and closes the popup.
        if (popupWindow.isShowing()) {
            dismissPopup(anchor);
        } else {
            // Highlights the anchor and flips its arrow up; dismissPopup restores grey text and
            // the down arrow.
            textView.setTextColor(getResources().getColor(R.color.xmui_blue));
            arrow.setImageResource(R.drawable.xmui_ic_arrow_up);
            popupWindow.update();
            // A focusable popup receives key events, which BackKeyListener depends on.
            popupWindow.setFocusable(true);

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            View contentView = popupWindow.getContentView();
            anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int anchorWidth = anchor.getWidth();
            int locationLeft = location[0];
            int locationRight = location[0] + anchorWidth;
            // The anchor's screen center places the popup: showAtLocation puts its left edge at
            // center - contentWidth / 2 - 3 and its bottom on the anchor's top edge; e.g. anchor
            // at 300, 200 wide, with content 240 wide gives x = 400 - 120 - 3 = 277.
            int locationCenter = location[0] + (anchorWidth / 2);

            // Only a popup wider than its anchor overhangs; half the excess, (contentWidth -
            // anchorWidth) / 2, must fit on a side for the centered background.
            if (contentView.getMeasuredWidth() > anchorWidth) {
                // Anchor in the left half checks the room to its left. Example: anchor at x 20,
                // 200 wide, content 400 gives an overhang of 100; 20 is not above 100 and the
                // shortfall of 80 is not under 10, so the left background is used.
                if (locationCenter < width / 2) {
                    if (locationLeft > (contentView.getMeasuredWidth() - anchorWidth) / 2) {
                        contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                    } else {
                        // A shortfall under 10 pixels still keeps the centered background.
                        if ((contentView.getMeasuredWidth() - anchorWidth) / 2 - locationLeft < 10) {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                        } else {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_left);
                        }
                    }
                } else {
                    // Mirror of the left case, measuring the room between the anchor's right edge
                    // and the parent width.
                    if (width - locationRight > (contentView.getMeasuredWidth() - anchorWidth) / 2) {
                        contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                    } else {
                        if ((contentView.getMeasuredWidth() - anchorWidth) / 2 - (width - locationRight) < 10) {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                        } else {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_right);
                        }
                    }
                }
            } else {
                contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.xmui_bg_submenu_center));
            }
            // 整体居中显示
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
                    locationCenter - contentView.getMeasuredWidth() / 2 - 3, location[1] - contentView.getMeasuredHeight());
        }
    }

    /**
     * Closes the popup and restores the anchor's look, doing nothing when no popup is showing;
     * clearing the field makes the next showSubMenu build a new popup.
     */
    private void dismissPopup(View anchor) {
        if (PatchProxy.isSupport(new Object[] { anchor }, this, patchRedirect, false, "473efdce7ea29f14623e54f382345291", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { anchor }, this, patchRedirect, false, "473efdce7ea29f14623e54f382345291", new Class[] { View.class }, Void.TYPE);
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            TextView textView = (TextView) anchor.findViewById(R.id.text);
            textView.setTextColor(Color.rgb(102, 102, 102));
            ImageView arrow = (ImageView) anchor.findViewById(R.id.arrow);
            arrow.setImageResource(R.drawable.xmui_ic_arrow_down);
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Model of the bar: a list of top-level items, each of which may hold its own sub-item list.
     */
    public static class Menu {
        public static ChangeQuickRedirect patchRedirect;
        public List<MenuItem> items;

        /**
         * Leaves items null; addItem creates the list on demand and addMenuItems treats a null
         * list as empty.
         */
        public Menu() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e7ccced46a32eebe38531f9c80a2133", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e7ccced46a32eebe38531f9c80a2133", new Class[0], Void.TYPE);
            }
        }

        private Menu(List<MenuItem> items) {
            if (PatchProxy.isSupport(new Object[] { items }, this, patchRedirect, false, "018f0680b092cb6161df3a1d077436bf", 4611686018427387904L, new Class[] { List.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { items }, this, patchRedirect, false, "018f0680b092cb6161df3a1d077436bf", new Class[] { List.class }, Void.TYPE);
            } else {
                this.items = items;
            }
        }

        public static class MenuItem {
            public static ChangeQuickRedirect patchRedirect;
            public Object tag;
            public String text;
            public List<MenuItem> subItems;
        }

        private void addItem(MenuItem item) {
            if (PatchProxy.isSupport(new Object[] { item }, this, patchRedirect, false, "24eae0f83154c4d8d56e5c6a7840e6cb", 4611686018427387904L, new Class[] { MenuItem.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { item }, this, patchRedirect, false, "24eae0f83154c4d8d56e5c6a7840e6cb", new Class[] { MenuItem.class }, Void.TYPE);
                return;
            }
            // Creates a LinkedList on the first add so a menu built with the no-argument
            // constructor can grow.
            if (items == null) {
                items = new LinkedList<MenuItem>();
            }
            items.add(item);
        }

        private boolean hasItems() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c34f616b8abbfe6e3e4a36f4e887273", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c34f616b8abbfe6e3e4a36f4e887273", new Class[0], Boolean.TYPE);
            }
            return !CollectionUtils.isEmpty(items);
        }
    }

    /**
     * Callback for taps: onMenuItemClick fires only for top-level items without sub-items;
     * onSubMenuItemClick returns true to keep the popup open or false to let it close.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(Menu menu, Menu.MenuItem item);

        boolean onSubMenuItemClick(Menu menu, Menu.MenuItem parent, Menu.MenuItem child);
    }

    /**
     * Click handler for one top-level item, bound to that item and its view by addMenuItems.
     */
    public static final class ItemClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        public final MenuLayout.Menu.MenuItem item;
        public final View itemView;
        public final MenuLayout menuLayout;

        public ItemClickListener(final MenuLayout menuLayout, final MenuLayout.Menu.MenuItem item, final View itemView) {
            this.menuLayout = menuLayout;
            this.item = item;
            this.itemView = itemView;
        }

        @Override
        public final void onClick(final View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, ItemClickListener.patchRedirect, false, "a5f44a606596c960362f6b0fc8a8ca8c", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { v }, this, ItemClickListener.patchRedirect, false, "a5f44a606596c960362f6b0fc8a8ca8c", new Class[] { View.class }, Void.TYPE);
                return;
            }
            if (!CollectionUtils.isEmpty(this.item.subItems)) {
                // Saves the old selection before storing the new one; showSubMenu compares the two
                // to choose between rebuilding and toggling the popup.
                MenuLayout.setPreviousIndex(this.menuLayout, MenuLayout.getSelectedIndex(this.menuLayout));
                // v is the item view whose tag addMenuItems set to the item's index.
                MenuLayout.setSelectedIndex(this.menuLayout, ((Integer) v.getTag()).intValue());
                MenuLayout.callShowSubMenu(this.menuLayout, this.itemView, this.item, this.item.subItems);
            }
            else if (MenuLayout.getMenuItemClickListener(this.menuLayout) != null) {
                // Leaf items go to the callback; with no listener set the tap is ignored.
                MenuLayout.getMenuItemClickListener(this.menuLayout).onMenuItemClick(MenuLayout.getMenu(this.menuLayout), this.item);
            }
        }
    }

    /**
     * Click handler for one sub-item view, carrying its parent item and the top-level anchor whose
     * popup it belongs to.
     */
    public static final class SubItemClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        public final View anchor;
        public final MenuLayout.Menu.MenuItem item;
        public final MenuLayout.Menu.MenuItem subItem;
        public final MenuLayout menuLayout;

        public SubItemClickListener(final MenuLayout menuLayout, final MenuLayout.Menu.MenuItem item, final MenuLayout.Menu.MenuItem subItem, final View anchor) {
            this.menuLayout = menuLayout;
            this.item = item;
            this.subItem = subItem;
            this.anchor = anchor;
        }

        @Override
        public final void onClick(final View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, SubItemClickListener.patchRedirect, false, "3fd1d6b551f1055a0bc9a5dc51888f15", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { v }, this, SubItemClickListener.patchRedirect, false, "3fd1d6b551f1055a0bc9a5dc51888f15", new Class[] { View.class }, Void.TYPE);
                return;
            }
            // The popup closes when no listener is set or the listener returns false; returning
            // true leaves it open.
            if (MenuLayout.getMenuItemClickListener(this.menuLayout) == null || !MenuLayout.getMenuItemClickListener(this.menuLayout).onSubMenuItemClick(MenuLayout.getMenu(this.menuLayout), this.item, this.subItem)) {
                MenuLayout.callDismissPopup(this.menuLayout, this.anchor);
            }
        }
    }

    public static final class BackKeyListener implements View.OnKeyListener {
        public static ChangeQuickRedirect patchRedirect;
        public final View anchor;
        public final MenuLayout menuLayout;

        public BackKeyListener(final MenuLayout menuLayout, final View anchor) {
            this.menuLayout = menuLayout;
            this.anchor = anchor;
        }

        @Override
        public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
            if (PatchProxy.isSupport(new Object[] { v, new Integer(keyCode), event }, this, BackKeyListener.patchRedirect, false, "73d3f555b71fb325d941d66af2dba09d", 4611686018427387904L, new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE)) {
                return (boolean)PatchProxy.accessDispatch(new Object[] { v, new Integer(keyCode), event }, this, BackKeyListener.patchRedirect, false, "73d3f555b71fb325d941d66af2dba09d", new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE);
            }
            // Back key pressed: close the submenu
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the down event of the back key is consumed; any other key or action returns
                // false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MenuLayout.callDismissPopup(this.menuLayout, this.anchor);
                    return true;
                }
            }
            return false;
        }
    }

    public static final class PopupTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect patchRedirect;
        public final View anchor;
        public final MenuLayout menuLayout;

        public PopupTouchListener(final MenuLayout menuLayout, final View anchor) {
            this.menuLayout = menuLayout;
            this.anchor = anchor;
        }

        @Override
        public final boolean onTouch(final View v, final MotionEvent event) {
            if (PatchProxy.isSupport(new Object[] { v, event }, this, PopupTouchListener.patchRedirect, false, "969b318207b69e97c7da97510c755db9", 4611686018427387904L, new Class[] { View.class, MotionEvent.class }, Boolean.TYPE)) {
                return (boolean)PatchProxy.accessDispatch(new Object[] { v, event }, this, PopupTouchListener.patchRedirect, false, "969b318207b69e97c7da97510c755db9", new Class[] { View.class, MotionEvent.class }, Boolean.TYPE);
            }
            // Any touch delivered to this listener on the popup's content view closes the popup
            // and is consumed.
            MenuLayout.callDismissPopup(this.menuLayout, this.anchor);
            return true;
        }
    }
}
