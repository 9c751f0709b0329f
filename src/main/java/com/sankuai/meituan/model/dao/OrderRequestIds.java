/*
 * Carries one record of order request ids: a request URI key, an ids string, a nullable
 * lastModified Long and a filter string. The fields are package-private, so classes in this
 * package read and write them directly, while the getters and setters are private. Both
 * constructors that take arguments run a PatchProxy check first; when it reports support, they
 * skip their field assignments.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderRequestIds {
    String requestUriKey;
    String ids;
    Long lastModified;
    String filter;

    /**
     * Leaves every field null and runs no PatchProxy check.
     */
    public OrderRequestIds() {
    }

    private OrderRequestIds(String requestUriKey) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "2e9f5973957377705705f44da174fe74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "2e9f5973957377705705f44da174fe74");
            return;
        }
        this.requestUriKey = requestUriKey;
    }

    public OrderRequestIds(String requestUriKey, String ids, Long lastModified, String filter) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey, ids, lastModified, filter}, this, changeQuickRedirect, false, "2f5b9f668d2281be255e97354a74accb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestUriKey, ids, lastModified, filter}, this, changeQuickRedirect, false, "2f5b9f668d2281be255e97354a74accb");
            return;
        }
        this.requestUriKey = requestUriKey;
        this.ids = ids;
        this.lastModified = lastModified;
        this.filter = filter;
    }

    private String getRequestUriKey() {
        return requestUriKey;
    }

    private void setRequestUriKey(String requestUriKey) {
        this.requestUriKey = requestUriKey;
    }

    private String getIds() {
        return ids;
    }

    private void setIds(String ids) {
        this.ids = ids;
    }

    private Long getLastModified() {
        return lastModified;
    }

    private void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    private String getFilter() {
        return filter;
    }

    private void setFilter(String filter) {
        this.filter = filter;
    }
    /**
     * Static redirect handle read by the two constructor checks; Java allows it to be declared
     * after the code that uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
