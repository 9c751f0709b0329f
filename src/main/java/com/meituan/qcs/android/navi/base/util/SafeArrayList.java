package com.meituan.qcs.android.navi.base.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList whose get gives null for an index out of range instead of throwing.
 */
public class SafeArrayList<E> extends ArrayList<E> {

    public SafeArrayList() {
        super();
    }

    public SafeArrayList(Collection<? extends E> c) {
        super(c);
    }

    @Override
    public E get(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        return super.get(index);
    }
}
