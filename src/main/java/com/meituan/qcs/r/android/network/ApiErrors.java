package com.meituan.qcs.r.android.network;

import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 把请求失败转成页面使用的 {@link ApiException}：服务端错误（可能被包在 RuntimeException 里，
 * 或是 app 自己的 {@link com.meituan.qcs.r.android.network.converter.ApiException}）保留错误码和描述，
 * 其他失败算作网络错误。
 */
public final class ApiErrors {

    private ApiErrors() {
    }

    public static ApiException from(Throwable throwable) {
        Throwable cause = throwable;
        for (int depth = 0; cause != null && depth < 8; depth++) {
            if (cause instanceof ApiException) {
                return (ApiException) cause;
            }
            if (cause instanceof com.meituan.qcs.r.android.network.converter.ApiException) {
                com.meituan.qcs.r.android.network.converter.ApiException app =
                        (com.meituan.qcs.r.android.network.converter.ApiException) cause;
                return new ApiException(app.code, app.msg, app.data);
            }
            cause = cause.getCause();
        }
        return ApiException.from(throwable);
    }
}
