/*
 * Holds one request record made of a uriKey, a poiIds string, an extras string and a Long
 * lastModified, stored in package-private fields that same-package code reads and writes directly,
 * since every getter and setter is private. The public four-argument constructor fills all fields,
 * while the public no-argument one leaves them null. Both argument-taking constructors defer to
 * PatchProxy.accessDispatch when a redirect applies, and then assign nothing themselves.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiRequest() {
    }

    String uriKey;
    String poiIds;
    String extras;
    Long lastModified;

    /**
     * Sets only uriKey and leaves the other three fields null; it can be called only from inside
     * this class.
     */
    private PoiRequest(String uriKey) {
        if (!PatchProxy.isSupport(new Object[]{uriKey}, this, changeQuickRedirect, false, "59c63b2c10c2c6205c0bbffee938388f", 4611686018427387904L)) {
            this.uriKey = uriKey;
        } else {
            PatchProxy.accessDispatch(new Object[]{uriKey}, this, changeQuickRedirect, false, "59c63b2c10c2c6205c0bbffee938388f");
        }
    }

    public PoiRequest(String uriKey, String poiIds, String extras, Long lastModified) {
        // Arguments are stored as given, with no null checks, so any of the four fields may end up
        // null.
        if (!PatchProxy.isSupport(new Object[]{uriKey, poiIds, extras, lastModified}, this, changeQuickRedirect, false, "42784666fa61b923d5c744c9b7135c0e", 4611686018427387904L)) {
            this.uriKey = uriKey;
            this.poiIds = poiIds;
            this.extras = extras;
            this.lastModified = lastModified;
        } else {
            PatchProxy.accessDispatch(new Object[]{uriKey, poiIds, extras, lastModified}, this, changeQuickRedirect, false, "42784666fa61b923d5c744c9b7135c0e");
        }
    }



    private String getUriKey() {
        return uriKey;
    }

    private void setUriKey(String uriKey) {
        this.uriKey = uriKey;
    }

    private String getPoiIds() {
        return poiIds;
    }

    private void setPoiIds(String poiIds) {
        this.poiIds = poiIds;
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
