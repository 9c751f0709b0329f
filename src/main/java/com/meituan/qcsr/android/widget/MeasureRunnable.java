/*
 * Calls measure on the stored HorizontalFlowLayout with the stored width and height specs; layout
 * and both specs must be assigned before run.
 */
package com.meituan.qcsr.android.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasureRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    int widthMeasureSpec;
    int heightMeasureSpec;
    HorizontalFlowLayout layout;

    @Override
    public void run() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7452)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7452);
        } else {
            this.layout.measure(this.widthMeasureSpec, this.heightMeasureSpec);
        }
    }
}
