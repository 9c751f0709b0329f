package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;

/**
 * {@link StatusLayout} under the name some pages use: content, loading or error with retry.
 */
public class StateLayout extends StatusLayout {

    /** Told when the retry button of the error state is pressed. */
    public interface OnRetryListener extends StatusLayoutListener {
    }

    public StateLayout(Context context, @LayoutRes int contentLayout, boolean attachContent) {
        super(context, contentLayout, attachContent);
    }

    /** Shows the error state with this message and no retry button. */
    public void setRequestError(CharSequence message) {
        showError(message, (OnClickListener) null);
    }
}
