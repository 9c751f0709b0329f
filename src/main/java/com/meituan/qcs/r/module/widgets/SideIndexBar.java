package com.meituan.qcs.r.module.widgets;

import java.util.List;

/**
 * The side index of an {@link IndexRecyclerView}: the entries a list offers (a label and the
 * adapter position it jumps to) and the source that supplies them.
 */
public final class SideIndexBar {

    private SideIndexBar() {
    }

    /** One entry of the bar: its label and the adapter position it jumps to. */
    public static class SideIndex {
        public final String text;
        public final int position;

        public SideIndex(String text, int position) {
            this.text = text;
            this.position = position;
        }
    }

    /**
     * Supplies the entries, and tells which group a list position belongs to. Group 0 has no
     * entry, so entry i stands for group i + 1.
     */
    public interface IndexSource {
        List<SideIndex> getSideIndexes();

        int getGroupIndex(int position);
    }
}
