package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;

/**
 * Detail text body of a {@code QcsDialog}, as the screens that use this name build it.
 */
public class DetailContentView extends ContentDetailView {

    public DetailContentView(Context context) {
        super(context);
    }
}
