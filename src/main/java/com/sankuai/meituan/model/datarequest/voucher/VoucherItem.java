package com.sankuai.meituan.model.datarequest.voucher;

/**
 * A voucher as a voucher list shows it: its texts, value and limits, time window, state flags and
 * the checked mark of the list. {@link SeatVoucher} is one kind.
 */
public interface VoucherItem {
    public String getDescription();
    public String getDetailUrl();
    public String getDiscountDesc();
    public String getLimitDesc();
    public int getBusiness();
    public String getMgeId();
    public boolean isNormalVoucher();
    public boolean isMagicVoucher();
    public String getTitle();
    public boolean isChecked();
    public void setChecked(boolean checked);
    public boolean showVoucher();
    public String getVoucherTypeDesc();
    public int getPlatformLimit();
    public String getCode();
    public long getBeginTime();
    public double getValue();
    public double getMinMoney();
    public boolean used();
    public boolean expired();
    public boolean usable();
    public long getEndTime();
    public int getVoucherType();
}
