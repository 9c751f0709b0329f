/*
 * GridView that reports the full height of its content instead of a height bounded by its parent.
 * onMeasure keeps the width spec as given but replaces the height spec with a very large AT_MOST
 * limit, so the grid sizes itself to its rows, which lets it sit inside a scrolling parent without
 * scrolling on its own. The constructors add nothing beyond the GridView ones except the
 * PatchProxy redirect check that every method here makes.
 */
package com.meituan.qcs.r.module.worksetting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomGridView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c9ccb9286d2ba34223d336e2b83a6411", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c9ccb9286d2ba34223d336e2b83a6411");
            return;
        }

    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "79d2e66341ce4485281611d4b926e88c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "79d2e66341ce4485281611d4b926e88c");
            return;
        }

    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3fa97035c923166fde33362ece63860c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3fa97035c923166fde33362ece63860c");
            return;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2a6a04730c78c581d3d3a673180a652a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2a6a04730c78c581d3d3a673180a652a");
            return;
        }
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec and
        // so cannot spill into the two mode bits; under AT_MOST, GridView adds row heights up to
        // that limit, which in practice means all of them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
