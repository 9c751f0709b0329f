/*
 * Holds a request record of a URI key, a deal-id string, an extras string and a lastModified
 * value, with private accessors for each field. Both constructors that take arguments first ask
 * PatchProxy whether a patch replaces them; if so, the fields are left unassigned unless the patch
 * sets them.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    String uriKey;
    String dealIds;
    String extras;
    /**
     * Boxed, so a record may have no lastModified value at all.
     */
    Long lastModified;

    /**
     * Has no patch check and leaves every field null.
     */
    public DealRequest() {
    }

    private DealRequest(String key) {
        // When a patch is supported the assignment below is skipped, so uriKey stays null unless
        // the patch sets it.
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "d6279f51bb45c00735bab551fa62561e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "d6279f51bb45c00735bab551fa62561e");
        } else {
            this.uriKey = key;
        }
    }

    public DealRequest(String uriKey, String dealIds, String extras, Long lastModified) {
        // If a patch handles this call, none of the four fields is assigned here.
        if (PatchProxy.isSupport(new Object[]{uriKey, dealIds, extras, lastModified}, this, changeQuickRedirect, false, "63a138d16923f06653239c90d4f172fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uriKey, dealIds, extras, lastModified}, this, changeQuickRedirect, false, "63a138d16923f06653239c90d4f172fb");
        } else {
            this.uriKey = uriKey;
            this.dealIds = dealIds;
            this.extras = extras;
            this.lastModified = lastModified;
        }
    }

    private String getUriKey() {
        return uriKey;
    }

    private void setUriKey(String key) {
        this.uriKey = key;
    }

    private String getDealIds() {
        return dealIds;
    }

    private void setDealIds(String dealIds) {
        this.dealIds = dealIds;
    }

    private String getExtras() {
        return extras;
    }

    private void setExtras(String extras) {
        this.extras = extras;
    }

    private Long getLastModified() {
        return lastModified;
    }

    private void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

}
