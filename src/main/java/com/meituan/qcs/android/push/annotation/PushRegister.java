package com.meituan.qcs.android.push.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a push payload class with the push data types ("dataType" of a push message) it is
 * parsed from.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PushRegister {

    String[] dataType();
}
