/*
 * Holds a single byte array. add and append both replace it rather than concatenating, and
 * getContent returns the stored reference itself, so later writes into that array show through.
 */
package com.priveto.android.cache.memory.content;

import com.priveto.android.cache.memory.BaseMemoryCache;

public class ByteArrayContent extends BaseMemoryCache<byte[], byte[], Object> {
    private byte[] bytes;

    @Override
    public byte[] getContent() {
        return getBytes();
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void add(byte[] bytes) {
        setBytes(bytes);
    }

    @Override
    public void append(byte[] bytes) {
        setBytes(bytes);
    }
}
