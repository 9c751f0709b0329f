/*
 * Implements DataBuffer with no storage: appends and reset are ignored, and copy returns null
 * rather than another buffer, so callers must check its result.
 */
package com.priveto.android.cache.memory;

import android.support.annotation.Nullable;

import com.priveto.android.cache.memory.data.DataBuffer;

public class NullDataBuffer<I, O, K> implements DataBuffer<I, O, K> {

    @Override
    public DataBuffer<I, O, K> copy() {
        return null;
    }

    @Override
    public void append(@Nullable I data) {

    }

    @Override
    public void append(@Nullable I data, long captureTime) {

    }

    @Override
    public void reset() {

    }

}
