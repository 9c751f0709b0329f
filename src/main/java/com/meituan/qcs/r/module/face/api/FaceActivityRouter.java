package com.meituan.qcs.r.module.face.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens one kind of face check: either starts it at once or hands back the intent that starts it.
 */
public interface FaceActivityRouter {

    void launch(Activity activity);

    Intent createIntent(Activity context);
}
