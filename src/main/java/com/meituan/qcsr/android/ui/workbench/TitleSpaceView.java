package com.meituan.qcsr.android.ui.workbench;

import android.content.Context;
import android.view.View;

/**
 * An empty title: keeps the height of a title bar free above a web page whose own header is
 * drawn by the page.
 */
public class TitleSpaceView extends View {

    public TitleSpaceView(Context context) {
        super(context);
    }
}
