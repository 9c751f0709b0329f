package com.meituan.qcs.r.android.precondition.rules;

/**
 * 行程页的前置条件：订单号、订单和取消登记处都须存在；检查不通过时以此类名上报。
 */
public final class OnroadPrecondition {

    private OnroadPrecondition() {
    }
}
