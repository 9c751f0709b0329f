package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

/**
 * The page that hosts a bridge call, as a handler sees it (shrunk method names of the bridge).
 */
public interface JsHost {
    /** The context of the page. */
    Context k();

    /** The package that links opened from this page should go to, or null for any app. */
    String x();

    /** Starts an activity from the page. */
    void a(Intent intent);

    /** Starts an activity from the page for a result. */
    void a(Intent intent, int requestCode);

    /** Closes the page. */
    void j();
}
