/*
 * Maps each flat adapter position onto a section and an offset within it, using only the
 * per-section counts that subclasses supply through getSectionCount and getItemCountInSection.
 * Positions number items only; the first item of each non-empty section is treated as its header
 * position. RecyclerView's calls to getItemViewType and getItemId drive lookups that first read
 * sparse-array caches and, on a miss, scan the sections from 0 while recording each section's
 * start position. Once attached to a RecyclerView, a data observer clears the caches on a full
 * data-set change. The class declares StickyRecyclerHeadersAdapter but leaves its methods, like
 * the view-holder methods, to subclasses.
 */
package com.meituan.qcs.r.android.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements StickyRecyclerHeadersAdapter<VH> {
    public static ChangeQuickRedirect redirectTarget;
    private int currentSectionIndex;
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Holds -1 from construction and invalidateCache; nothing in this class assigns another value.
     */
    protected int cachedSectionCount;
    /**
     * Sum of all section counts, filled lazily by getItemCount; -1 means not yet computed.
     */
    protected int cachedItemCount;
    /**
     * Position to offset inside its section, written only by computeOffsetInSection.
     */
    protected SparseIntArray positionToSectionOffset;
    /**
     * Position to section index, written only by computeSectionForPosition.
     */
    protected SparseIntArray positionToSection;
    /**
     * Section index to its first flat position; the scans fill keys from 0 upward in order, so an
     * entry's index equals its section number.
     */
    protected SparseIntArray sectionStartPositions;

    /**
     * Count for section i, expected to be zero or more; the scans add these counts to get each
     * start position, and only counts above zero make a section non-empty.
     */
    public abstract int getItemCountInSection(int i);

    public abstract int getSectionCount();

    public SectionedAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "adba68481306f15e3c8b5ae70d5dd131", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "adba68481306f15e3c8b5ae70d5dd131", new Class[0], Void.TYPE);
        } else {
            this.currentSectionIndex = -1;
            // Registered while attached to a RecyclerView. Only onChanged, the full data-set
            // change callback, is overridden; range callbacks such as onItemRangeInserted keep the
            // default behaviour and leave the caches as they are.
            this.dataObserver = new RecyclerView.AdapterDataObserver() {
                public static ChangeQuickRedirect redirectTarget;

                @Override
                public void onChanged() {
                    if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "567469f5d346d57b694277f58911fc1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "567469f5d346d57b694277f58911fc1d", new Class[0], Void.TYPE);
                    } else {
                        super.onChanged();
                        // Runs after super so the cache is dropped whenever notifyDataSetChanged
                        // reaches this observer.
                        SectionedAdapter.this.invalidateCache();
                    }
                }
            };
            this.positionToSectionOffset = new SparseIntArray();
            this.positionToSection = new SparseIntArray();
            this.sectionStartPositions = new SparseIntArray();
            // -1 marks both counts as not computed, matching the check in getItemCount.
            this.cachedSectionCount = -1;
            this.cachedItemCount = -1;
        }
    }

    /**
     * Clears all three maps and resets both counts, so the next lookups rescan through
     * getSectionCount and getItemCountInSection. Code that changes section data without a
     * full-change notification must call it for later lookups to reflect the change.
     */
    public final void invalidateCache() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "92ccd91f3064d0a0890345d4b358ede2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "92ccd91f3064d0a0890345d4b358ede2", new Class[0], Void.TYPE);
        } else {
            this.positionToSectionOffset.clear();
            this.positionToSection.clear();
            this.sectionStartPositions.clear();
            this.cachedSectionCount = -1;
            this.cachedItemCount = -1;
        }
    }

    public final int getSectionForPosition(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "d3b75157895498ca14b8de9d28fd2471", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "d3b75157895498ca14b8de9d28fd2471", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // -1 is the miss marker, since no real section index is negative; on a miss,
        // computeSectionForPosition scans and caches the result.
        int i2 = this.positionToSection.get(i, -1);
        return i2 == -1 ? computeSectionForPosition(i) : i2;
    }

    public final int getOffsetInSection(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "3673fba4bca6749446c2d7dc5c255f51", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "3673fba4bca6749446c2d7dc5c255f51", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Integer.MIN_VALUE marks a miss here, and computeOffsetInSection fills the cache when the
        // position falls inside some section.
        int i2 = this.positionToSectionOffset.get(i, Integer.MIN_VALUE);
        return i2 == Integer.MIN_VALUE ? computeOffsetInSection(i) : i2;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "7ddc01846b469dbb2920daffb7f57b50", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "7ddc01846b469dbb2920daffb7f57b50", new Class[0], Integer.TYPE)).intValue();
        } else if (this.cachedItemCount != -1) {
            return this.cachedItemCount;
        } else {
            // A second redirect check guards the summation itself, separate from the check on the
            // whole method.
            if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "4f41f5367cc74ba6bb948b76626395d0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "4f41f5367cc74ba6bb948b76626395d0", new Class[0], Integer.TYPE)).intValue();
            }
            int i = 0;
            // With counts [2, 0, 3] the loop sums to 5, which is cached and returned; with no
            // sections the total is 0.
            for (int i2 = 0; i2 < getSectionCount(); i2++) {
                i += getItemCountInSection(i2);
            }
            this.cachedItemCount = i;
            return i;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, redirectTarget, false, "1fabe493b23543d01ba7f28556c81214", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, redirectTarget, false, "1fabe493b23543d01ba7f28556c81214", new Class[]{RecyclerView.class}, Void.TYPE);
        } else {
            super.onAttachedToRecyclerView(recyclerView);
            // Pairs with the unregister in onDetachedFromRecyclerView, so the observer is
            // registered once per attachment.
            registerAdapterDataObserver(this.dataObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, redirectTarget, false, "429225f09b6159c8961d39d0f9bf0c5a", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, redirectTarget, false, "429225f09b6159c8961d39d0f9bf0c5a", new Class[]{RecyclerView.class}, Void.TYPE);
        } else {
            super.onDetachedFromRecyclerView(recyclerView);
            unregisterAdapterDataObserver(this.dataObserver);
        }
    }

    // Header positions get view type 0, regular items view type 1; the lookups fill the caches
    @Override
    public final int getItemViewType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "336b4472771c7c7db0e448949af09cce", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "336b4472771c7c7db0e448949af09cce", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (isHeaderPosition(i)) {
            getSectionForPosition(i);
            return 0;
        } else {
            getSectionForPosition(i);
            getOffsetInSection(i);
            return 1;
        }
    }

    // A position is a header when it starts a non-empty section
    private boolean isHeaderPosition(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "e1dcc7deec6329909c4666c76c46da31", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "e1dcc7deec6329909c4666c76c46da31", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // indexOfValue returns the first entry holding i. When an empty section shares that start
        // with the next one, the check fails and computeIsHeader decides: with counts [2, 0, 3],
        // starts are {0:0, 1:2, 2:2}, so position 2 finds empty section 1, then the scan returns
        // true at section 2.
        if (this.sectionStartPositions.indexOfValue(i) >= 0 && hasItemsInSection(this.sectionStartPositions.indexOfValue(i))) {
            return true;
        }
        return computeIsHeader(i);
    }

    /**
     * Walks sections in order with a running start position, recording each start, and stops at
     * the first section that starts at i and has items. Returns false when no section qualifies,
     * including for positions past the end.
     */
    private boolean computeIsHeader(int i) {
        boolean z;
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "96c5328731c5141b424b0b1c5f6d7901", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "96c5328731c5141b424b0b1c5f6d7901", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        int i2 = 0;
        int i3 = 0;
        while (true) {
            if (i2 >= getSectionCount()) {
                z = false;
                break;
            }
            // SparseIntArray.append acts like put when the key is not larger than the last key, so
            // repeated scans overwrite entries rather than duplicating them.
            this.sectionStartPositions.append(i2, i3);
            int itemCountInSection = getItemCountInSection(i2) + i3;
            if (i == i3 && hasItemsInSection(i2)) {
                z = true;
                break;
            }
            i2++;
            i3 = itemCountInSection;
        }
        return z;
    }

    /**
     * Finds the section whose half-open range [start, start + count) holds i; empty sections have
     * equal ends and never match. With counts [2, 0, 3] and i = 3, the ranges are [0,2), [2,2) and
     * [2,5), so the result is 2.
     */
    private int computeSectionForPosition(int i) {
        int i2 = 0;
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "ca7ff188777cdb0538a54477bef282e0", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "ca7ff188777cdb0538a54477bef282e0", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int i3 = 0;
        while (true) {
            if (i2 >= getSectionCount()) {
                break;
            }
            this.sectionStartPositions.append(i2, i3);
            int itemCountInSection = getItemCountInSection(i2) + i3;
            if (i >= i3 && i < itemCountInSection) {
                this.positionToSection.append(i, i2);
                return i2;
            }
            i2++;
            i3 = itemCountInSection;
        }
        // Positions outside every range, such as negative ones or ones at or past the total, fall
        // back to section 0 and are not cached.
        return 0;
    }

    /**
     * Runs the same range scan as computeSectionForPosition but returns i minus the matching
     * section's start: with counts [2, 0, 3] and i = 3, the start is 2 and the offset is 1.
     */
    private int computeOffsetInSection(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "0566505af5bd165e2115e242c3c82fea", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "0566505af5bd165e2115e242c3c82fea", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int i2 = 0;
        int i3 = 0;
        while (i2 < getSectionCount()) {
            this.sectionStartPositions.append(i2, i3);
            int itemCountInSection = getItemCountInSection(i2) + i3;
            if (i >= i3 && i < itemCountInSection) {
                int i4 = i - i3;
                this.positionToSectionOffset.append(i, i4);
                return i4;
            }
            i2++;
            i3 = itemCountInSection;
        }
        // An out-of-range position yields offset 0 and leaves the cache unchanged.
        return 0;
    }

    /**
     * Adds the offset and the counts of sections 0 through section-1.
     * With counts [2, 0, 3], section 2 and offset 1 give 1 + 0 + 2 = 3.
     */
    private int computeAdapterPosition(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, redirectTarget, false, "ac598bbe2a06211bbc22870c8061bd62", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, redirectTarget, false, "ac598bbe2a06211bbc22870c8061bd62", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int i3 = 0;
        for (int i4 = i; i4 >= 0; i4--) {
            if (i4 == i) {
                i3 += i2;
            } else {
                i3 += getItemCountInSection(i4);
            }
        }
        return i3;
    }

    @Override
    public final long getItemId(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "d4b3bc96ac641e0ff58e9eee5de62867", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "d4b3bc96ac641e0ff58e9eee5de62867", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Both lookups may scan and fill their caches before the id is computed.
        int sectionForPosition = getSectionForPosition(i);
        int offsetInSection = getOffsetInSection(i);
        // A second redirect check covers the id computation from section and offset, apart from
        // the check on the whole method.
        if (PatchProxy.isSupport(new Object[]{new Integer(sectionForPosition), new Integer(offsetInSection)}, this, redirectTarget, false, "f54337bdb4c52de2408bdf97edf26bc1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(sectionForPosition), new Integer(offsetInSection)}, this, redirectTarget, false, "f54337bdb4c52de2408bdf97edf26bc1", new Class[]{Integer.TYPE, Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Rebuilding the position from its section and offset gives back the same number for any
        // in-range position: position 3 with counts [2, 0, 3] maps to section 2, offset 1, and
        // then to 3. Out-of-range positions map to section 0, offset 0 and id 0.
        return (long) computeAdapterPosition(sectionForPosition, offsetInSection);
    }

    private boolean hasItemsInSection(int i) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirectTarget, false, "1e6cdb61bce1adc0f5bf692292db7b36", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            // Only a count above zero counts as having items, so zero and negative counts both
            // mark the section empty.
            return getItemCountInSection(i) > 0;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, redirectTarget, false, "1e6cdb61bce1adc0f5bf692292db7b36", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
    }
}
