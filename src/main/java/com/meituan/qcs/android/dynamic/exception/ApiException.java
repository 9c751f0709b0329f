/*
 * Carries an API server failure as an IOException with a status code, message, secondary error
 * number, error text and ErrorData payload. The no-argument and Throwable constructors set only
 * code, to CODE_UNKNOWN. The two-argument form fills fields through the five-argument form, which
 * first runs the no-argument constructor. isApiError separates server codes from success and
 * unknown, and getMsg supplies fallback text when msg is empty.
 */
package com.meituan.qcs.android.dynamic.exception;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

/**
 * apiServer返回异常对象
 */
public class ApiException extends IOException {

    private static final long serialVersionUID = 1L;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNKNOWN = -1;

    public String msg;
    public int code;
    public int error;
    public String errorMsg;
    public com.meituan.qcs.android.dynamic.error.ErrorData errorData;

    public ApiException() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0485c884d23869af134c2f5f4bb8794a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0485c884d23869af134c2f5f4bb8794a", new Class[0], Void.TYPE);
        } else {
            // -1 equals CODE_UNKNOWN, so an exception built without a code never counts as an API
            // error.
            this.code = -1;
        }
    }

    public ApiException(Throwable th) {
        // IOException keeps the cause, but msg stays null, so getMsg returns the fallback text
        // rather than the cause's message.
        super(th);
        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "1bea9b3a47f07a87ce0b2d2d3276b5a9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "1bea9b3a47f07a87ce0b2d2d3276b5a9", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            this.code = -1;
        }
    }

    public ApiException(int i, String str) {
        // The delegated constructor sets the fields before the redirect check below runs, so a
        // redirect here cannot prevent their assignment; error defaults to 0, and errorMsg and
        // errorData to null.
        this(i, str, 0, null, null);
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "6fd21d911e66aa5ad54d694c9be6fdad", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "6fd21d911e66aa5ad54d694c9be6fdad", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    public ApiException(int code, String msg, int error, String errorMsg, com.meituan.qcs.android.dynamic.error.ErrorData errorData) {
        // this() sets code to -1 first, so if the redirect below returns early, code keeps that
        // unknown value instead of the argument.
        this();
        Object[] objArr = new Object[5];
        objArr[0] = new Integer(code);
        objArr[1] = msg;
        objArr[2] = new Integer(error);
        objArr[3] = errorMsg;
        objArr[4] = errorData;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "61e186e2fb7e8048ce985f23752ad3b9", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, com.meituan.qcs.android.dynamic.error.ErrorData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "61e186e2fb7e8048ce985f23752ad3b9", new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, com.meituan.qcs.android.dynamic.error.ErrorData.class}, Void.TYPE);
            return;
        }
        this.msg = msg;
        this.code = code;
        this.error = error;
        this.errorMsg = errorMsg;
        this.errorData = errorData;
    }

    public boolean isApiError() {
        // Only -1 (unknown) and 0 (success) are excluded; any other value, e.g. 500 or -2, reports
        // true.
        if (this.code == -1 || this.code == 0) {
            return false;
        }
        return true;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String getMsg(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f2a4cb41abcf910051c36fadce788136", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f2a4cb41abcf910051c36fadce788136", new Class[]{Context.class}, String.class);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either yields the fixed fallback
        // text.
        return TextUtils.isEmpty(this.msg) ? "网络异常" : this.msg;
    }
}
