/*
 * Holds one voucher's data as a serializable bean and works out a few states from its fields.
 * used() and expired() read raw int flags, and usable() combines them. beginTimeOk() compares the
 * start time against the clock in seconds. showVoucher() checks that the display text is present,
 * and getMgeId() joins business and id into one key. Several methods first ask PatchProxy whether
 * the call should be redirected; if so, the result of PatchProxy.accessDispatch stands in for the
 * method body. Apart from that static redirect field, all state lives in the instance fields, and
 * no call order is required.
 */
package com.sankuai.meituan.model.datarequest.voucher;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class Voucher implements VoucherInfo, Serializable {
    /**
     * Static, so every instance shares it and it is not written out when a Voucher is serialized.
     * Each guarded method passes it to PatchProxy.isSupport together with that method's own key
     * string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cid;
    private String code;                    //编码
    private String description;             //描述
    private String comment;                 //备注
    private String detailUrl;               //查看详情的url
    private String dealType;                //团购类型
    private String discountDesc;            //折扣文案，如88折
    private String title;                   //标题
    private String type;                    //团购限制文案   Ex：1人可用1次
    private String voucheTypeDesc;          //红包的类型描述   Ex：团购抵用券

    /**
     * Raw int flag. used() treats only the exact value 1 as used, so 0, 2 or -1 all count as
     * unused.
     */
    private int used;                       //是否使用
    private int business;                   //红包所属业务类型
    private int discountType;               //折扣类型
    /**
     * Raw int flag read the same way as used: only the value 1 makes expired() true.
     */
    private int expired;                    //是否过期
    private int platformLimit;              //平台限制
    private int voucherType;                //红包类型，0为普通红包，1为魔法红包

    private long beginTime;                 //有效期时间戳 :开始时间
    private long endTime;                   //有效期时间戳 ：结束时间
    private long id;
    private long orderId;                   //订单
    private long useTime;                        //使用时间

    private double maxReduce;              //降价封顶折扣券的封顶价格
    private double minMoney;                //门槛金额
    private double value;                   //立减金额

    private boolean appOnly;                //是否满足app消费要求
    private boolean checked;                //是否已选择该凭证
    private boolean verifyOnlyVoucher;           //是否是通过验证接口返回的当前订单可用优惠券

    /**
     * A new voucher starts unselected and not marked as coming from the verify response. Every
     * other field keeps the Java default of 0, null or false until a setter runs. If PatchProxy
     * reports a redirect, the dispatched constructor body runs instead and these two assignments
     * are skipped.
     */
    public Voucher() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f02f791f5f50cf1bc667eaadc90edcd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f02f791f5f50cf1bc667eaadc90edcd4");
            return;
        }
        this.checked = false;
        this.verifyOnlyVoucher = false;
    }

    public void setId(long id) {
        // Same pattern as the other guarded setters: when isSupport returns true, the value goes
        // only to accessDispatch and this body does not store it. The field changes only on the
        // else path.
        if(PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "fcd66e8abbbaf057ff1316ca25266430", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "fcd66e8abbbaf057ff1316ca25266430");
        } else {
            this.id = id;
        }
    }

    public long getId() {
        return this.id;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getDiscountType() {
        return this.discountType;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountDesc() {
        return this.discountDesc;
    }

    /**
     * Builds a key of the form business, underscore, id from the two numeric fields. For example,
     * business 2 and id 15 give "2_15", and a fresh voucher gives "0_0". Two vouchers with the
     * same business and id produce the same key.
     */
    public String getMgeId() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e09030717c5dd74b2fe5d1cdecd88fc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e09030717c5dd74b2fe5d1cdecd88fc");
        }
        return getBusiness() + "_" + getId();
    }

    public void setMaxReduce(double maxReduce) {
        if(PatchProxy.isSupport(new Object[]{new Double(maxReduce)}, this, changeQuickRedirect, false, "92373b9e6de215370166abeff72b06cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(maxReduce)}, this, changeQuickRedirect, false, "92373b9e6de215370166abeff72b06cf");
        } else {
            this.maxReduce = maxReduce;
        }
    }

    public double getMaxReduce() {
        return this.maxReduce;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return this.cid;
    }

    public void setVoucheTypeDesc(String voucheTypeDesc) {
        this.voucheTypeDesc = voucheTypeDesc;
    }

    public String getVoucheTypeDesc() {
        return this.voucheTypeDesc;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    /**
     * Decides whether the voucher has enough text to be displayed. The id and end time are turned
     * into strings, and a long plus "" is never empty (0 becomes "0"). So in practice the result
     * depends only on the discount text, the type description and the title being non-null and
     * non-empty.
     */
    public boolean showVoucher() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3999b7bb848fdbdabfbc7b4a45b26d79", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3999b7bb848fdbdabfbc7b4a45b26d79")).booleanValue();
        }
        boolean hasEndTime = true;
        boolean hasDiscountDesc = !TextUtils.isEmpty(getDiscountDesc());
        // getVoucherTypeDesc reads the same voucheTypeDesc field as getVoucheTypeDesc, so setting
        // either description setter affects this check.
        boolean hasVoucherTypeDesc = !TextUtils.isEmpty(getVoucherTypeDesc());
        boolean hasTitle = !TextUtils.isEmpty(getTitle());
        boolean hasId = !TextUtils.isEmpty(getId() + "");
        // getEndTime() + "" is never empty, so hasEndTime stays true even when endTime is 0.
        if (TextUtils.isEmpty(getEndTime() + "")) {
            hasEndTime = false;
        }
        return hasDiscountDesc && hasVoucherTypeDesc && hasTitle && hasId && hasEndTime;
    }

    public boolean isAppOnly() {
        return this.appOnly;
    }

    public void setAppOnly(boolean appOnly) {
        this.appOnly = appOnly;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        if(PatchProxy.isSupport(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, "f632f03921b743ce01f79e085ff53fab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, "f632f03921b743ce01f79e085ff53fab");
        } else {
            this.endTime = endTime;
        }
    }

    public int getExpiredFlag() {
        return this.expired;
    }

    public void setExpiredFlag(int expired) {
        this.expired = expired;
    }

    public double getMinMoney() {
        return this.minMoney;
    }

    public void setMinMoney(double minMoney) {
        if(PatchProxy.isSupport(new Object[]{new Double(minMoney)}, this, changeQuickRedirect, false, "c6de6b7d934c42361043f7003027ee0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(minMoney)}, this, changeQuickRedirect, false, "c6de6b7d934c42361043f7003027ee0b");
        } else {
            this.minMoney = minMoney;
        }
    }

    public long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(long orderId) {
        if(PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false, "b168423fd7ef3b8a395bd1e20d849125", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false, "b168423fd7ef3b8a395bd1e20d849125");
        } else {
            this.orderId = orderId;
        }
    }

    public int getPlatformLimit() {
        return this.platformLimit;
    }

    /**
     * Returns the same type field as getType(), so setType also changes the limit text shown by
     * this getter.
     */
    public String getLimitDesc() {
        return this.type;
    }

    public void setPlatformLimit(int platformLimit) {
        this.platformLimit = platformLimit;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUseTime() {
        return this.useTime;
    }

    public void setUseTime(long useTime) {
        if(PatchProxy.isSupport(new Object[]{new Long(useTime)}, this, changeQuickRedirect, false, "4cbb0a4a9e5154e07a97301738db57f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(useTime)}, this, changeQuickRedirect, false, "4cbb0a4a9e5154e07a97301738db57f1");
        } else {
            this.useTime = useTime;
        }
    }

    public int getUsedFlag() {
        return this.used;
    }

    public void setUsedFlag(int used) {
        this.used = used;
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(double value) {
        if(PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "aaa1bd3aa2746a54e5726a8141dba27f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "aaa1bd3aa2746a54e5726a8141dba27f");
        } else {
            this.value = value;
        }
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(long beginTime) {
        if(PatchProxy.isSupport(new Object[]{new Long(beginTime)}, this, changeQuickRedirect, false, "88ac6c1f12f64b12b6b1ba9b2a55a1c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(beginTime)}, this, changeQuickRedirect, false, "88ac6c1f12f64b12b6b1ba9b2a55a1c2");
        } else {
            this.beginTime = beginTime;
        }
    }

    public int getBusiness() {
        return this.business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getVoucherType() {
        return this.voucherType;
    }

    /**
     * Alias of getVoucheTypeDesc that returns the same field. There is no separate setter for this
     * spelling.
     */
    public String getVoucherTypeDesc() {
        return this.voucheTypeDesc;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDealType() {
        return this.dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    /**
     * True only when the flag equals exactly 1. Any other number, including values set by mistake,
     * counts as not used.
     */
    public boolean used() {
        return 1 == this.used;
    }

    public boolean expired() {
        return 1 == this.expired;
    }

    /**
     * Converts the current milliseconds to whole seconds by integer division before comparing. For
     * example, a clock of 12345678 ms gives 12345 seconds: a beginTime of 12345 passes, while
     * 12346 fails. A beginTime of 0 always passes. The end time is not checked here.
     */
    public boolean beginTimeOk() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e385234d52323d92a81af15eaa5d7ca5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e385234d52323d92a81af15eaa5d7ca5")).booleanValue();
        }
        // beginTime is in seconds
        return System.currentTimeMillis() / 1000 >= this.beginTime;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isVerifyOnlyVoucher() {
        return this.verifyOnlyVoucher;
    }

    public void setVerifyOnlyVoucher(boolean verifyOnlyVoucher) {
        this.verifyOnlyVoucher = verifyOnlyVoucher;
    }

    /**
     * Looks only at the used and expired flags, not at beginTime or endTime. A voucher whose start
     * time has not yet arrived can still report usable, so callers that care about the start time
     * must also call beginTimeOk(). Under a PatchProxy redirect, the dispatched Boolean is
     * returned instead.
     */
    public boolean usable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd94272c0665791affee078108d1da15", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd94272c0665791affee078108d1da15")).booleanValue();
        }
        return !used() && !expired();
    }

    /**
     * Only voucherType 0 counts as normal and only 1 counts as magic. Any other value makes both
     * isNormalVoucher() and isMagicVoucher() return false.
     */
    public boolean isNormalVoucher() {
        return this.voucherType == 0;
    }

    public boolean isMagicVoucher() {
        return this.voucherType == 1;
    }

}
