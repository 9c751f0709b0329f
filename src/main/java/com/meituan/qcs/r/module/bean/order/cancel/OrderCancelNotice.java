package com.meituan.qcs.r.module.bean.order.cancel;

/**
 * The notice that an order was cancelled, as the module pages name it; the fields are those of
 * the app's {@link com.meituan.qcs.r.android.model.order.OrderCancelNotice}.
 */
public class OrderCancelNotice extends com.meituan.qcs.r.android.model.order.OrderCancelNotice {
}
