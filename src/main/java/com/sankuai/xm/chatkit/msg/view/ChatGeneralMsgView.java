/*
 * Wraps a view supplied by a MessageProvider in a chat bubble. The public constructor asks the
 * provider for a view state from the raw message and session id, copies its style and extra style,
 * and calls bindData. bindData builds the base layout, asks the provider to create the content
 * view, sizes the bubble to that view, and routes clicks and long clicks back to the provider.
 * bindMessage refreshes the base parts and lets the provider update its view for a list position,
 * while setStyle rebuilds through bindData. The provider must be set before bindData or
 * updateMessage runs, since both call it without a null check.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.TextProcessor2;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

public class ChatGeneralMsgView extends BaseChatMsgView<ChatGeneralMsgView.Builder> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept for bindData, which passes it to provider.createView.
     */
    private Context context;
    /**
     * Creates the content view, updates it and receives its click events; within this class it is
     * assigned only in the public constructor.
     */
    public MessageProvider provider;
    /**
     * View state the provider returned for this message; only its style and extra style are read,
     * once, in the constructor.
     */
    private MessageViewState providerStyle;
    /**
     * The view the provider created in the latest bindData, or null if it returned none.
     */
    public View providedView;

    /**
     * The listeners read the provider and view through these accessors when an event arrives, so a
     * view rebuilt by setStyle is the one passed on.
     */
    public static View getProvidedView(ChatGeneralMsgView view) {
        return view.providedView;
    }

    public static MessageProvider getProvider(ChatGeneralMsgView view) {
        return view.provider;
    }

    /**
     * 自定义消息的customConfig
     */
    public static final class Builder extends BaseChatMsgView.BaseCustomConfig {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Text processor held by this config; setProcessor returns the builder, so calls can be
         * chained.
         */
        private TextProcessor2 processor;

        private TextProcessor2 getProcessor() {
            return processor;
        }

        private Builder setProcessor(TextProcessor2 processor) {
            this.processor = processor;
            return this;
        }
    }

    public MessageProvider getMessageProvider() {
        return provider;
    }

    private ChatGeneralMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6eb583750e0f990f3580fa65c05f9362", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6eb583750e0f990f3580fa65c05f9362");
        }
    }

    public ChatGeneralMsgView(Context context, ChatKitMessage msg, long sessionId, MessageProvider provider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, msg, new Long(sessionId), provider}, this, patchRedirect, false, "70e661458e6f80d45b86e2f68c179c7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, msg, new Long(sessionId), provider}, this, patchRedirect, false, "70e661458e6f80d45b86e2f68c179c7b");
            return;
        }
        this.context = context;
        this.provider = provider;
        // msg must be non-null, because its rawMessage and the session id decide the view state.
        providerStyle = provider.getViewState(msg.rawMessage, sessionId);
        // With no view state, style and extraStyle keep the values the base class already holds.
        if (providerStyle != null) {
            style = providerStyle.style;
            extraStyle = providerStyle.extraStyle;
        }
        // bindData calls the provider and passes the context, so both are assigned above before
        // this call.
        bindData();
    }

    private ChatGeneralMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "5cce4b3ef0cc42fd10a1d04b6c7bddf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "5cce4b3ef0cc42fd10a1d04b6c7bddf1");
        }
    }

    // The attribute set and default style are ignored; the base view is always built without them.
    private ChatGeneralMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "587363ea69155dc55efa812d0cc22cbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "587363ea69155dc55efa812d0cc22cbb");
            return;
        }
        bindData();
    }

    /**
     * 绑定事件
     */
    private void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f6380409ba771380c78909ea23ecb14c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f6380409ba771380c78909ea23ecb14c");
            return;
        }
        // Base setup runs first, and the provider's view is added to the contentLayout it
        // prepares.
        super.initLayout();
        // contentLayout is passed as the parent and the current style is forwarded, so each
        // rebuild gets a fresh view from the provider for that style.
        providedView = provider.createView(context, contentLayout, style);
        if (providedView != null) {
            contentLayout.addView(providedView);
            // The bubble copies the provided view's width and height, so that view must already
            // carry layout params and contentLayout's params must be RelativeLayout.LayoutParams.
            // Example: a provided view 240 px wide with WRAP_CONTENT height gives a bubble 240 px
            // wide that wraps its height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.width = providedView.getLayoutParams().width;
            layoutParams.height = providedView.getLayoutParams().height;
            contentLayout.setLayoutParams(layoutParams);
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "5f4f22f226ddd436f78fb048df617573", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "5f4f22f226ddd436f78fb048df617573");
                    return;
                }
                // Click code 16 is reported with the log tag and logged under MSG_GENERAL before
                // the provider receives the view and the raw message; a message must already be
                // bound.
                ClickReporter.reportClick(16, logTag);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 16, "MSG_GENERAL");
                getProvider(ChatGeneralMsgView.this).onClick(getProvidedView(ChatGeneralMsgView.this), message.rawMessage);
            }
        });
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "090f4e6b57d83daf0a19e6fe61004708", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "090f4e6b57d83daf0a19e6fe61004708")).booleanValue();
                }
                // The provider always gets the long press. Returning false leaves it unconsumed,
                // so lifting the finger can also fire the click handler above.
                getProvider(ChatGeneralMsgView.this).onLongClick(getProvidedView(ChatGeneralMsgView.this), message.rawMessage);
                return false;
            }
        });
    }

    @Override
    public int getContentLayoutResource() {
        // No layout resource is supplied, because 0 is never a valid resource id; the content
        // comes from the provider, and getContentView returns it.
        return 0;
    }

    @Override
    public View getContentView() {
        return providedView;
    }


    /**
     * 绑定列表中第position行的消息
     */
    public void bindMessage(int position, ChatKitMessage message) {
        // The list position is passed as updateMessage's status argument and reaches
        // provider.updateView as its second parameter.
        updateMessage(position, message);
    }

    /**
     * 更新消息
     */
    private void updateMessage(int status, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), message}, this, patchRedirect, false, "2433496e886dfb773041ad37ea577ec8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), message}, this, patchRedirect, false, "2433496e886dfb773041ad37ea577ec8");
            return;
        }
        // A null message is ignored, and the previously bound one stays in place.
        if (message == null) {
            return;
        }
        // Stored first so the header, sender and status updates and the listeners'
        // message.rawMessage reads use this message.
        this.message = message;
        updateHeader();
        updateSender();
        updateStatus();
        // The provider refreshes its own view; if createView returned null, null is passed here.
        provider.updateView(this.providedView, status, message.rawMessage);
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, patchRedirect, false, "e108b802d589852b5b66846cd4070166", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, patchRedirect, false, "e108b802d589852b5b66846cd4070166");
        } else if (style == 0 || style == 4) {
            // Only styles 0 and 4 are accepted. A rebuild removes the children, asks the provider
            // for a new view and reattaches the listeners, but the new view is not updated with
            // the bound message until the next bindMessage.
            this.style = style;
            removeAllViewsInLayout();
            bindData();
        }
    }
}
