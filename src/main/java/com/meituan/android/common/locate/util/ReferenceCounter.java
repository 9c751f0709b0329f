/*
 * Reference-counts users of some start/stop work. increase calls onStart on the first reference,
 * and decrease calls onStop when the count falls back to zero. getTag prefixes each log line so
 * that separate counters can be told apart.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ReferenceCounter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Number of outstanding references. It never goes below zero because decrease refuses to lower
     * it at zero.
     */
    private int count;

    public abstract String getTag();

    public abstract void onStart();

    public abstract void onStop();

    public void increase() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "61770f24218f49c51536a0380ea73f64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "61770f24218f49c51536a0380ea73f64");
            return;
        }
        // The tag is joined to the text with no separator, so a tag of "GPS:" logs "GPS:increase".
        LogUtils.log(getTag() + "increase");
        int newCount = this.count + 1;
        this.count = newCount;
        // First reference starts the underlying work
        if (newCount == 1) {
            LogUtils.log(getTag() + "onStart");
            onStart();
        }
    }

    /**
     * Returns true only when a reference was actually released; at count 0 it returns false and
     * calls nothing. Example: increase, increase, decrease, decrease gives one onStart, one onStop
     * on the second decrease, and a third decrease returns false.
     */
    public boolean decrease() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "9e42964eb520821c4433b8ab8ff76747", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, redirect, false, "9e42964eb520821c4433b8ab8ff76747");
        }
        LogUtils.log(getTag() + "decrease");
        int i = this.count;
        if (i == 0) {
            return false;
        }
        this.count = i - 1;
        // Last reference released stops the underlying work
        if (this.count == 0) {
            LogUtils.log(getTag() + "onStop");
            onStop();
        }
        return true;
    }

    public ReferenceCounter() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "2b8c8ace73bc135846c0a06a08a3d717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "2b8c8ace73bc135846c0a06a08a3d717");
        } else {
            this.count = 0;
        }
    }
}
