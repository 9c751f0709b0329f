/*
 * Gson model of error data that holds one ApiCommonWindow under the key window, plus two named
 * window-type codes in the same int form as ApiCommonWindow.type.
 */
package com.meituan.qcs.r.android.model.error;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ApiErrorData {
    public static final int WINDOW_TYPE_TOAST = 0;
    public static final int WINDOW_TYPE_DIALOG = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("window")
    public ApiCommonWindow window;
}
