/*
 * Gson-mapped, Java-serializable record of who is held liable for a cancelled order. It carries a
 * title, subtitle, remarks and an appeal URL for display. OrderInfo and CancelReasonList embed it,
 * and OrderCancelNotice copies its title and subtitle.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CancelLiabilityNewVO implements Serializable {

    /**
     * Liability code values 1, 2, 3 and 9, the same numbering that the code field's comment
     * documents.
     */
    static public final int LIAB_CODE_PASSENGER = 1;
    static public final int LIAB_CODE_DRIVER = 2;
    static public final int LIAB_CODE_OTHER = 3;
    static public final int LIAB_CODE_UNKNOWN = 9;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so stored serialized instances stay readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 责任人 1 乘客 2 司机 3 平台 9 无责任
     * 1取消无责任，2,3取消有责任
     */
    @SerializedName("code")
    public int code;

    /**
     * 取消责任归属描述
     */
    @SerializedName("title")
    public String title;

    /**
     * 责任归属详细描述
     */
    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("liabCode")
    public int liabCode;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("remarksAppealUrl")
    public String remarksAppealUrl;
}
