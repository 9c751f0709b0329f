package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The content of an event row (a line like "the order was taken"): small centred text.
 */
public class DefaultEventProvider extends DefaultMessageProvider {
    @Override
    public View createContentView(Context context, ViewGroup parent, int style) {
        TextView view = (TextView) super.createContentView(context, parent, style);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
