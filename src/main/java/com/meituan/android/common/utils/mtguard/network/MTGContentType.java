package com.meituan.android.common.utils.mtguard.network;

/**
 * Body types the guard reports in.
 */
public enum MTGContentType {
    plain_text,
    application_json,
    form_urlencoded
}
