/*
 * Hosts an emotion message whose inner view is built, bound and handled by a MessageProvider. The
 * public constructor asks the provider for a view state for the payload at ts and copies its style
 * and subStyle. buildContent then prepares the base content area, asks the provider for a view in
 * that style, and routes click and long-click on the container back to the provider together with
 * the current payload. refreshView binds a new message by updating the header, status and unread
 * icon and having the provider bind its view, while setStyle rebuilds everything for style 0 or 4.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

public class ChatEmotionMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * View returned by the provider; it may be null, in which case the container stays empty.
     */
    public View contentView;
    private Context context;
    public MessageProvider messageProvider;
    private MessageViewState providerItem;

    private ChatEmotionMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "479960925e1db21f641886f273d15f81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "479960925e1db21f641886f273d15f81");
        }
    }

    public ChatEmotionMsgView(Context context, ChatKitMessage message, long ts,
                              MessageProvider messageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(ts), messageProvider}, this, redirectTarget, false, "fad17102c726a82c8c7a58781cd487a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(ts), messageProvider}, this, redirectTarget, false, "fad17102c726a82c8c7a58781cd487a2");
            return;
        }
        this.context = context;
        this.messageProvider = messageProvider;
        // Dereferences message.payload, so the message must be non-null; when the provider returns
        // no state, style and subStyle keep the base defaults.
        this.providerItem = this.messageProvider.getViewState(message.payload, ts);
        if (this.providerItem != null) {
            this.style = this.providerItem.style;
            this.subStyle = this.providerItem.subStyle;
        }
        // Runs after style is copied because createView receives it, and after messageProvider is
        // assigned because buildContent calls it.
        buildContent();
    }

    private ChatEmotionMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, redirectTarget, false, "99f983d01b836a79647b70b1f5b346c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, redirectTarget, false, "99f983d01b836a79647b70b1f5b346c1");
        }
    }

    private ChatEmotionMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, redirectTarget, false, "04d89f5315e3a8bf92f7654ff22bb127", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, redirectTarget, false, "04d89f5315e3a8bf92f7654ff22bb127");
            return;
        }
        buildContent();
    }

    private void buildContent() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "6036632dbeabdb7d58f02e71e0b1e548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "6036632dbeabdb7d58f02e71e0b1e548");
            return;
        }
        super.initContentView();
        // Passes a null parent and the current style; listeners below are attached even when no
        // view is returned.
        contentView = messageProvider.createView(context, null, style);
        if (contentView != null) {
            contentContainer.addView(contentView);
        }
        contentContainer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, "6dc95de6417e33ae4bd4b8aa523994a3", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, "6dc95de6417e33ae4bd4b8aa523994a3");
                    return;
                }
                // Click code 10 tags this as an emotion-message click in the report and log.
                ClickReporter.reportClick(10);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 10, "MSG_EMOTION");
                // Reads the message field at click time, so after refreshView the click carries
                // the new payload.
                messageProvider.onViewClick(contentView, ChatEmotionMsgView.this.message.payload);
            }
        });
        contentContainer.setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public final boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, "a48bcafd8edfc9f889d88ebddae79b5c", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, "a48bcafd8edfc9f889d88ebddae79b5c")).booleanValue();
                }
                messageProvider.onViewLongClick(contentView, message.payload);
                // Returns true, so the long click is marked as consumed.
                return true;
            }
        });
    }

    /**
     * The style argument goes only to bindView; this.style and the view structure are not changed,
     * and a null message is ignored.
     */
    public void refreshView(int style, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{style, message}, this, redirectTarget, false, "580d87427dae817d6834768728056aed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{style, message}, this, redirectTarget, false, "580d87427dae817d6834768728056aed");
            return;
        }
        if (message == null) {
            return;
        }

        this.message = message;
        updateHeader();
        updateStatus();
        updateUnreadIcon();
        messageProvider.bindView(contentView, style, message.payload);
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    @Override
    public int getContentLayoutResource() {
        // Zero because the content comes from the provider rather than from a layout resource.
        return 0;
    }

    @Override
    public View getContentView() {
        // Exposes the provider-built view, which may be null.
        return contentView;
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, redirectTarget, false, "73636f5a8f6e06b5b7faddcb9fd85bbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, redirectTarget, false, "73636f5a8f6e06b5b7faddcb9fd85bbd");
            return;
        }
        // Only styles 0 and 4 are accepted; any other value leaves the current views in place.
        if (style != 0 &&
                style != 4) {
            return;
        }
        this.style = style;
        // Removes all children so buildContent does not add a duplicate; the new provider view is
        // not bound, so refreshView must run again to show the message.
        removeAllViewsInLayout();
        buildContent();
    }
}
