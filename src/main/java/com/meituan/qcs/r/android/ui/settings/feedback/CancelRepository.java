package com.meituan.qcs.r.android.ui.settings.feedback;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the patch redirect that the feedback screen checks before it creates its model.
 */
final class CancelRepository {
    public static ChangeQuickRedirect patchRedirect;

    private CancelRepository() {
    }
}
