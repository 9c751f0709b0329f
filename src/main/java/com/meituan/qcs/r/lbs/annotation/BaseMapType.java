/*
 * Marker annotation for base map values that is kept only in source.
 */
package com.meituan.qcs.r.lbs.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseMapType {
}
