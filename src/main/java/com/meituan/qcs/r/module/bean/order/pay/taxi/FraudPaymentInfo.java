package com.meituan.qcs.r.module.bean.order.pay.taxi;

import java.io.Serializable;

/**
 * Answer of the taxi payment calls (offline payment and send-payment). The callers only check
 * that a body came back, so it carries no fields of its own.
 */
public class FraudPaymentInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
