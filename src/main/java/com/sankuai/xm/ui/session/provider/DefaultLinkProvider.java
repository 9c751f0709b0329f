package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.R;

/**
 * A link card row: title and text; a tap opens the page in the IM web page.
 */
public class DefaultLinkProvider extends DefaultMessageProvider {

    @Override
    public View createView(Context context, ViewGroup parent, int style) {
        return LayoutInflater.from(context).inflate(R.layout.xmui_link_card, parent, false);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent, int style) {
        return createView(context, parent, style);
    }

    @Override
    public void bindContent(View view, int position, Object content) {
        if (view == null || !(content instanceof LinkMessage)) {
            return;
        }
        LinkMessage link = (LinkMessage) content;
        ((TextView) view.findViewById(R.id.xmui_tv_link_card_title)).setText(link.getTitle());
        ((TextView) view.findViewById(R.id.xmui_tv_link_card_content)).setText(link.getContent());
    }

    @Override
    public void bindView(View view, int style, IMMessage message) {
        bindContent(view, 0, message);
    }

    @Override
    public void bindContentView(View view, long viewerUid, IMMessage message) {
        bindContent(view, 0, message);
    }

    @Override
    public void onContentClick(View view, IMMessage message) {
        if (view == null || !(message instanceof LinkMessage)) {
            return;
        }
        LinkMessage link = (LinkMessage) message;
        Intent intent = new Intent(view.getContext(), com.sankuai.xm.ui.activity.WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, link.getLink());
        intent.putExtra(WebViewActivity.EXTRA_TITLE, link.getTitle());
        view.getContext().startActivity(intent);
    }
}
