/*
 * Shows a text chat message whose content area is created, bound and handled by an injected
 * MessageProvider. The public constructor asks the provider for a MessageViewState to pick style
 * and extraStyle. initViews then builds the base layout, inserts the provider's content view and
 * routes click and long click back to the provider. Binding a message refreshes the base header,
 * body and status views before the provider binds the content view. setStyle rebuilds all
 * children, so a message has to be bound again afterwards.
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

public class ChatTextMsgView extends BaseChatMsgView<ChatTextMsgView.TextMsgBuilder> {

    public static ChangeQuickRedirect patchRedirect;
    public static final int MAX_SHOW_LENGTH = 500;
    public View contentView;
    private Context context;
    /**
     * Read by the constructor, initViews and both listeners; createContentView is called on it
     * unconditionally, so it must be set before initViews runs.
     */
    public MessageProvider messageProvider;
    /**
     * View state the provider returned for this message and receiver; when it is null, style and
     * extraStyle keep the values the base class gave them.
     */
    private MessageViewState providerConfig;

    private ChatTextMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "641d1b8050db98aa96d8bbd993c00cff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "641d1b8050db98aa96d8bbd993c00cff");
        }
    }

    /**
     * The attrs and defStyleAttr arguments are not forwarded: the superclass always receives null
     * and 0.
     */
    private ChatTextMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, Integer.valueOf(0)}, this, patchRedirect, false, "2e0b4387bab55a8fd077100197f5fe53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, Integer.valueOf(0)}, this, patchRedirect, false, "2e0b4387bab55a8fd077100197f5fe53");
        } else {
            initViews();
        }
    }

    private ChatTextMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "54b6b5edd1c52593b66daeb00ce5a199", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "54b6b5edd1c52593b66daeb00ce5a199");
        }
    }

    public ChatTextMsgView(Context context, ChatKitMessage message, long receiverUid, MessageProvider messageProvider) {
        super(context);
        // When PatchProxy reports a redirect for this signature, accessDispatch handles the call
        // and the early return skips the rest, including initViews.
        if (PatchProxy.isSupport(new Object[]{context, message, Long.valueOf(receiverUid), messageProvider}, this, patchRedirect, false, "461970e4783a9d7dadf881636441dbf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, message, Long.valueOf(receiverUid), messageProvider}, this, patchRedirect, false, "461970e4783a9d7dadf881636441dbf6");
            return;
        }
        this.context = context;
        this.messageProvider = messageProvider;
        // Both message and messageProvider are dereferenced here, so neither may be null.
        this.providerConfig = messageProvider.getViewState(message.rawMessage, receiverUid);
        if (this.providerConfig != null) {
            this.style = this.providerConfig.style;
            this.extraStyle = this.providerConfig.extraStyle;
        }
        // initViews reads style, so it must run after the view state has been applied above.
        initViews();
    }

    /**
     * If the provider returns no content view, contentLayout gets no content child, but the click
     * and long-click listeners are still attached.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2f6f6f044c132523519978a6ca89d71b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2f6f6f044c132523519978a6ca89d71b");
            return;
        }
        super.initBaseView();
        // The current style decides which content view the provider builds; setStyle reruns this
        // line after changing it.
        this.contentView = this.messageProvider.createContentView(this.context, null, this.style);
        if (this.contentView != null) {
            this.contentLayout.addView(this.contentView);
        }
        // The listener reads the outer message and contentView fields when it fires rather than
        // when it is attached, so it follows later binds and rebuilds.
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "9f94ab22d56b018768b61aca567ef25d", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "9f94ab22d56b018768b61aca567ef25d");
                    return;
                }
                // Reports click code 0, and the log line pairs that same code with the MSG_TEXT
                // label and this view's logTag.
                ClickReporter.reportClick(0);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 0, "MSG_TEXT");
                messageProvider.onContentClick(contentView, message.rawMessage);
            }
        });
        this.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "dfe7b2a9bb5b060175d166659fd4d947", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "dfe7b2a9bb5b060175d166659fd4d947")).booleanValue();
                }
                messageProvider.onContentLongClick(contentView, message.rawMessage);
                // Returning false leaves the long press unconsumed, so releasing the touch can
                // still run the click listener above.
                return false;
            }
        });
    }

    public MessageProvider getMessageProvider() {
        return this.messageProvider;
    }

    @Override
    public int getContentLayoutResource() {
        // Returns 0 instead of a layout id; the content of this view is the provider-built
        // contentView added in initViews.
        return 0;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    /**
     * A null message is ignored and the earlier binding stays. Header, body and status views are
     * refreshed from the new message before the provider binds contentView with the receiver id
     * and raw message.
     */
    private void bindMessage(int receiverUid, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(receiverUid), message}, this, patchRedirect, false, "e55e2b7b015e65560f9b2edc71602aa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(receiverUid), message}, this, patchRedirect, false, "e55e2b7b015e65560f9b2edc71602aa4");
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
     * Only styles 0 and 4 are accepted; setStyle(2), for example, changes nothing. An accepted
     * style removes every child through removeAllViewsInLayout, which requests no layout pass, and
     * then rebuilds them; the new content view stays unbound until a message is bound again.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(style)}, this, patchRedirect, false, "07c6bbf248a1a2f68fa0d438576062ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(style)}, this, patchRedirect, false, "07c6bbf248a1a2f68fa0d438576062ba");
        } else if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initViews();
        }
    }

    /**
     * Config type for this view that carries an optional TextProcessor2; setProcessor returns the
     * builder itself so that calls can be chained.
     */
    public static final class TextMsgBuilder extends BaseChatMsgView.BaseCustomConfig {
        public static ChangeQuickRedirect patchRedirect;
        private TextProcessor2 processor;

        private TextProcessor2 getProcessor() {
            return this.processor;
        }

        private TextMsgBuilder setProcessor(TextProcessor2 textProcessor) {
            this.processor = textProcessor;
            return this;
        }
    }
}
