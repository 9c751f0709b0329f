package com.sankuai.xm.login.net.mempool.heap;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The link's buffer pool: a heap with its allocator and recycler, set up when the connection
 * client starts. The handler decides what happens when the heap is used up.
 */
public final class HeapPool {
    public static ChangeQuickRedirect patchRedirect;

    private static final HeapPool INSTANCE = new HeapPool();

    /** When the heap is used up: a plain array outside the heap. */
    public interface Handler {
        byte[] onExhausted(int blockSize);
    }

    public static class DefaultHandler implements Handler {
        @Override
        public byte[] onExhausted(int blockSize) {
            return new byte[blockSize];
        }
    }

    public MemoryHeap heap;
    public HeapAllocator allocator;
    public HeapRecycler recycler;
    public Handler handler;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    private HeapPool() {
    }

    public static HeapPool getInstance() {
        return INSTANCE;
    }

    /** A block: from the heap, or from the handler when the heap is used up. */
    public synchronized byte[] obtain() {
        byte[] block = allocator == null ? null : allocator.allocate();
        return block != null ? block : handler != null ? handler.onExhausted(heap == null ? 4096 : heap.blockSize) : new byte[4096];
    }

    public synchronized void release(byte[] block) {
        if (recycler != null) {
            recycler.recycle(block);
        }
    }
}
