/*
 * Holds one cached record: a string key, a raw byte-array payload and a nullable last-modified
 * timestamp. The fields are package-private while the accessors are private, so other classes in
 * this package read and write the fields directly. The constructors skip their assignments when
 * PatchProxy reports a redirect, which leaves the fields null.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Categories {
    public static ChangeQuickRedirect changeQuickRedirect;
    String key;
    /**
     * The constructor stores the array reference it is given, so later changes to that array show
     * through here.
     */
    byte[] data;
    Long lastModified;

    public Categories() {
    }

    /**
     * Sets only the key; data and lastModified stay null.
     */
    private Categories(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "ea5716da104f28d38293b6c7ecce8295", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "ea5716da104f28d38293b6c7ecce8295");
        } else {
            this.key = key;
        }
    }

    /**
     * When the redirect applies, the method returns before assigning anything, so all three fields
     * remain null.
     */
    public Categories(String key, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "26f219e64f5b783b4c04e638a00ecf04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "26f219e64f5b783b4c04e638a00ecf04");
            return;
        }
        this.key = key;
        this.data = data;
        this.lastModified = lastModified;
    }

    private String getKey() {
        return this.key;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private byte[] getData() {
        return this.data;
    }

    private void setData(byte[] data) {
        this.data = data;
    }

    private Long getLastModified() {
        return this.lastModified;
    }

    private void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
