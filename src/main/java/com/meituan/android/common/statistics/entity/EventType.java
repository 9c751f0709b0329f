package com.meituan.android.common.statistics.entity;

/**
 * Kinds of statistics events: page views, clicks and general (MGE) events.
 */
public enum EventType {
    PV,
    CLICK,
    MGE
}
