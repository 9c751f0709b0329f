package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A long text sent as a file: its opening words (the extension's "description"), then how many
 * characters more the file holds.
 */
public class DefaultLongTextProvider extends DefaultMessageProvider {

    @Override
    public View createView(Context context, ViewGroup parent, int style) {
        return LayoutInflater.from(context).inflate(R.layout.xmui_long_text_card, parent, false);
    }

    @Override
    public void bindView(View view, int style, IMMessage message) {
        if (view == null || message == null || message.getExtension() == null) {
            return;
        }
        try {
            JSONObject extension = new JSONObject(message.getExtension());
            ((TextView) view.findViewById(R.id.xmui_tv_long_text_description)).setText(extension.optString("description"));
            ((TextView) view.findViewById(R.id.xmui_tv_long_text_more)).setText(
                    view.getContext().getString(R.string.xmui_long_text_more, extension.optInt("length")));
        } catch (JSONException e) {
            ((TextView) view.findViewById(R.id.xmui_tv_long_text_description)).setText(R.string.xmui_msg_unsupported);
        }
    }
}
