/*
 * A horizontal menu bar. setMenu stores a MenuModel and renderMenu rebuilds the row with one
 * equally weighted view per top-level entry, with thin grey dividers between them. Tapping an
 * entry that has no sub-items reports it to the MenuItemListener; tapping one that has sub-items
 * opens a PopupWindow above it listing them. The popup, the last two tapped positions and the
 * listener are state shared by the click handlers, showSubMenu and dismissSubMenu. Each method
 * first asks PatchProxy.isSupport and, when that returns true, passes the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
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
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class MenuLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; then taps on entries without sub-items do nothing, and every sub-item tap
     * closes the popup.
     */
    private MenuItemListener menuItemClickListener;
    /**
     * Public, but assigning it directly does not redraw the row; only setMenu calls renderMenu.
     */
    public MenuModel menu;
    /**
     * Set on the first sub-menu open and cleared only when dismissSubMenu closes a showing popup,
     * so it is null whenever no popup has been built since the last dismissal.
     */
    private PopupWindow popupWindow;
    /**
     * Together with currentPosition, holds the indexes of the last two taps on entries that have
     * sub-items; both are -1 until the first such tap.
     */
    private int previousPosition;
    private int currentPosition;

    public static class MenuModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<MenuItem> items;

        /**
         * An entry with a non-empty subItems list opens a popup instead of reporting a click; tag
         * is carried for the listener and is not read here.
         */
        public static class MenuItem {
            public static ChangeQuickRedirect changeQuickRedirect;
            public Object tag;
            public String title;
            public List<MenuItem> subItems;
        }

        /**
         * Starts as an empty list, so renderMenu draws nothing for a fresh model until items are
         * added.
         */
        public MenuModel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7e0a8b90f5509ea1830dbad8908151a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7e0a8b90f5509ea1830dbad8908151a", new Class[0], Void.TYPE);
            } else {
                this.items = new LinkedList<>();
            }
        }

        /**
         * Appends to the end; list order is the left-to-right order in which renderMenu lays out
         * the entries.
         */
        private void addItem(MenuItem menuItem) {
            if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "13343a74b9307f875a0cdcbe737efdae", 4611686018427387904L, new Class[]{MenuItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "13343a74b9307f875a0cdcbe737efdae", new Class[]{MenuItem.class}, Void.TYPE);
            } else {
                this.items.add(menuItem);
            }
        }
    }

    public MenuLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6323ba8a3a0a90909cd5f6deec52ed5b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6323ba8a3a0a90909cd5f6deec52ed5b", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Starting at -1 means the first sub-menu tap always sees a change of position.
            this.previousPosition = -1;
            this.currentPosition = -1;
            init();
        }
    }

    public MenuLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "a6e6771119abfaa1919bd09105c0f4e0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "a6e6771119abfaa1919bd09105c0f4e0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.previousPosition = -1;
            this.currentPosition = -1;
            init();
        }
    }

    public MenuLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "132c91f1705976c291beb81d6b772b88", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "132c91f1705976c291beb81d6b772b88", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.previousPosition = -1;
            this.currentPosition = -1;
            init();
        }
    }

    public void setOnMenuItemClickListener(MenuItemListener menuItemListener) {
        this.menuItemClickListener = menuItemListener;
    }

    /**
     * Replaces the model and redraws at once, discarding the old entry views and their listeners.
     */
    public void setMenu(MenuModel menuModel) {
        if (PatchProxy.isSupport(new Object[]{menuModel}, this, changeQuickRedirect, false, "39fefb7ac42d308cde7414adf05f61f1", 4611686018427387904L, new Class[]{MenuModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuModel}, this, changeQuickRedirect, false, "39fefb7ac42d308cde7414adf05f61f1", new Class[]{MenuModel.class}, Void.TYPE);
            return;
        }
        this.menu = menuModel;
        renderMenu();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4845c245dab0613cc1478902d6e8e03a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4845c245dab0613cc1478902d6e8e03a", new Class[0], Void.TYPE);
        } else {
            setBackgroundColor(getResources().getColor(R.color.xm_sdk_white));
        }
    }

    private void renderMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4103378ee755f033653de8363e5e7bf3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4103378ee755f033653de8363e5e7bf3", new Class[0], Void.TYPE);
        } else {
            // Removing the old children first keeps repeated setMenu calls from stacking rows; an
            // empty model leaves the bar blank.
            ViewUtils.clear(this);
            if (CollectionUtils.isEmpty(this.menu.items)) {
                return;
            }
            int size = this.menu.items.size();
            int i = 0;
            for (MenuModel.MenuItem menuItem : this.menu.items) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.xm_sdk_menu_item, (ViewGroup) null);
                // The tag is the index among menu entries, not the child index, because dividers
                // are children too; the click handler reads it back.
                inflate.setTag(Integer.valueOf(i));
                ((TextView) inflate.findViewById(R.id.text)).setText(menuItem.title);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.arrow);
                // The arrow shows (0) only for entries with sub-items and is removed from layout
                // (8) otherwise.
                if (!CollectionUtils.isEmpty(menuItem.subItems)) {
                    imageView.setVisibility(0);
                } else {
                    imageView.setVisibility(8);
                }
                inflate.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "50828c4e531383e5b2ade6ad13211141", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "50828c4e531383e5b2ade6ad13211141", new Class[]{View.class}, Void.TYPE);
                        } else if (!CollectionUtils.isEmpty(menuItem.subItems)) {
                            // The old position is copied before the new one is stored so that
                            // showSubMenu can tell a repeat tap on the same entry from a tap on
                            // another.
                            MenuLayout.this.previousPosition = MenuLayout.this.currentPosition;
                            MenuLayout.this.currentPosition = ((Integer) view.getTag()).intValue();
                            MenuLayout.this.showSubMenu(inflate, menuItem, menuItem.subItems);
                        } else if (MenuLayout.this.menuItemClickListener != null) {
                            MenuLayout.this.menuItemClickListener.onItemClick(MenuLayout.this.menu, menuItem);
                        }
                    }
                });
                // Match-parent size with weight 1 gives every entry an equal share of the width;
                // three entries each take a third, less the dividers.
                addView(inflate, new LinearLayout.LayoutParams(-1, -1, 1.0f));
                i++;
                // Dividers go only between entries: three entries give entry, divider, entry,
                // divider, entry, which is five children.
                if (i < size) {
                    View view = new View(getContext());
                    view.setLayoutParams(new ViewGroup.LayoutParams(1, -1));
                    view.setBackgroundColor(Color.rgb(220, 220, 224));
                    addView(view);
                }
            }
        }
    }

    private void showSubMenu(final View view, final MenuModel.MenuItem menuItem, List<MenuModel.MenuItem> list) {
        if (PatchProxy.isSupport(new Object[]{view, menuItem, list}, this, changeQuickRedirect, false, "60ae458d9777524ae1913b7a5585e046", 4611686018427387904L, new Class[]{View.class, MenuModel.MenuItem.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, menuItem, list}, this, changeQuickRedirect, false, "60ae458d9777524ae1913b7a5585e046", new Class[]{View.class, MenuModel.MenuItem.class, List.class}, Void.TYPE);
            return;
        }
        // The parent's width caps the popup width and is the reference point for deciding whether
        // the anchor sits in the left or right half.
        int width = ((ViewGroup) getParent()).getWidth();
        TextView textView = (TextView) view.findViewById(R.id.text);
        ImageView imageView = (ImageView) view.findViewById(R.id.arrow);
        // The popup is rebuilt when none exists or when a different entry was tapped; a repeat tap
        // on the same entry reuses the open popup.
        if (this.popupWindow == null || this.previousPosition != this.currentPosition) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.xm_sdk_submenu_layout, (ViewGroup) null);
            ViewGroup viewGroup = (ViewGroup) linearLayout.findViewById(R.id.submenu_items);
            int maxWidth;
            if (viewGroup.getChildCount() == 0) {
                int size = list.size();
                // 40 px is the floor width, used even when the sub-item texts are shorter.
                maxWidth = 40;
                for (int i = 0; i < size; i++) {
                    final MenuModel.MenuItem menuItem2 = list.get(i);
                    TextView textView2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.xm_sdk_submenu_item, (ViewGroup) null);
                    textView2.setText(menuItem2.title);
                    // Width is the text width plus horizontal padding; texts measuring 120 and 90
                    // with 20 px padding on each side give 160 and 130, so maxWidth ends at 160.
                    maxWidth = Math.max(maxWidth, (int) textView2.getPaint().measureText(textView2.getText().toString()) + textView2.getPaddingLeft() + textView2.getPaddingRight());
                    textView2.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onClick(View view2) {
                            if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, false, "47998588ab0229863b4fe0555b251aa1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, false, "47998588ab0229863b4fe0555b251aa1", new Class[]{View.class}, Void.TYPE);
                            } else if (MenuLayout.this.menuItemClickListener == null || !MenuLayout.this.menuItemClickListener.onSubItemClick(MenuLayout.this.menu, menuItem, menuItem2)) {
                                MenuLayout.this.dismissSubMenu(view);
                            }
                        }
                    });
                    viewGroup.addView(textView2);
                    // Horizontal one-pixel dividers go between sub-items only, never after the
                    // last one.
                    if (i < size - 1) {
                        View view2 = new View(getContext());
                        view2.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                        view2.setBackgroundColor(Color.rgb(220, 220, 224));
                        viewGroup.addView(view2);
                    }
                }
            } else {
                maxWidth = 40;
            }
            // Width is maxWidth plus three submenu margins, capped at the parent width; with
            // maxWidth 160 and a margin of 12 that gives 196. Height wraps the content.
            this.popupWindow = new PopupWindow(linearLayout, Math.min(width, (int) (maxWidth + (getResources().getDimension(R.dimen.xm_sdk_submenu_margin) * 3.0f))), -2);
            this.popupWindow.setAnimationStyle(R.style.xm_sdk_DialogAnim);
            linearLayout.setOnKeyListener(new View.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean onKey(View view2, int i2, KeyEvent keyEvent) {
                    if (PatchProxy.isSupport(new Object[]{view2, new Integer(i2), keyEvent}, this, changeQuickRedirect, false, "30691b19eacdd3528d88a9fea0ad312f", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view2, new Integer(i2), keyEvent}, this, changeQuickRedirect, false, "30691b19eacdd3528d88a9fea0ad312f", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Action 0 and key code 4 are KeyEvent.ACTION_DOWN and KEYCODE_BACK, so a back
                    // press closes the popup and consumes the event.
                    if (keyEvent.getAction() == 0 && i2 == 4) {
                        MenuLayout.this.dismissSubMenu(view);
                        return true;
                    }
                    return false;
                }
            });
            // Every touch on the popup content closes it and consumes the event.
            this.popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean onTouch(View view2, MotionEvent motionEvent) {
                    if (PatchProxy.isSupport(new Object[]{view2, motionEvent}, this, changeQuickRedirect, false, "a9b1be044326e2f20deb631f89d474a3", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view2, motionEvent}, this, changeQuickRedirect, false, "a9b1be044326e2f20deb631f89d474a3", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                    }
                    MenuLayout.this.dismissSubMenu(view);
                    return true;
                }
            });
        }
        // Tapping the entry whose popup is open closes it instead of showing it again.
        if (this.popupWindow.isShowing()) {
            dismissSubMenu(view);
            return;
        }
        // The anchor is highlighted blue with an up arrow while its popup is shown; dismissSubMenu
        // restores it.
        textView.setTextColor(getResources().getColor(R.color.xm_sdk_blue));
        imageView.setImageResource(R.drawable.xm_sdk_ic_arrow_up);
        this.popupWindow.update();
        this.popupWindow.setFocusable(true);
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        View contentView = this.popupWindow.getContentView();
        // The content's measured size is needed below to choose a background and to centre the
        // popup over the anchor.
        view.measure(0, 0);
        contentView.measure(-2, -2);
        int width2 = view.getWidth();
        int i2 = iArr[0];
        int i3 = iArr[0] + width2;
        int i4 = iArr[0] + (width2 / 2);
        // Choose the bubble background whose arrow lines up with the anchor item
        if (contentView.getMeasuredWidth() > width2) {
            // Example: parent width 1080, anchor at x 720 with width 360, giving i4 900 and i3
            // 1080, and content width 500. Since 900 ≥ 540 the right-half branch runs; the right
            // gap is 0 and the overhang is (500-360)/2 = 70, so the right-arrow background is
            // chosen.
            if (i4 >= width / 2) {
                // The centred popup fits when the space right of the anchor exceeds half the extra
                // width.
                if (width - i3 > (contentView.getMeasuredWidth() - width2) / 2) {
                    contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
                } else if (((contentView.getMeasuredWidth() - width2) / 2) - (width - i3) < 10) {
                    contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
                } else {
                    contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_right);
                }
            } else if (i2 > (contentView.getMeasuredWidth() - width2) / 2) {
                contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
            } else if (((contentView.getMeasuredWidth() - width2) / 2) - i2 < 10) {
                contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
            } else {
                contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_left);
            }
        } else {
            // Content no wider than the anchor always uses the centred background.
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.xm_sdk_bg_submenu_center));
        }
        // Gravity 0 places the popup by absolute coordinates, centred on the anchor's midpoint
        // with a 3 px left shift and its bottom edge on the anchor's top; in the example above, x
        // = 900 - 250 - 3 = 647.
        this.popupWindow.showAtLocation(this, 0, (i4 - (contentView.getMeasuredWidth() / 2)) - 3, iArr[1] - contentView.getMeasuredHeight());
    }

    /**
     * Does nothing unless a popup is showing; otherwise restores the anchor's grey text and down
     * arrow, then closes the popup.
     */
    private void dismissSubMenu(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4f1798ab011c12c8b6d6b972fe4497d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4f1798ab011c12c8b6d6b972fe4497d", new Class[]{View.class}, Void.TYPE);
        } else if (this.popupWindow == null || !this.popupWindow.isShowing()) {
        } else {
            ((TextView) view.findViewById(R.id.text)).setTextColor(Color.rgb(102, 102, 102));
            ((ImageView) view.findViewById(R.id.arrow)).setImageResource(R.drawable.xm_sdk_ic_arrow_down);
            this.popupWindow.setFocusable(false);
            this.popupWindow.dismiss();
            // Dropping the popup forces the next tap on any entry to build a fresh one.
            this.popupWindow = null;
        }
    }

    /**
     * onItemClick fires for entries without sub-items; onSubItemClick returns whether the popup
     * should stay open.
     */
    public interface MenuItemListener {
        void onItemClick(MenuModel menuModel, MenuModel.MenuItem menuItem);

        boolean onSubItemClick(MenuModel menuModel, MenuModel.MenuItem menuItem, MenuModel.MenuItem menuItem2);
    }
}
