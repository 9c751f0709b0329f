/*
 * Reference-counts users of a resource that subclasses start and stop. Each increase adds a user
 * and each decrease removes one. onStart runs only when the count goes from 0 to 1, and onStop
 * only when it falls back to 0. Callers pair every increase with a decrease.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class UsedCountManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Outstanding increase calls not yet matched by a decrease; it never goes below zero because
     * decrease refuses to go past it.
     */
    private int UseCount;

    public UsedCountManager() {
        // When a patch redirect is registered, the dispatched body replaces this one; otherwise
        // the count starts at zero.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8c1d8d5191e5a10efb67d78c6a5d215", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8c1d8d5191e5a10efb67d78c6a5d215");
        } else {
            UseCount = 0;
        }
    }

    /**
     * 获取对应使用
     */
    public int getUseCount() {
        return UseCount;
    }

    /**
     * 增加使用，当从0->1时，会调用onstart
     */
    public void increase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e30daaa0dfdff38130b5c251e73edd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e30daaa0dfdff38130b5c251e73edd1");
            return;
        }
        LogUtils.d(getName() + "increase");
        UseCount++;
        // Only the first user starts the resource, e.g. three increases in a row call onStart
        // once.
        if (UseCount == 1) {
            LogUtils.d(getName() + "onStart");
            onStart();
        }
    }

    /**
     * 减少使用，当从1->0，会调用onstop
     *
     * @return 如果用量成功减少返回ture，否则返回false
     */
    public boolean decrease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ea870e20f5615c3713c3a81ffeb9071", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ea870e20f5615c3713c3a81ffeb9071");
        }
        LogUtils.d(getName() + "decrease");
        // At zero an unmatched decrease returns false without calling onStop, e.g. count 1 gives
        // onStop and true, then a second call gives false.
        if (UseCount != 0) {
            UseCount--;
            if (UseCount == 0) {
                LogUtils.d(getName() + "onStop");
                onStop();
            }
            return true;
        }
        return false;
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract String getName();
}
