/*
 * Holds one cached filter-count record: a text key, an opaque byte payload and a nullable
 * modification time. Its fields are package-private, so classes in this package read and write
 * them directly, while the getters and setters stay private.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterCount {

    public static ChangeQuickRedirect changeQuickRedirect;
    String keyId;
    /**
     * The byte array is stored by reference; the constructor and setter keep the array they are
     * given.
     */
    byte[] data;
    Long lastModified;

    public FilterCount() {
    }

    /**
     * Sets only the key, leaving data and lastModified null.
     */
    private FilterCount(String keyId) {
        Object[] objArr = {keyId};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "011ea79599ea976819a190998288ae08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "011ea79599ea976819a190998288ae08");
        } else {
            this.keyId = keyId;
        }
    }

    public FilterCount(String keyId, byte[] data, Long lastModified) {
        Object[] objArr = {keyId, data, lastModified};
        // If a patch is reported, none of the three fields is assigned and the object keeps the
        // values left by its field initializers.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "13f956333bb9f07ae22cd18c1002fc2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "13f956333bb9f07ae22cd18c1002fc2d");
        } else {
            this.keyId = keyId;
            this.data = data;
            this.lastModified = lastModified;
        }
    }

    /**
     * Private, so callers outside this class use the package-private field instead.
     */
    private String getKeyId() {
        return keyId;
    }

    private void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    private byte[] getData() {
        return data;
    }

    private void setData(byte[] data) {
        this.data = data;
    }

    private Long getLastModified() {
        return lastModified;
    }

    private void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

}
