/*
 * Implements IResponseParser by logging only: it writes non-200 status codes and every error to
 * MTGuardLog and does not read or retry anything.
 */
package com.meituan.android.common.utils.mtguard.network;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * response parser that only logs the result
 */
public class EmptyResponseParser implements IResponseParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG;

    public EmptyResponseParser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d08dd5643403bf4483009b01995df2e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d08dd5643403bf4483009b01995df2e0");
            return;
        }

        TAG = "MTGuard";
    }

    @Override
    public boolean onResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6bae2cbb4510f9e0f24f6079606b7be7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6bae2cbb4510f9e0f24f6079606b7be7");
        }

        // Returns true for any non-null response, including codes such as 404 or 500, which are
        // only logged; it returns false only when the response is null. With BaseReporter, a 500
        // is logged twice, first by onError and then here with its code.
        if (response != null) {
            int resCode = response.code();
            if (resCode != 200) {
                MTGuardLog.info("MTGuard", "response code = " + resCode);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(Call call, IOException e) {
        if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "d2a00ad6065ca517112a853a78d590e5", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "d2a00ad6065ca517112a853a78d590e5");
        }

        // Always returns false after logging the exception; BaseReporter does not use the return
        // value.
        MTGuardLog.error(e);
        return false;
    }
}
