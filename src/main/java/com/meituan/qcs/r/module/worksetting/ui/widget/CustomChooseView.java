/*
 * Compound choice widget: each constructor inflates a layout into this RelativeLayout and keeps
 * its btn_choose TextView and img_select ImageView, which the public setters then restyle. Callers
 * set the label from a string resource, set its size and weight, and enable or disable both
 * children together. Every method first asks PatchProxy whether a redirect is registered on
 * changeQuickRedirect; if so, accessDispatch handles the call and the local body is skipped. That
 * can leave both child fields null, so every setter checks for null before touching them.
 */
package com.meituan.qcs.r.module.worksetting.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomChooseView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label child found after inflation; it stays null if initView was redirected or if the layout
     * has no btn_choose.
     */
    private TextView chooseButton;

    /**
     * Icon child, null under the same conditions as chooseButton.
     */
    private ImageView selectIcon;

    public CustomChooseView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a2d415da5b32783e39ce82480737db7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a2d415da5b32783e39ce82480737db7");
        } else {
            // Reached only when no redirect took the call; the super constructor has already run
            // either way.
            initView(context);
        }
    }

    public CustomChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21e3307b74a88178cf8f5c4c7fef5116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21e3307b74a88178cf8f5c4c7fef5116");
        } else {
            initView(context);
        }
    }

    public CustomChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f23ede742f0dd1afefa9c01bbdb8900a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f23ede742f0dd1afefa9c01bbdb8900a");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d2b86a948a469b71b4e9da006b838832", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d2b86a948a469b71b4e9da006b838832");
            return;
        }
        // Attaching to this view makes the inflated views its children, which the findViewById
        // calls on the next lines rely on.
        LayoutInflater.from(context).inflate(R.layout.worksetting_view_custom_choose_dispatch, this, true);
        chooseButton = findViewById(R.id.btn_choose);
        selectIcon = findViewById(R.id.img_select);
    }

    /**
     * res is a string resource id, not a literal text value.
     */
    public void setText(int res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "28d37ca5b43435bdd237a9f5008bdb4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "28d37ca5b43435bdd237a9f5008bdb4a");
            return;
        }
        if (chooseButton != null) {
            chooseButton.setText(res);
        }
    }

    public void setTextSizeAndBold(int textSizeSP, boolean isBold) {
        if (PatchProxy.isSupport(new Object[]{textSizeSP, new Byte(isBold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27e743f19e06d1a4bdb6eb3e2b498bf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textSizeSP, new Byte(isBold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27e743f19e06d1a4bdb6eb3e2b498bf7");
            return;
        }
        if (chooseButton != null) {
            // The plain numeric overload reads the value in sp, so passing 14 gives 14sp whatever
            // the screen density.
            chooseButton.setTextSize(textSizeSP);
            if (isBold) {
                // defaultFromStyle swaps in the default font family, so any font set in the layout
                // is replaced rather than only made bold.
                chooseButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                chooseButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void setViewEnabled(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5a827b4524a6550c02eb1fc58be9f3b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5a827b4524a6550c02eb1fc58be9f3b3");
            return;
        }
        // Only the two children change; this container's own enabled state is left as it was.
        if (chooseButton != null) {
            chooseButton.setEnabled(b);
        }
        if (selectIcon != null) {
            selectIcon.setEnabled(b);
        }
    }
}
