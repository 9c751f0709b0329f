package com.meituan.qcs.r.module.orderui.listener;

/** Told about the fee detail of an order: the detail was opened, or the payment state changed. */
public interface FeeDetailListener {
    void onFeeDetailClick();

    void onPaymentChanged(boolean showNotifyPay);
}
