/*
 * An ImageButton that decides clicks itself from raw screen coordinates instead of using the
 * platform's click handling. setOnClickListener only stores the listener in a field. onTouchEvent
 * calls that listener when a clickable button gets ACTION_UP inside its on-screen bounds, and then
 * still passes the event on to ImageButton. Each method first checks PatchProxy and returns the
 * dispatched result when PatchProxy takes the call.
 */
package com.meituan.qcs.r.video_player.inner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * click image button.
 */

public class ClickImageButton extends ImageButton {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Set only through setOnClickListener below; while it is null, touches are passed on without
     * any callback.
     */
    private OnClickListener clickListener;

    /**
     * constructor.
     *
     * @param context context.
     */
    public ClickImageButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false,
                "8d57e0fdc80514da201d04a78a8e19d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false,
                    "8d57e0fdc80514da201d04a78a8e19d9");
            return;
        }
    }

    /**
     * constructor.
     *
     * @param context context.
     * @param attrs attrs.
     */
    public ClickImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false,
                "7a4d4feb265aea0c9df439f034bf722d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false,
                    "7a4d4feb265aea0c9df439f034bf722d");
            return;
        }
    }

    /**
     * constructor.
     *
     * @param context context.
     * @param attrs attrs.
     * @param defStyleAttr defStyleAttr.
     */
    public ClickImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                changeRedirect, false, "84feeace6dfbc5f6199ba058e98d2f18",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)},
                    this, changeRedirect, false, "84feeace6dfbc5f6199ba058e98d2f18");
            return;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false,
                "49fbd961c6c7526b341949dcc6838b83", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect,
                    false, "49fbd961c6c7526b341949dcc6838b83");
        }
        // Both the view position and the event use screen coordinates (getLocationOnScreen with
        // getRawX and getRawY), so the bounds test does not depend on parent offsets.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float eventX = event.getRawX();
        float eventY = event.getRawY();

        // For example, a button at screen position (100, 200) sized 80 by 40 fires on a release at
        // (150, 220), but not at (180, 220) or (100, 220), because the strict comparisons leave
        // out the edges.
        int left = location[0];
        int top = location[1];
        int width = getWidth();
        int height = getHeight();
        // 如果view可点击且手指在view上抬起..
        if (isClickable() && event.getAction() == MotionEvent.ACTION_UP && eventX > left
                && eventX < (left + width) && eventY > top && eventY < (top + height)) {
            // A release inside the bounds with no listener set adds no behaviour here.
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        // Every event still reaches ImageButton, so its pressed state and its return value are the
        // same as without the custom click.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super.setOnClickListener is not called, so View's own click path never gets this
        // listener, and it fires only through onTouchEvent above.
        this.clickListener = l;
    }
}
