/*
 * Map that keeps at most five entries and drops the least recently used one when an insertion
 * pushes it past that. The constructor turns on access order in LinkedHashMap, so reads and writes
 * move an entry to the end, and removeEldestEntry, called by LinkedHashMap after each insertion,
 * evicts the head once the size exceeds capacity.
 */
package com.meituan.qcs.r.module.xvoice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class XvoiceLruMap<K, V> extends LinkedHashMap<K, V> implements Map<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Static, so the limit is shared by every instance.
     */
    private static int capacity = 5;

    public XvoiceLruMap() {
        super(16, 0.75F, true);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5249ecbf2a93ae79fec3c70585705ec8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5249ecbf2a93ae79fec3c70585705ec8");
        }
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (PatchProxy.isSupport(new Object[]{eldest}, this, changeQuickRedirect, false, "aa879cbd30237442a4d140840e76579f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{eldest}, this, changeQuickRedirect, false, "aa879cbd30237442a4d140840e76579f")).booleanValue();
        }
        // Example: put A to E, get A, then put F; the order is B C D E A F, the size 6 is over 5,
        // so B is removed.
        return size() > capacity;
    }
}
