package com.meituan.qcs.r.module.widgets;

/**
 * Callbacks of the side index bar of an {@link IndexRecyclerView}.
 */
public final class IndexBar {

    private IndexBar() {
    }

    /** Told while a finger moves over the bar, and when the touch ends. */
    public interface OnScrollToPositionListener {
        /** The highlighted entry (0-based) of the bar. */
        void onIndexChanged(int index);

        void onScrollFinished();
    }
}
