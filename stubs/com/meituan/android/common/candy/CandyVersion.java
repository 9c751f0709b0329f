/*
 * Stand-in for the request-signing SDK's signature versions.
 */
package com.meituan.android.common.candy;

public enum CandyVersion {
    Ver1_0,
    Ver1_1
}
