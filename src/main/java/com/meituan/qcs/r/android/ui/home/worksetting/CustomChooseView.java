/*
 * Implements a compound choice button: a RelativeLayout that inflates custom_choose_view into
 * itself and exposes a text label and an image marker. Each constructor runs initView, which binds
 * the two child views. Callers then set the label, its size and weight, and the enabled state.
 * Enabling marks the text enabled and shows the image; disabling marks the text disabled and hides
 * the image while keeping its space. Each constructor and method first asks PatchProxy whether
 * patchRedirect takes the call, and if so dispatches there and skips its own body.
 */
package com.meituan.qcs.r.android.ui.home.worksetting;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomChooseView extends RelativeLayout {
    /**
     * Static hook shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Label bound in initView from btn_choose; it stays null if initView is skipped by a patch
     * dispatch, which is why every setter checks it for null.
     */
    private TextView chooseText;

    /**
     * Marker image bound from img_choose; only its visibility is ever changed, by setViewEnabled.
     */
    private ImageView chooseImage;

    public CustomChooseView(Context context) {
        super(context);
        // When the patch redirect takes the constructor, initView does not run here, so this code
        // neither inflates nor binds the child views.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "333b6f1e755a30d9ccbadb8bc06dbafe", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "333b6f1e755a30d9ccbadb8bc06dbafe", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public CustomChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "157d145c0206ab6d00718d1f7ecc4eca", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "157d145c0206ab6d00718d1f7ecc4eca", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public CustomChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "906754efe9e513cbd608452f730b78ed", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "906754efe9e513cbd608452f730b78ed", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d34220da9d3c83fc600771a6439468af", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d34220da9d3c83fc600771a6439468af", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // attachToRoot true makes this view the parent of the inflated layout, so the findViewById
        // calls below search the children just inflated.
        LayoutInflater.from(context).inflate(R.layout.custom_choose_view, this, true);
        chooseText = findViewById(R.id.btn_choose);
        chooseImage = findViewById(R.id.img_choose);
    }

    public void setText(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, patchRedirect, false, "55cf476fd0699c3f5b5389600c4e9f97", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, patchRedirect, false, "55cf476fd0699c3f5b5389600c4e9f97", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The null guard covers the case where initView did not run; the call is then ignored
        // without error.
        if (null != chooseText) {
            chooseText.setText(resId);
        }
    }

    public final void setTextStyle(int textSize, boolean isBold) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textSize), new Byte(isBold ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b8db26b81914840143b183ddc47e2f65", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textSize), new Byte(isBold ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "b8db26b81914840143b183ddc47e2f65", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (null != chooseText) {
            // The size goes to TextView.setTextSize(float), so it is read in scaled pixels; 14
            // gives 14sp.
            chooseText.setTextSize(textSize);
            // Bold and normal both use the default family, so any typeface set in the layout is
            // replaced on every call.
            if (isBold) {
                chooseText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                chooseText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void setViewEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4ca9cf28e072a1fd3f1a04845629b8f7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4ca9cf28e072a1fd3f1a04845629b8f7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (null != chooseText) {
            chooseText.setEnabled(enabled);
        }
        // INVISIBLE rather than GONE keeps the image's space, so the label does not shift when the
        // choice is toggled.
        if (null != chooseImage) {
            if (enabled) {
                chooseImage.setVisibility(VISIBLE);
            } else {
                chooseImage.setVisibility(INVISIBLE);
            }
        }
    }

}
