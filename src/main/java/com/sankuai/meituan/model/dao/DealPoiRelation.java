/*
 * Holds a string key, a nullable boxed poiId and a primitive dealId in package-private fields, so
 * code in the same package can read and set them directly. Only setDealId and the two
 * argument-taking constructors consult PatchProxy; the accessors, setters and no-argument
 * constructor assign or return directly.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealPoiRelation {
    public static ChangeQuickRedirect changeQuickRedirect;
    long dealId;
    String key;
    /**
     * Boxed so poiId can be null, while dealId always has a value, defaulting to 0.
     */
    Long poiId;

    /**
     * Leaves key and poiId null and dealId 0.
     */
    public DealPoiRelation() {
    }

    private String getKey() {
        return this.key;
    }

    private void setKey(String str) {
        this.key = str;
    }

    private Long getPoiId() {
        return this.poiId;
    }

    private void setPoiId(Long poiId) {
        this.poiId = poiId;
    }

    private long getDealId() {
        return this.dealId;
    }

    /**
     * When a patch handles the call, the field is left untouched here.
     */
    private void setDealId(long dealId) {
        ChangeQuickRedirect changeQuickRedirect = DealPoiRelation.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dealId)}, this, changeQuickRedirect, false, "3bf536db766b13a28d4fcd6a4759e22b");
        } else {
            this.dealId = dealId;
        }
    }

    /**
     * Sets only the key; poiId stays null and dealId 0.
     */
    private DealPoiRelation(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "5424291ae5c4359c97a512da8576a79c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "5424291ae5c4359c97a512da8576a79c");
        } else {
            this.key = str;
        }
    }

    public DealPoiRelation(String str, Long poiId, long dealId) {
        // If a patch handles construction, the return skips all three assignments, so the fields
        // hold whatever the patch set, or their defaults.
        if (PatchProxy.isSupport(new Object[]{str, poiId, new Long(dealId)}, this, changeQuickRedirect, false, "ae7c598a5e7b182093eb2d0241984bd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, poiId, new Long(dealId)}, this, changeQuickRedirect, false, "ae7c598a5e7b182093eb2d0241984bd5");
            return;
        }
        this.key = str;
        this.poiId = poiId;
        this.dealId = dealId;
    }
}
