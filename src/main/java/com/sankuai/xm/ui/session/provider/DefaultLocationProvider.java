package com.sankuai.xm.ui.session.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.LocationMessage;
import com.sankuai.xm.ui.R;

import java.util.Locale;

/**
 * A place row: its name and address; a tap shows the place in a map app (geo: address).
 */
public class DefaultLocationProvider extends DefaultMessageProvider {

    @Override
    public View createView(Context context, ViewGroup parent, int style) {
        return LayoutInflater.from(context).inflate(R.layout.xmui_location_card, parent, false);
    }

    @Override
    public void bindView(View view, int style, IMMessage message) {
        if (view == null || !(message instanceof LocationMessage)) {
            return;
        }
        LocationMessage location = (LocationMessage) message;
        ((TextView) view.findViewById(R.id.xmui_tv_location_name)).setText(location.getName());
        ((TextView) view.findViewById(R.id.xmui_tv_location_address)).setText(location.getAddress());
    }

    @Override
    public void onContentClick(View view, IMMessage message) {
        if (view == null || !(message instanceof LocationMessage)) {
            return;
        }
        LocationMessage location = (LocationMessage) message;
        Uri geo = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", location.getLatitude(),
                location.getLongitude(), location.getLatitude(), location.getLongitude(),
                location.getName() == null ? "" : Uri.encode(location.getName())));
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, geo));
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(view.getContext(), R.string.xmui_location_no_map, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
