/*
 * Shows a chat message of a type with no dedicated view by delegating its whole content area to an
 * injected MessageProvider. The public constructor takes style and extraStyle from the provider's
 * view state, then initViews builds the base view, adds the provider's content view and sends
 * clicks and long presses back to the provider. setMessage refreshes header, body and status and
 * then has the provider bind the content view. setStyle tears down and rebuilds the children,
 * after which setMessage must run again to fill the new content view.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.TextProcessor2;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

public class ChatUnKnownMsgView extends BaseChatMsgView<ChatUnKnownMsgView.UnknownMsgBuilder> {
    public static ChangeQuickRedirect patchRedirect;
    public View contentView;
    private Context context;
    /**
     * Used by initViews and both listeners; it must be non-null before initViews, because
     * createContentView is called on it without a check.
     */
    public MessageProvider messageProvider;
    /**
     * Provider view state for the message and receiver; null leaves the base class's style and
     * extraStyle untouched.
     */
    private MessageViewState providerConfig;

    private ChatUnKnownMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "2e701a82132f389848b99d11a4ec74ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "2e701a82132f389848b99d11a4ec74ed");
        }
    }

    /**
     * attrs and defStyleAttr are dropped here; the superclass always gets null and 0.
     */
    private ChatUnKnownMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, Integer.valueOf(0)}, this, patchRedirect, false, "ac59fe2ab2bce75fe9cab618c39e40a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, Integer.valueOf(0)}, this, patchRedirect, false, "ac59fe2ab2bce75fe9cab618c39e40a3");
        } else {
            initViews();
        }
    }

    private ChatUnKnownMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0a5802d318d2addfe90f3385dd42eb8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0a5802d318d2addfe90f3385dd42eb8e");
        }
    }

    public ChatUnKnownMsgView(Context context, ChatKitMessage message, long receiverUid, MessageProvider messageProvider) {
        super(context);
        // If PatchProxy has a redirect for this constructor, accessDispatch runs it and the return
        // skips initViews and the field setup.
        if (PatchProxy.isSupport(new Object[]{context, message, Long.valueOf(receiverUid), messageProvider}, this, patchRedirect, false, "c73ee6a6437f781afe8908d26f5e9602", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, message, Long.valueOf(receiverUid), messageProvider}, this, patchRedirect, false, "c73ee6a6437f781afe8908d26f5e9602");
            return;
        }
        this.context = context;
        this.messageProvider = messageProvider;
        // message and messageProvider are dereferenced directly, so passing null for either fails
        // here.
        this.providerConfig = messageProvider.getViewState(message.rawMessage, receiverUid);
        if (this.providerConfig != null) {
            this.style = this.providerConfig.style;
            this.extraStyle = this.providerConfig.extraStyle;
        }
        // Runs after the view state is copied because initViews passes style to createContentView.
        initViews();
    }

    /**
     * A null content view from the provider leaves contentLayout without content, yet both
     * listeners are still installed on it.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "50cdc219848fe6331f5392afb9172bf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "50cdc219848fe6331f5392afb9172bf2");
            return;
        }
        super.initBaseView();
        this.contentView = this.messageProvider.createContentView(this.context, null, this.style);
        if (this.contentView != null) {
            this.contentLayout.addView(this.contentView);
        }
        // The listener reads message and contentView from the outer view at click time, so it
        // always acts on the latest bound message and rebuilt content view.
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "355e1a131766d0a8fdd8117c7b84edbb", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "355e1a131766d0a8fdd8117c7b84edbb");
                    return;
                }
                // Reports click code -1 together with logTag, and logs the same code under the
                // MSG_UNKNOWN label.
                ClickReporter.reportClickWithTag(-1, logTag);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, -1, "MSG_UNKNOWN");
                messageProvider.onContentClick(contentView, message.rawMessage);
            }
        });
        this.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "bd7ea0bd106ca9aec011ac8458388d58", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "bd7ea0bd106ca9aec011ac8458388d58")).booleanValue();
                }
                messageProvider.onContentLongClick(contentView, message.rawMessage);
                // Because true is returned, the long press is consumed and no click follows on
                // release.
                return true;
            }
        });
    }

    public MessageProvider getMessageProvider() {
        return this.messageProvider;
    }

    @Override
    public int getContentLayoutResource() {
        // Returns 0 rather than a layout id; content comes from the provider-created contentView.
        return 0;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    /**
     * A null message is ignored, leaving the previous content. Otherwise the base header, body and
     * status views are refreshed first, then the provider binds contentView using the receiver id
     * and raw message.
     */
    public void setMessage(int receiverUid, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(receiverUid), message}, this, patchRedirect, false, "6aef582df6d956e9fea6da4a67445e60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(receiverUid), message}, this, patchRedirect, false, "6aef582df6d956e9fea6da4a67445e60");
            return;
        }
        if (message != null) {
            this.message = message;
            updateHeaderViews();
            updateBodyViews();
            updateStatusViews();
            this.messageProvider.bindContentView(this.contentView, receiverUid, message.rawMessage);
        }
    }

    /**
     * Styles other than 0 and 4 are ignored, so setStyle(3) leaves the view unchanged. For 0 or 4
     * all children are removed through removeAllViewsInLayout, which skips requesting a layout,
     * and initViews builds a fresh content view that needs another setMessage call.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(style)}, this, patchRedirect, false, "7cf0a76cebb9ee14635de77be8a09631", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(style)}, this, patchRedirect, false, "7cf0a76cebb9ee14635de77be8a09631");
        } else if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initViews();
        }
    }

    /**
     * Config type carrying an optional TextProcessor2; setProcessor returns the builder for
     * chaining.
     */
    public static final class UnknownMsgBuilder extends BaseChatMsgView.BaseCustomConfig {
        public static ChangeQuickRedirect patchRedirect;
        private TextProcessor2 processor;

        private TextProcessor2 getProcessor() {
            return this.processor;
        }

        private UnknownMsgBuilder setProcessor(TextProcessor2 textProcessor) {
            this.processor = textProcessor;
            return this;
        }
    }
}
