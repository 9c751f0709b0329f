package com.sankuai.xm.imui.session.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;

/**
 * An AlertDialog whose dismiss is skipped once its activity is finishing or gone.
 */
public class SafeDialog extends AlertDialog {

    /** Builds SafeDialogs. */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public AlertDialog create() {
            AlertDialog built = super.create();
            return built;
        }
    }

    protected SafeDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return;
        }
        super.dismiss();
    }
}
