package com.sankuai.xm.ui;

import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.SessionParam;

/**
 * Entry of the IM UI for a host app.
 */
public final class UIManager {
    private static final UIManager INSTANCE = new UIManager();

    private UIManager() {
    }

    public static UIManager getInstance() {
        return INSTANCE;
    }

    /** Makes the session current and opens its screen. */
    public void openSession(Context context, SessionId sessionId, SessionParam param, Intent extra) {
        SessionContext.getInstance().open(sessionId, param);
        Intent intent = new Intent(context, SessionActivity.class);
        if (extra != null && extra.getExtras() != null) {
            intent.putExtras(extra.getExtras());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
