package com.sankuai.meituan.android.knb.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent helpers of the web container.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Checks that some activity can open the link of intent; throws ActivityNotFoundException when
     * none can. Returns the intent.
     */
    public static Intent checkResolvable(Uri uri, Context context, Intent intent) {
        if (intent.getData() == null) {
            intent.setData(uri);
        }
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("No activity for " + uri);
        }
        return intent;
    }
}
