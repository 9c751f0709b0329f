package com.meituan.sankuai.navisdk_ui.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of reusable objects: get takes a free one (or creates one), set gives one back for reuse,
 * clear drops the free ones.
 */
public abstract class ObjectPool<T> {
    private final List<T> mFree = new ArrayList<>();

    public abstract T create();

    public T get() {
        synchronized (mFree) {
            if (!mFree.isEmpty()) {
                return mFree.remove(mFree.size() - 1);
            }
        }
        return create();
    }

    public void set(T item) {
        if (item == null) {
            return;
        }
        synchronized (mFree) {
            mFree.add(item);
        }
    }

    public void clear() {
        synchronized (mFree) {
            mFree.clear();
        }
    }
}
