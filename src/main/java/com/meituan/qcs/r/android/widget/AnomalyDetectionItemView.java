/*
 * Displays one row of a detection list: an icon, a title, a status subtitle and a secondary
 * clickable icon, all inflated from a layout into this LinearLayout. Callers set the icon and
 * title once. They then switch the row between a normal state, which shows a fixed subtitle and
 * hides the click icon, and an abnormal state, which marks the icon selected and shows a
 * caller-supplied message. Both state setters also make the row visible, so a row the caller hid
 * reappears once its state is set.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnomalyDetectionItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These views are looked up from the inflated layout and every setter dereferences them. They
     * only receive values when the three-argument constructor reaches its inflation branch.
     */
    private ImageView clickIconView;
    private ImageView iconView;
    private TextView subtitleView;
    private TextView titleView;

    /**
     * Chains to the two-argument form and then to the three-argument form with a default style of
     * 0. Inflation has therefore already happened before this constructor's own redirect check
     * runs.
     */
    public AnomalyDetectionItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ec0623eab10c1378c70221746eddac2b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ec0623eab10c1378c70221746eddac2b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public AnomalyDetectionItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7235f53130f5a1fd112a7d5a18a0b0d6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7235f53130f5a1fd112a7d5a18a0b0d6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public AnomalyDetectionItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8f2ad1c506212bc219007cacae566645", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8f2ad1c506212bc219007cacae566645", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b07c9dfb1b7e5bbd1fda21628dde224", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b07c9dfb1b7e5bbd1fda21628dde224", new Class[0], Void.TYPE);
        } else {
            // Inflating with this view as the root attaches the layout's children directly to it,
            // which is where findViewById then searches.
            inflate(getContext(), R.layout.widget_anomaly_detection_item, this);
            this.iconView = (ImageView) findViewById(R.id.iv_icon);
            this.titleView = (TextView) findViewById(R.id.tv_title);
            this.subtitleView = (TextView) findViewById(R.id.tv_subtitle);
            this.clickIconView = (ImageView) findViewById(R.id.iv_clickable);
        }
    }

    /**
     * i is a drawable resource id for the icon and str is the title text.
     */
    public final void setIconAndTitle(String str, int i) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "5d3454573101a263d26e09ec03f6ffb7", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "5d3454573101a263d26e09ec03f6ffb7", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.iconView.setImageResource(i);
        this.titleView.setText(str);
    }

    public final void setNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c33351932fd988cde48f3a08f729c0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c33351932fd988cde48f3a08f729c0c", new Class[0], Void.TYPE);
            return;
        }
        // 0 is View.VISIBLE.
        setVisibility(0);
        // Clearing the selected state lets a selector drawable on the icon show its normal image;
        // setAbnormalState sets it back to true.
        this.iconView.setSelected(false);
        this.subtitleView.setText(R.string.anomaly_detection_normal);
        setClickIconVisible(false);
    }

    /**
     * Leaves the click icon's visibility as it was, so a caller that wants it shown on an abnormal
     * row calls setClickIconVisible(true) separately.
     */
    public void setAbnormalState(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9258de0322c50490f6f58619878c2139", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9258de0322c50490f6f58619878c2139", new Class[]{String.class}, Void.TYPE);
            return;
        }
        setVisibility(0);
        this.iconView.setSelected(true);
        this.subtitleView.setText(str);
    }

    public void setClickIconVisible(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "bdbbdfa71532a009e927f41987ef442f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "bdbbdfa71532a009e927f41987ef442f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            this.clickIconView.setVisibility(0);
        } else {
            // 4 is View.INVISIBLE, which hides the icon but keeps its space, so the row's layout
            // does not shift.
            this.clickIconView.setVisibility(4);
        }
    }
}
