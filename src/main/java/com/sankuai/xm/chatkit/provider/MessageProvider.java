package com.sankuai.xm.chatkit.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Makes and fills the content view of one message type, and answers clicks on it. A host app
 * registers its own in ProviderRegistry; the defaults are in ui.session.provider.
 */
public interface MessageProvider {
    /** How the message is drawn for the viewing uid; null keeps the row's defaults. */
    MessageViewState getViewState(IMMessage message, long viewerUid);

    View createContentView(Context context, ViewGroup parent, int style);

    View createView(Context context, ViewGroup parent, int style);

    void bindContentView(View view, long viewerUid, IMMessage message);

    void bindView(View view, int style, IMMessage message);

    void bindContent(View view, int position, Object content);

    void onContentClick(View view, IMMessage message);

    void onContentLongClick(View view, IMMessage message);

    default MessageViewState getViewStateForMessage(IMMessage message, long viewerUid) {
        return getViewState(message, viewerUid);
    }

    /** Fills the content view from a row's message. */
    default void bindView(View view, int style, com.sankuai.xm.chatkit.msg.entity.ChatKitMessage message) {
        bindView(view, style, message == null ? null : message.rawMessage);
    }

    /** Fills the content view again; status is the row's state or length as the row gives it. */
    default void updateView(View view, int status, IMMessage message) {
        bindView(view, status, message);
    }

    default void onViewClick(View view, IMMessage message) {
        onContentClick(view, message);
    }

    default void onViewLongClick(View view, IMMessage message) {
        onContentLongClick(view, message);
    }

    /** Which side and style a message from fromUid takes for the viewer. */
    default ProviderConfig getConfig(long fromUid, long viewerUid) {
        ProviderConfig config = new ProviderConfig();
        config.style = fromUid == viewerUid ? 4 : 0;
        config.side = config.style;
        return config;
    }

    default void onClick(View view, IMMessage message) {
        onContentClick(view, message);
    }

    default void onLongClick(View view, IMMessage message) {
        onContentLongClick(view, message);
    }
}
