/*
 * Wraps ViewPager so that exceptions thrown by its touch handling are caught and turned into a
 * false result, and so that interception can be switched off through setShouldIntercept. Each
 * constructor and touch method first asks PatchProxy whether a replacement is registered. When one
 * is, the replacement runs instead and its result is returned; otherwise the normal body follows.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 捕获ViewPager在处理触摸事件时抛出的异常。
 */
public class ViewPagerFixed extends ViewPager {
    /**
     * Static hook handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewPagerFixed(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bf5e192e67684606f42beda316ae759", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bf5e192e67684606f42beda316ae759");
        }
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "86e9ecb3a7859c230b8c939651d6c5d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "86e9ecb3a7859c230b8c939651d6c5d6");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bc16defaff24770ad300f24ac73b20b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bc16defaff24770ad300f24ac73b20b")).booleanValue();
        }
        // Any Exception from the base handler is reported as an unconsumed event (false) rather
        // than propagating out of the touch dispatch.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * 为true时不拦截触摸事件
     */
    private boolean shouldIntercept;

    /**
     * Read on each later onInterceptTouchEvent call; passing true makes that method return false
     * without consulting ViewPager, so gestures go on to the children.
     */
    public void setShouldIntercept(boolean intercept) {
        shouldIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1e085b7103cfc107fa789028e2a9beaf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1e085b7103cfc107fa789028e2a9beaf")).booleanValue();
        }
        try {
            // When shouldIntercept is true the base call is skipped and control falls through to
            // the final return false.
            if (!shouldIntercept) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
