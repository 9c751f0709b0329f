/*
 * Carries a server API error through code that expects an IOException, holding a numeric code, a
 * message and a detail string. Code -1 means no API code was given, and the two predicates
 * classify an error by its code alone. The constructors and toString first ask PatchProxy whether
 * a replacement is registered on changeQuickRedirect and, if so, run that instead of their own
 * bodies.
 */
package com.meituan.qcs.r.android.network.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ApiException extends IOException {
    /**
     * Static hook passed to every PatchProxy check in this class; those checks use it to decide
     * whether to dispatch to a replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * API错误码
     */
    public int code;
    /**
     * 错误描述
     */
    public String msg;

    /**
     * 错误明细
     */
    public String data;

    private static final long serialVersionUID = 1L;

    public ApiException() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28ffaf869b5c8a391f052446cc152b7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28ffaf869b5c8a391f052446cc152b7c", new Class[0], Void.TYPE);
        } else {
            // -1 marks an exception without an API code; isApiError treats it, like 0, as not an
            // API error.
            this.code = -1;
        }
    }

    public ApiException(int code, String msg) {
        // Delegates with null data, so the three-argument constructor has already set code and msg
        // before the check below runs.
        this(code, msg, null);
        if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "880a2d1a7a74f21263514dee0788d07b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "880a2d1a7a74f21263514dee0788d07b", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    public ApiException(int code, String msg, String data) {
        // this() first sets code to -1, and the else branch then overwrites it with the given
        // code; if a patch is dispatched instead, code stays -1 unless the patch sets it.
        this();
        if (PatchProxy.isSupport(new Object[]{new Integer(code), msg, data}, this, changeQuickRedirect, false, "356d4e59af56dab079f0da11692ccbf5", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), msg, data}, this, changeQuickRedirect, false, "356d4e59af56dab079f0da11692ccbf5", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            this.msg = msg;
            this.code = code;
            this.data = data;
        }
    }

    public ApiException(Throwable cause) {
        // super(cause) keeps the cause, so the super.toString() part of toString shows the cause's
        // description as the message; code is -1 because there is no API code.
        super(cause);
        if (PatchProxy.isSupport(new Object[]{cause}, this, changeQuickRedirect, false, "7ab222f778e808f644904ec5d53f69ae", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cause}, this, changeQuickRedirect, false, "7ab222f778e808f644904ec5d53f69ae", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            this.code = -1;
        }
    }

    public boolean isApiError() {
        // Example: code 0 or -1 gives false; code 3000 gives true, so the ignorable codes still
        // count as API errors.
        return this.code != -1 && this.code != 0;
    }

    public boolean isNeedIgnore() {
        // Only these four codes match, by equality; 3002, for example, returns false.
        return this.code == 3000 || this.code == 3001 || this.code == 3004 || this.code == 3003;
    }

    @Override
    public String toString() {
        // The last part comes from Throwable.toString(), which is the class name plus the message
        // when there is one, so an exception built from a cause shows that cause here.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51be3c040a2afdd8e587c322487397bd", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51be3c040a2afdd8e587c322487397bd", new Class[0], String.class) : "ApiException{msg='" + this.msg + "', code=" + this.code + ", data='" + this.data + "', error ='" + super.toString() + "'}";
    }
}
