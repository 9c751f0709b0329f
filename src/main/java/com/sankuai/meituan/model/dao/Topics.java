/*
 * Holds a byte array payload together with a string key and a Long last-modified value. The public
 * three-argument constructor sets all three fields, while the no-argument constructor leaves them
 * null. The getters and setters are private, so code in the same package reads and writes the
 * package-private fields directly.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Topics {

    public static ChangeQuickRedirect changeQuickRedirect;

    String uriKey;

    byte[] data;

    Long lastModified;


    public Topics() {
    }

    /**
     * Sets only uriKey, which leaves data and lastModified null.
     */
    private Topics(String uriKey) {
        Object[] args = {uriKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3ded424c4c17b5e085c1dcc232771354", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3ded424c4c17b5e085c1dcc232771354");
        } else {
            this.uriKey = uriKey;
        }
    }

    public Topics(String uriKey, byte[] data, Long lastModified) {
        Object[] args = {uriKey, data, lastModified};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support, accessDispatch runs and the return skips the field
        // assignments below.
        if (PatchProxy.isSupport(args, this, redirect, false, "1e3bcdb364dbabacefd4016ccca7e506", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1e3bcdb364dbabacefd4016ccca7e506");
            return;
        }
        this.uriKey = uriKey;
        this.data = data;
        this.lastModified = lastModified;
    }

    private String getUriKey() {
        return this.uriKey;
    }

    private void setUriKey(String uriKey) {
        this.uriKey = uriKey;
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
