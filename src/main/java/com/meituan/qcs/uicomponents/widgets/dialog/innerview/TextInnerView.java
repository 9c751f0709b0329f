package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;

/**
 * Detail text body of a {@code QcsDialog}, as the screens that use this name build it.
 */
public class TextInnerView extends ContentDetailView {

    public TextInnerView(Context context) {
        super(context);
    }
}
