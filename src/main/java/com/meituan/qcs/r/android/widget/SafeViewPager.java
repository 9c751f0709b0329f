/*
 * A ViewPager whose touch handling does not let exceptions reach the caller: any Exception from
 * the standard onTouchEvent is caught, and the event is reported as not consumed. It has only the
 * constructor that takes an AttributeSet, the one used when inflating from XML.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeViewPager extends ViewPager {
    public static ChangeQuickRedirect redirectTarget;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, redirectTarget, false, "7e9ea9267bcde6c25b30b8a9de9cea78", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, redirectTarget, false, "7e9ea9267bcde6c25b30b8a9de9cea78", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Exception unused) {
            return false;
        }
    }

    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
