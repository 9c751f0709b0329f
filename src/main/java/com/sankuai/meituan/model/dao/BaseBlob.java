/*
 * Holds one byte array under a string key, together with a nullable Long timestamp, as the row
 * type that BaseBlobDao stores in the 'BaseBlob' table. BaseBlobDao reads and writes the
 * package-private fields directly; the accessors here are private. The three-argument constructor
 * sets the fields in the same key, data, lastModified order as the table's columns.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseBlob {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array reference is kept as given; nothing here copies it.
     */
    byte[] data;
    String key;
    /**
     * Being a Long, the timestamp can be null, which maps to SQL NULL in LAST_MODIFIED.
     */
    Long lastModified;

    private byte[] getData() {
        return this.data;
    }

    private String getKey() {
        return this.key;
    }

    private Long getLastModified() {
        return this.lastModified;
    }

    private void setData(byte[] data) {
        this.data = data;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Leaves all fields null until they are set, for example by BaseBlobDao.readEntity(cursor,
     * baseBlob, offset).
     */
    public BaseBlob() {
    }

    private BaseBlob(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "19465aa5ea7afa7441e7eaaddb9ae1a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "19465aa5ea7afa7441e7eaaddb9ae1a0");
        } else {
            this.key = key;
        }
    }

    public BaseBlob(String key, byte[] data, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "a9713cdbb8bd23b4cc1190f8ed6d598f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, data, lastModified}, this, changeQuickRedirect, false, "a9713cdbb8bd23b4cc1190f8ed6d598f");
            return;
        }
        this.key = key;
        this.data = data;
        this.lastModified = lastModified;
    }
}
