/*
 * Gson response holding the cancellation reasons together with the disclaimer flag and count. It
 * carries both liability forms, the older OrderCancelLiability and the newer CancelLiabilityNewVO.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CancelReasonList {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("responsibility")
    public int responsibility; // 是否使用免责服务，1为是，0为否

    @SerializedName("cancelReasonList")
    public List<CancelReason> cancelReasonList;

    @SerializedName("disclaimerCount")
    public int disclaimerCount;

    @SerializedName("cancelLiability")
    public OrderCancelLiability cancelLiability;
    /**
     * The Java name drops the VO suffix of the JSON key, so renaming it leaves the mapping intact.
     */
    @SerializedName("cancelLiabilityNewVO")
    public CancelLiabilityNewVO cancelLiabilityNew;
}
