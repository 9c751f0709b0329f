/*
 * Holds one record as a string key, a byte-array payload and a nullable Long. The fields are
 * package-private, so code in the same package reads and writes them directly, while the getters
 * and setters are private.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DailyRecommend {
    /**
     * Passed to PatchProxy.isSupport by the patchable constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String key;
    byte[] data;
    Long lastModified;

    public DailyRecommend() {
    }

    /**
     * When a patch takes the call, the constructor returns early and key stays null.
     */
    private DailyRecommend(String key) {
        Object[] params = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "27b5f1a8147c30e9949b9ed8afcf150b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "27b5f1a8147c30e9949b9ed8afcf150b");
            return;
        }
        this.key = key;
    }

    /**
     * Stores the array reference as given, without copying it. A patched call leaves all three
     * fields null.
     */
    public DailyRecommend(String key, byte[] data, Long lastModified) {
        Object[] params = {key, data, lastModified};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "244253467e44e0e33c6e4463c1c900d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "244253467e44e0e33c6e4463c1c900d8");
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
