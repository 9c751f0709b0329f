/*
 * Holds a byte array, a uri string, a uriKey string and a Long lastModified, with one public
 * constructor that sets all four and one that leaves them null.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealFilters {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly.
     */
    byte[] data;
    String uri;
    String uriKey;
    Long lastModified;

    /**
     * No patch check runs here; every field starts out null.
     */
    public DealFilters() {

    }

    private DealFilters(String uriKey) {
        Object[] args = {uriKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2ae5aa0b335657f0d2c3ddafaa00e211", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2ae5aa0b335657f0d2c3ddafaa00e211");
            return;
        }
        this.uriKey = uriKey;
    }

    /**
     * Stores each argument as given, including the caller's data array, so later changes to that
     * array show through this object. When the patch check passes, the return skips all four
     * assignments.
     */
    public DealFilters(String uriKey, String uri, byte[] data, Long lastModified) {
        Object[] args = {uriKey, uri, data, lastModified};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e67d1b62b631d8b71617be0f98d61686", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e67d1b62b631d8b71617be0f98d61686");
            return;
        }
        this.uriKey = uriKey;
        this.uri = uri;
        this.data = data;
        this.lastModified = lastModified;
    }

    private String getUriKey() {
        return this.uriKey;
    }

    private void setUriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    private String getUri() {
        return this.uri;
    }

    private void setUri(String uri) {
        this.uri = uri;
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
