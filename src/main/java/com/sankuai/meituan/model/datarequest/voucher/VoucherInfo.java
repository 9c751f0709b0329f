package com.sankuai.meituan.model.datarequest.voucher;

/**
 * The facts of a voucher held in an order: its code, title, value and whether it was used or has
 * expired.
 */
public interface VoucherInfo {
    String getCode();

    String getTitle();

    double getValue();

    boolean used();

    boolean expired();
}
