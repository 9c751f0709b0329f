package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.StationDriverLocInfo;

/**
 * The card of a station driver's place in the station queue.
 */
public class StationDriverLocDialog {

    protected final Activity activity;
    protected StationDriverLocInfo info;
    private Dialog dialog;
    private TextView textView;

    public StationDriverLocDialog(Activity activity) {
        this.activity = activity;
    }

    public void bind(StationDriverLocInfo info) {
        this.info = info;
        if (textView != null) {
            textView.setText(text());
        }
    }

    protected String text() {
        if (info == null) {
            return "";
        }
        return activity.getString(R.string.homepage_station_queue, info.stationName == null ? "" : info.stationName,
                info.queueIndex);
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            textView = new TextView(activity);
            textView.setPadding(40, 40, 40, 40);
            dialog.setContentView(textView);
        }
        textView.setText(text());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        hide();
        dialog = null;
        textView = null;
    }
}
