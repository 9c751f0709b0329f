/*
 * Holds no fields, so only its class type distinguishes this event.
 */
package com.meituan.qcsr.android.model.busevent;

public class CancelLoginEvent {
}
