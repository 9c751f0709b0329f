/*
 * Shows a strip of up to two reward lines for an incoming order: an income-time line and a
 * passenger-tip line. The constructors chain down to the three-argument one, which inflates the
 * child layout and caches the two text views. setNewOrder then fills those views from an
 * AcceptableOrder, so it must only be called after that inflation. Each line is shown only when
 * its field holds a positive number, and the whole layout collapses when neither line is shown.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.utils.CityIdParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewOrderRewardLayout extends RelativeLayout {

    /**
     * Shared by every instance: when a redirect is installed for a method, PatchProxy.isSupport
     * reports it and the call goes through accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView passengerTipView;
    private TextView incomeTimeView;

    /**
     * Chains through the two-argument constructor with no attributes, so inflation happens in the
     * three-argument one; the redirect check here runs only after that whole chain has finished.
     */
    public NewOrderRewardLayout(final Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "380ea2dc8deeb2d67e3a2d7cb71d390d",
                4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "380ea2dc8deeb2d67e3a2d7cb71d390d",
                    new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Passes a default style of 0, so only the given attributes and the theme style the layout.
     */
    public NewOrderRewardLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "eefb2302bba40677abedc4d0e090bd13",
                4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "eefb2302bba40677abedc4d0e090bd13",
                    new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NewOrderRewardLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "ab40d43cc472c9f1f29b620a024c874a",
                4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "ab40d43cc472c9f1f29b620a024c874a",
                    new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A second redirect check, keyed on a no-argument signature, can replace the inflation
        // step; when it dispatches, both view fields stay unset.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "710b02e42f787d56c234bfcc0474e568",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "710b02e42f787d56c234bfcc0474e568",
                    new Class[0], Void.TYPE);
            return;
        }
        // With this as root, inflate attaches the layout's children to this view and returns this,
        // so the lookups below search this view's own children.
        View view = inflate(getContext(), R.layout.layout_new_order_reward, this);

        passengerTipView = (TextView) view.findViewById(R.id.tv_passenger_tip);
        incomeTimeView = (TextView) view.findViewById(R.id.tv_income_time);
    }

    /**
     * newOrder must not be null, because its fields are read directly. Each call sets both rows
     * afresh, so a reused layout shows nothing left over from an earlier order.
     */
    public void setNewOrder(final AcceptableOrder newOrder) {
        if (PatchProxy.isSupport(new Object[]{newOrder}, this, patchRedirect, false, "6e66de42c2dd1088bdc1930c88a09c14",
                4611686018427387904L, new Class[]{AcceptableOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newOrder}, this, patchRedirect, false, "6e66de42c2dd1088bdc1930c88a09c14",
                    new Class[]{AcceptableOrder.class}, Void.TYPE);
            return;
        }
        // The raw string, not the parsed number, is the format argument. An empty or null field,
        // or one the parser reads as zero or less, hides the row with GONE so it takes no space.
        if (!TextUtils.isEmpty(newOrder.incomeTime) && CityIdParser.parseFloat(newOrder.incomeTime) > 0.0F) {
            incomeTimeView.setVisibility(VISIBLE);
            incomeTimeView.setText(getContext().getString(R.string.order_accept_income_time, newOrder.incomeTime));
        } else {
            incomeTimeView.setVisibility(GONE);
        }
        // Same rule as the income line, but the tip is parsed as an integer and must read as at
        // least 1 to be shown.
        if (!TextUtils.isEmpty(newOrder.passengerTip) && CityIdParser.parseInt(newOrder.passengerTip) > 0) {
            passengerTipView.setVisibility(VISIBLE);
            passengerTipView.setText(getContext().getString(R.string.order_accept_passenger_tip, newOrder.passengerTip));
        } else {
            passengerTipView.setVisibility(GONE);
        }
        // Checked after both rows are set, so the outer layout is VISIBLE whenever at least one
        // row shows and GONE only when both are hidden.
        if (incomeTimeView.getVisibility() == GONE && passengerTipView.getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
