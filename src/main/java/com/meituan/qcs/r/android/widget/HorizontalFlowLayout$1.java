package com.meituan.qcs.r.android.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Replays a measure with the stored specs. layout and both specs must be set before run, and this
 * call alone does no layout pass.
 */
public class HorizontalFlowLayout$1 implements Runnable {
    public static ChangeQuickRedirect redirect;
    public HorizontalFlowLayout layout;
    public int widthMeasureSpec;
    public int heightMeasureSpec;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c6eb6387c791ae0b14d1725bfe42d7ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c6eb6387c791ae0b14d1725bfe42d7ee", new Class[0], Void.TYPE);
        } else {
            layout.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
