/*
 * Gson-mapped face verification result: whether an appeal is needed, the verification status as a
 * string, the appeal status as an int and the appeal URL.
 */
package com.meituan.qcs.r.android.model.face;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class FaceVerificationResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("needAppeal")
    public boolean needAppeal;

    @SerializedName("verifyStatus")
    public String verifyStatus;

    @SerializedName("appealStatus")
    public int appealStatus;

    @SerializedName("appealUrl")
    public String appealUrl;
}
