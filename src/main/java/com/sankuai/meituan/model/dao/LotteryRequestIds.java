/*
 * Holds three nullable values: a string key requestUriKey, an ids string and a lastModified Long.
 * Its fields are package-private and its accessors private, so outside code fills it through the
 * public constructors or by same-package field access. The three-argument constructor copies each
 * value unless PatchProxy redirects the call; the no-argument constructor leaves all three null.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LotteryRequestIds {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A boxed Long, so lastModified can be null when no time is stored.
     */
    String requestUriKey;
    String ids;
    Long lastModified;

    public LotteryRequestIds() {
    }

    /**
     * Sets only requestUriKey and leaves ids and lastModified null.
     */
    private LotteryRequestIds(String requestUriKey) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "957a446cd17e5b23113fe75b49d461a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestUriKey}, this, changeQuickRedirect, false, "957a446cd17e5b23113fe75b49d461a1");
            return;
        }
        this.requestUriKey = requestUriKey;
    }

    public LotteryRequestIds(String requestUriKey, String ids, Long lastModified) {
        if (PatchProxy.isSupport(new Object[]{requestUriKey, ids, lastModified}, this, changeQuickRedirect, false, "1284de08b71f4bd1d4cb379149f60592", 4611686018427387904L)) {
            // On a redirect the method returns before assigning, so all three fields stay null
            // unless the dispatched code sets them.
            PatchProxy.accessDispatch(new Object[]{requestUriKey, ids, lastModified}, this, changeQuickRedirect, false, "1284de08b71f4bd1d4cb379149f60592");
            return;
        }
        this.requestUriKey = requestUriKey;
        this.ids = ids;
        this.lastModified = lastModified;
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

}
