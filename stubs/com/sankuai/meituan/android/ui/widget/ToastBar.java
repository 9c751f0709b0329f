/*
 * Stand-in for the ToastBar widget of the Meituan Android UI library (a toast with gravity).
 * It shows an ordinary android.widget.Toast with the given text, duration and gravity.
 */
package com.sankuai.meituan.android.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastBar {
    private final Toast toast;

    private ToastBar(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context, text, duration == -1 || duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public static ToastBar make(Context context, CharSequence text, int duration) {
        return new ToastBar(context, text, duration);
    }

    public static ToastBar make(View view, CharSequence text, int duration) {
        return new ToastBar(view.getContext(), text, duration);
    }

    public ToastBar setGravity(int gravity) {
        toast.setGravity(gravity, 0, 0);
        return this;
    }

    public void show() {
        toast.show();
    }
}
