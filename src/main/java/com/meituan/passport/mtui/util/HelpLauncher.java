package com.meituan.passport.mtui.util;

import android.content.Context;
import android.content.Intent;

import com.meituan.passport.PassportWebViewActivity;
import com.meituan.passport.network.PassportEnvironment;

/**
 * Opens the account help page of the passport server in a passport web page.
 */
public final class HelpLauncher {
    private HelpLauncher() {
    }

    public static void openHelp(Context context) {
        Intent intent = new Intent(context, PassportWebViewActivity.class);
        intent.putExtra("url", PassportEnvironment.getInstance().getBaseUrl() + "help");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
