package com.sankuai.xm.login.net.mempool.heap;

/**
 * Hands out blocks of a heap; null when the heap is used up.
 */
public final class HeapAllocator {
    private final MemoryHeap heap;

    public HeapAllocator(MemoryHeap heap) {
        this.heap = heap;
    }

    public byte[] allocate() {
        return heap.take();
    }
}
