package com.meituan.passport.converter;

import com.meituan.passport.exception.ApiException;

/**
 * Hears an error answer of a passport request. handled says whether the request already dealt with
 * it; the answer says whether this callback did.
 */
public interface ApiCallback {
    boolean onError(ApiException exception, boolean handled);
}
