package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.R;

/**
 * The general row's content when the host app registered no provider for it: the summary the
 * message carries in its extension, or the unsupported-message text. Own messages take style 4,
 * received ones style 0.
 */
public class DefaultGeneralProvider implements MessageProvider {

    @Override
    public MessageViewState getViewState(IMMessage message, long viewerUid) {
        boolean own = message != null && message.getFromUid() == viewerUid;
        return new MessageViewState(own ? 4 : 0, own ? 1 : 0);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent, int style) {
        TextView view = new TextView(context);
        view.setTextSize(16);
        // the general row sizes its bubble from the provided view's own params
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int style) {
        return createContentView(context, parent, style);
    }

    @Override
    public void bindContentView(View view, long viewerUid, IMMessage message) {
        if (!(view instanceof TextView) || message == null) {
            return;
        }
        String summary = message.getExtension();
        if (TextUtils.isEmpty(summary)) {
            ((TextView) view).setText(R.string.xmui_msg_unsupported);
        } else {
            ((TextView) view).setText(summary);
        }
    }

    @Override
    public void bindView(View view, int style, IMMessage message) {
        bindContentView(view, 0L, message);
    }

    @Override
    public void bindContent(View view, int position, Object content) {
        if (view instanceof TextView && content != null) {
            ((TextView) view).setText(content.toString());
        }
    }

    @Override
    public void onContentClick(View view, IMMessage message) {
    }

    @Override
    public void onContentLongClick(View view, IMMessage message) {
    }
}
