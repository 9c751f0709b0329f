package com.sankuai.xm.login.net.mempool.heap;

/**
 * Takes blocks back into their heap.
 */
public final class HeapRecycler {
    private final MemoryHeap heap;

    public HeapRecycler(MemoryHeap heap) {
        this.heap = heap;
    }

    public void recycle(byte[] block) {
        heap.give(block);
    }
}
