/*
 * Serializable holder of an order's id, status code, amount as text, and integer time and
 * distance, with no logic.
 */
package com.meituan.qcsr.android.model.order;

import java.io.Serializable;

/**
 * Description:实时订单简单实体类
 */
public class RealTimeOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int orderStatus;
    public String orderId;
    public String money;
    public int time;
    public int distance;

}
