package com.meituan.qcs.r.module.orderui.listener;

/** Told when the driver opens the bill of the order. */
public interface BillCheckListener {
    void onCheckBill();
}
