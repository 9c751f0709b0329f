package com.sankuai.xm.im.session;

import com.sankuai.xm.base.JsonRequest;
import com.sankuai.xm.im.MessageResultCallback;
import com.sankuai.xm.im.log.IMLog;

import org.json.JSONObject;

/**
 * The server's answer to deleting a session: on rescode 0 the session is removed from the
 * device too and the caller hears success; otherwise it hears the code.
 */
public class SessionDeleteCallback implements JsonRequest.Callback {
    private final SessionManager sessionManager;
    private final SessionId sessionId;
    private final boolean keepLocal;
    private final MessageResultCallback<Void> callback;

    public SessionDeleteCallback(SessionManager sessionManager, SessionId sessionId, boolean keepLocal,
            MessageResultCallback callback) {
        this.sessionManager = sessionManager;
        this.sessionId = sessionId;
        this.keepLocal = keepLocal;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        int code = response.optInt("rescode", -1);
        if (code != 0) {
            IMLog.error("session delete refused, rescode=" + code + ", session=" + sessionId.getKey());
            callback.fail(code, response.optString("message"));
            return;
        }
        if (!keepLocal) {
            sessionManager.deleteLocalSession(sessionId);
        }
        callback.succeed(null);
    }

    @Override
    public void onFailure(int code, String message) {
        IMLog.error("session delete failed, code=" + code + ", session=" + sessionId.getKey());
        callback.fail(code, message);
    }
}
