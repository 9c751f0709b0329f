package com.meituan.qcs.r.module.order.going;

/** The slot an order takes: the current trip, or the next one taken during it (pre-order). */
public enum OrderType {
    TYPE_ON_GOING,
    TYPE_PRE
}
