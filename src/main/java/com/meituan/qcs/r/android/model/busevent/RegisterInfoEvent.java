/*
 * Empty event class with no fields; only its type carries information.
 */
package com.meituan.qcs.r.android.model.busevent;

public class RegisterInfoEvent {
}
