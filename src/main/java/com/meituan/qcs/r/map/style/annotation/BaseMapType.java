/*
 * Marker annotation with no members, kept only in source and dropped at compile time.
 */
package com.meituan.qcs.r.map.style.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseMapType {
}
