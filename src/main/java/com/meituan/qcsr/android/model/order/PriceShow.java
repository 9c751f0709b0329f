/*
 * Pairs a price label with its total amount, both kept as text, in a Serializable holder.
 */
package com.meituan.qcsr.android.model.order;

import java.io.Serializable;

/**
 * Description:实时订单订单总的展示金额
 */
public class PriceShow implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name; // 价格类型名称
    public String value; // 总金额
}
