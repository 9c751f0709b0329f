package com.meituan.passport.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Builds the phone-rebinding requests of the account pages (the pages build them inline); only
 * its patch hook is read from outside.
 */
public final class RequestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RequestHelper() {
    }
}
