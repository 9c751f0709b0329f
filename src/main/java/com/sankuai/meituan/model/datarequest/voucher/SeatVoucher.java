/*
 * Holds one seat voucher as a serializable bean that satisfies the VoucherItem interface; several
 * interface text getters return null and getBeginTime returns 0. State goes in through setters and
 * comes back through getters. The one derived rule is that usable() is true only when the voucher
 * is neither used nor expired, where expired means leftTime is at most 0. type is exposed through
 * getType, getVoucherType and the isNormalVoucher/isMagicVoucher checks against 1 and 2. The
 * constructor, expired, usable and the numeric setters first consult PatchProxy with the static
 * changeQuickRedirect and skip their body when a redirect handles the call.
 */
package com.sankuai.meituan.model.datarequest.voucher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class SeatVoucher implements VoucherItem, Serializable {
    /**
     * Being static, it is not part of the serialized form and is shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int business;
    private boolean checked;
    /**
     * The protected fields can be read or written directly by subclasses, which bypasses the
     * redirect checks in their setters.
     */
    protected String code;
    protected long endTime;
    /**
     * Drives expired(); because it defaults to 0, a fresh voucher counts as expired until
     * setLeftTime gives it a positive value.
     */
    private long leftTime;
    private String leftDesc;

    @Override
    public String getDescription() {
        // Returns null, so callers working through VoucherItem must handle a missing description.
        return null;
    }

    @Override
    public String getDetailUrl() {
        return null;
    }

    @Override
    public String getDiscountDesc() {
        return null;
    }

    public String getLeftDesc() {
        return this.leftDesc;
    }

    @Override
    public String getLimitDesc() {
        // limitDesc is declared further down and starts as "" from the constructor unless
        // setLimitDesc replaces it.
        return this.limitDesc;
    }

    public long getLeftTime() {
        return this.leftTime;
    }

    @Override
    public int getBusiness() {
        return this.business;
    }

    @Override
    public String getMgeId() {
        return null;
    }

    protected double minMoney;
    protected long orderId;
    private int platform;
    private String subType;
    private String limitDesc;
    private int type;
    protected long useTime;
    protected double value;
    private boolean used;

    @Override
    public boolean isNormalVoucher() {
        // Type 1 only; type 0, the default, makes both this check and isMagicVoucher false.
        return this.type == 1;
    }

    @Override
    public boolean isMagicVoucher() {
        return this.type == 2;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean showVoucher() {
        // Always false, whatever the voucher's state.
        return false;
    }

    @Override
    public String getVoucherTypeDesc() {
        return null;
    }

    @Override
    public int getPlatformLimit() {
        // Returns the value stored by setPlatform.
        return this.platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setLeftDesc(String leftDesc) {
        this.leftDesc = leftDesc;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubType() {
        return this.subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public long getBeginTime() {
        // Always 0; only the end time is stored, in endTime.
        return 0L;
    }

    @Override
    public double getValue() {
        return this.value;
    }

    public void setValue(double value) {
        Object[] args = {new Double(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The double is boxed into args for the patch, and on a dispatch the assignment below is
        // skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "a70b333057e7c0aad91121ab3241c3f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a70b333057e7c0aad91121ab3241c3f6");
        } else {
            this.value = value;
        }
    }

    @Override
    public double getMinMoney() {
        return this.minMoney;
    }

    public void setMinMoney(double minMoney) {
        Object[] args = {new Double(minMoney)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dcb0d98d3cf40089e0af2515a269eedd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dcb0d98d3cf40089e0af2515a269eedd");
        } else {
            this.minMoney = minMoney;
        }
    }

    public boolean isUsed() {
        return this.used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    @Override
    public boolean used() {
        return this.used;
    }

    @Override
    public boolean expired() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Only leftTime is checked, not endTime: leftTime 0 or -5 gives true, leftTime 120 gives
        // false.
        return PatchProxy.isSupport(args, this, redirect, false, "1a6e20662bf2b021c306d6d78810e7c8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "1a6e20662bf2b021c306d6d78810e7c8")).booleanValue() : this.leftTime <= 0;
    }

    @Override
    public boolean usable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Combines the two checks above, and each may itself be redirected: used false with
        // leftTime 120 gives true, while used true or leftTime 0 gives false.
        return PatchProxy.isSupport(args, this, redirect, false, "72ca3703108b39c774c3bc8074edfe4c", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "72ca3703108b39c774c3bc8074edfe4c")).booleanValue() : (used() || expired()) ? false : true;
    }

    public SeatVoucher() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The string defaults below are set only on the unpatched path; a dispatch returns before
        // them.
        if (PatchProxy.isSupport(args, this, redirect, false, "41cdfa5931cdb1895bf495d6f9e48a38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "41cdfa5931cdb1895bf495d6f9e48a38");
            return;
        }
        // Empty strings make the text getters return "" rather than null for a new voucher.
        this.code = "";
        this.subType = "";
        this.limitDesc = "";
        this.leftDesc = "";
    }

    public long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(long orderId) {
        Object[] args = {new Long(orderId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "36aad000a46c6f88ecf9a4e5bcb75095", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "36aad000a46c6f88ecf9a4e5bcb75095");
        } else {
            this.orderId = orderId;
        }
    }

    public long getUseTime() {
        return this.useTime;
    }

    public void setUseTime(long useTime) {
        Object[] args = {new Long(useTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5e278c72ba1f3474c0d832d3b5701844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5e278c72ba1f3474c0d832d3b5701844");
        } else {
            this.useTime = useTime;
        }
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        Object[] args = {new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "05c2a00a0a9ea9469717a853ed82b57f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "05c2a00a0a9ea9469717a853ed82b57f");
        } else {
            this.endTime = endTime;
        }
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public void setLeftTime(long leftTime) {
        Object[] args = {new Long(leftTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c133051d5fc15c3b8a078e00d86ea07b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c133051d5fc15c3b8a078e00d86ea07b");
        } else {
            this.leftTime = leftTime;
        }
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    @Override
    public int getVoucherType() {
        // Returns the same type field as getType.
        return this.type;
    }
}
