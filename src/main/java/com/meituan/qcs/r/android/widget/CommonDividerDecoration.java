/*
 * Draws horizontal divider lines beneath chosen items of a vertically scrolling RecyclerView list.
 * dividerFilter decides for each adapter position whether an item gets a divider. getItemOffsets
 * reserves dividerHeight pixels under that item, and onDraw then paints the divider drawable into
 * that band. Both paths call checkLayoutManager first, so attaching this decoration to anything
 * but a vertical LinearLayoutManager throws. Every method first asks PatchProxy whether a redirect
 * through patchRedirect applies; if so, it hands the call off and skips its own body.
 */
package com.meituan.qcs.r.android.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 封装竖直分割线的RecyclerView.ItemDecoration
 */
public class CommonDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static and shared by all instances; every PatchProxy.isSupport check in this class passes
     * it.
     */
    public static ChangeQuickRedirect patchRedirect;
    // 内部类接口，用来判断在特定列表项后面是否需要绘制分割线
    public interface DividerFilter {
        /**
         * 判断在特定列表项后面是否需要绘制分割线
         * @param position 待判断的列表项索引
         * @return true表示需要绘制分割线
         */
        boolean shouldDrawDivider(int position);
    }

    /**
     * Painted once for each filtered item in onDraw; its intrinsic height is the fallback when
     * dividerHeight is 0.
     */
    public Drawable divider;
    /**
     * Height in pixels of both the reserved band and the painted divider. 0 means the first
     * getItemOffsets call takes the divider's intrinsic height and stores it here.
     */
    public int dividerHeight;
    // 分割线左侧相对列表内边距的缩进
    public int startMargin;
    /**
     * When null, no offsets are reserved and nothing is drawn, because getItemOffsets and onDraw
     * both test it first.
     */
    public DividerFilter dividerFilter;

    /**
     * Leaves every field at its default, so a filter and a divider must be assigned through the
     * public fields before any divider appears.
     */
    public CommonDividerDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e1454b51c4f64424671eaafaf9c2107f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e1454b51c4f64424671eaafaf9c2107f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the three arguments; startMargin stays 0 until it is set directly.
     */
    public CommonDividerDecoration(DividerFilter dividerFilter, Drawable divider, int dividerHeight) {
        if (PatchProxy.isSupport(new Object[]{dividerFilter, divider, new Integer(dividerHeight)}, this, patchRedirect, false, "2000079a67691d7d9e0e93e316b35043", 4611686018427387904L, new Class[]{DividerFilter.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dividerFilter, divider, new Integer(dividerHeight)}, this, patchRedirect, false, "2000079a67691d7d9e0e93e316b35043", new Class[]{DividerFilter.class, Drawable.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.dividerFilter = dividerFilter;
            this.divider = divider;
            this.dividerHeight = dividerHeight;
        }
    }

    /**
     * Returns normally only for a LinearLayoutManager with VERTICAL orientation; any other
     * manager, or none at all, falls through to the throw.
     */
    private void checkLayoutManager(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, patchRedirect, false, "6e21dddc1375e774901dc02c50ff4c68", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, patchRedirect, false, "6e21dddc1375e774901dc02c50ff4c68", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                return;
            }
        }
        throw new IllegalStateException("CommonDriverDecoration can only be used with a vertical LinearLayoutManager.");
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, patchRedirect, false, "febbb7eb0b1a5156b1ebd72349a1b876", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, patchRedirect, false, "febbb7eb0b1a5156b1ebd72349a1b876", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Views being removed or not yet bound can report NO_POSITION; those get no offset and
        // skip the layout-manager check.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            checkLayoutManager(parent);
            if (dividerFilter != null && dividerFilter.shouldDrawDivider(position)) {
                // Lazy fallback: with dividerHeight 0 and a drawable whose intrinsic height is 2,
                // the field becomes 2, and onDraw uses that same value afterwards.
                if (dividerHeight == 0) {
                    dividerHeight = divider.getIntrinsicHeight();
                }
                // Only the bottom edge grows, so the band sits directly under the item; an item
                // 100 px tall takes 102 px with a 2 px divider.
                outRect.set(0, 0, 0, dividerHeight);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, patchRedirect, false, "a7e517a1dc333c94b64dd59b5dc44ac3", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, patchRedirect, false, "a7e517a1dc333c94b64dd59b5dc44ac3", new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        super.onDraw(c, parent, state);
        checkLayoutManager(parent);
        // Horizontal extent: with 16 px padding on both sides, startMargin 32 and width 1080, the
        // divider spans x 48 to 1064.
        int left = parent.getPaddingLeft() + startMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only attached children are visited, so dividers are painted only for items currently
        // laid out.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (dividerFilter != null && dividerFilter.shouldDrawDivider(position)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band starts below the child's bottom margin. A child ending at 200 with
                // margin 8 and dividerHeight 2 gets a divider from 208 to 210.
                int top = child.getBottom() + layoutParams.bottomMargin;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Adds nothing over the items; it only defers to the base class unless the call is
        // redirected.
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, patchRedirect, false, "8b61d2cc09d11680b5f6228608fae673", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, patchRedirect, false, "8b61d2cc09d11680b5f6228608fae673", new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        } else {
            super.onDrawOver(c, parent, state);
        }
    }
}
