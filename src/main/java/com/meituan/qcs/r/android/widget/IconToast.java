package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast showing an icon above its text, centred on the screen.
 */
public final class IconToast {

    private IconToast() {
    }

    public static Toast makeText(Context context, int textRes, int iconRes, int duration) {
        return makeText(context, context.getString(textRes), iconRes, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int iconRes, int duration) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(app);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        layout.addView(textView);
        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
