package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the server's answer to a fingerprint request, {"code":0,"data":{"dfp":id,"time":ms}}:
 * the id is stored and handed to the callback, any other answer is a failure.
 */
public class DFPResponseParser implements IResponseParser {

    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_BAD_ANSWER = -1;

    private final Context context;
    private final DFPCallback callback;

    public DFPResponseParser(Context context, DFPCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean onResponse(Response response) {
        // An unsuccessful answer was already reported through onError.
        if (!response.isSuccessful()) {
            return false;
        }
        try {
            JSONObject body = new JSONObject(response.body().string());
            int code = body.optInt("code", ERROR_BAD_ANSWER);
            JSONObject data = body.optJSONObject("data");
            String dfp = data == null ? null : data.optString("dfp", null);
            if (code != 0 || dfp == null || dfp.isEmpty()) {
                callback.onFailed(code == 0 ? ERROR_BAD_ANSWER : code, body.optString("message", "no dfp in answer"));
                return false;
            }
            long time = data.optLong("time", System.currentTimeMillis());
            com.meituan.android.common.dfingerprint.store.DFPStore.getInstance(context).save(dfp, time);
            callback.onSuccess(dfp, time, "get dfp from server");
            return true;
        } catch (Exception e) {
            MTGuardLog.error(e);
            callback.onFailed(ERROR_BAD_ANSWER, String.valueOf(e.getMessage()));
            return false;
        }
    }

    @Override
    public boolean onError(Call call, IOException e) {
        callback.onFailed(ERROR_NETWORK, String.valueOf(e.getMessage()));
        return false;
    }
}
