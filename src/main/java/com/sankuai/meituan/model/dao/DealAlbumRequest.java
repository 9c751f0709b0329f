/*
 * Holds an id and a lastModified value as boxed Longs, so either can be null. From outside the
 * class, only the no-arg constructor and the two-argument constructor can be called. The
 * one-argument constructor and all accessors are private, so other classes can reach the values
 * only through the package-private fields.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealAlbumRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    Long id;
    Long lastModified;

    /**
     * Leaves lastModified null.
     */
    private DealAlbumRequest(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "c267f66824a738113c6a8da827cb4a25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "c267f66824a738113c6a8da827cb4a25");
        } else {
            this.id = id;
        }
    }

    /**
     * Both fields start as null.
     */
    public DealAlbumRequest() {
    }

    public DealAlbumRequest(Long id, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{id, lastModified}, this, changeQuickRedirect, false, "dcc16ab6d73e122ec0d1eb88dc5007d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, lastModified}, this, changeQuickRedirect, false, "dcc16ab6d73e122ec0d1eb88dc5007d6");
            // When a patch handles the call, this return skips both assignments, so both fields
            // stay null.
            return;
        }
        this.id = id;
        this.lastModified = lastModified;
    }

    private Long getId() {
        return this.id;
    }

    private void setId(Long id) {
        this.id = id;
    }

    private Long getLastModified() {
        return this.lastModified;
    }

    private void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }
}
