package com.sankuai.xm.login.net.mempool.heap;

import java.util.ArrayDeque;

/**
 * A fixed amount of memory cut into equal blocks for the link's buffers.
 */
public final class MemoryHeap {
    public final int size;
    public final int blockSize;
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();
    private int created;

    public MemoryHeap(int size, int blockSize) {
        this.size = size;
        this.blockSize = blockSize;
    }

    synchronized byte[] take() {
        byte[] block = free.poll();
        if (block == null && (created + 1) * blockSize <= size) {
            created++;
            block = new byte[blockSize];
        }
        return block;
    }

    synchronized void give(byte[] block) {
        if (block != null && block.length == blockSize) {
            free.push(block);
        }
    }
}
