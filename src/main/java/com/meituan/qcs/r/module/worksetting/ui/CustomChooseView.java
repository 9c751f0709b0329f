/*
 * A RelativeLayout that inflates a fixed choice row and fills in its title, description and amount
 * texts. All three constructors end in initView, which inflates the layout into this view and
 * caches the three TextViews. setData then writes into those cached references, so it only has an
 * effect once a constructor has run initView.
 */
package com.meituan.qcs.r.module.worksetting.ui;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomChooseView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The three text fields are cached by initView from the inflated layout. A field stays null if
     * its id is missing, and setData tolerates that.
     */
    private TextView titleView;
    private TextView descView;
    private TextView amountView;

    public CustomChooseView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Each constructor runs initView only when no PatchProxy redirect is registered; otherwise
        // the dispatched call takes its place.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae6ed4e44abb4ac63a53a4f0687a3be5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae6ed4e44abb4ac63a53a4f0687a3be5");
        } else {
            initView(context);
        }
    }

    public CustomChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "957d9d538ec19db4a405d8e006822061", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "957d9d538ec19db4a405d8e006822061");
        } else {
            initView(context);
        }
    }

    public CustomChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "724f00cff22adae13835bb819512b31d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "724f00cff22adae13835bb819512b31d");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db8aba38df97f4d9f6e5ae6e1e1b5354", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db8aba38df97f4d9f6e5ae6e1e1b5354");
            return;
        }
        // attachToRoot set to true makes the inflated content children of this view, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.worksetting_view_custom_choose_direct, this, true);

        this.titleView = (TextView) findViewById(R.id.btn_choose);
        this.descView = (TextView) findViewById(R.id.direct_setting_mode_desc);
        this.amountView = (TextView) findViewById(R.id.order_amount);
    }

    /**
     * title is a string resource id, while desc and amount are ready text, so callers can pass
     * styled CharSequences such as parsed HTML. Each view is skipped if its lookup in initView
     * returned null.
     */
    public final void setData(@StringRes int title, CharSequence desc, CharSequence amount) {
        Object[] objArr = {title, desc, amount};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ef650c74ef244b6b7111096b6ac24acd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ef650c74ef244b6b7111096b6ac24acd");
            return;
        }

        if (this.titleView != null) {
            this.titleView.setText(title);
        }

        if (this.descView != null) {
            this.descView.setText(desc);
        }

        if (this.amountView != null) {
            this.amountView.setText(amount);
        }
    }
}
