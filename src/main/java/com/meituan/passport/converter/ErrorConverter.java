package com.meituan.passport.converter;

/**
 * Turns a request's error answer into what the page shows; the answer says whether the page dealt
 * with it. The same callback as {@link ApiCallback}, under the name the request setters take.
 */
public interface ErrorConverter extends ApiCallback {
}
