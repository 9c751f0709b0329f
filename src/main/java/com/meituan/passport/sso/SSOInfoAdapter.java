package com.meituan.passport.sso;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the quick-login sheet: one per offered account, showing the (masked) mobile number
 * or name and the app that offers it. A selected row is highlighted.
 */
public class SSOInfoAdapter {
    private final Context context;
    private final List<SSOInfo> data = new ArrayList<>();

    public SSOInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SSOInfo> infos) {
        data.clear();
        if (infos != null) {
            data.addAll(infos);
        }
    }

    public int getCount() {
        return data.size();
    }

    public SSOInfo getSSOInfo(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (convertView == null) {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundResource(R.drawable.passport_sso_item_background);
        }
        SSOInfo info = data.get(position);
        String account = info.mobile != null ? info.mobile : info.username;
        row.setText(info.appName == null ? account : account + "  " + info.appName);
        return row;
    }
}
