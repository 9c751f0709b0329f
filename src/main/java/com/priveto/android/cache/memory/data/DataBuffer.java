/*
 * Contract for a buffer that takes items with an optional capture time and can copy and reset
 * itself.
 */
package com.priveto.android.cache.memory.data;

import android.support.annotation.Nullable;

public interface DataBuffer<I, O, K> {

    public DataBuffer<I, O, K> copy();

    public void append(@Nullable I data);

    public void append(@Nullable I data, long captureTime);

    public void reset();

}
