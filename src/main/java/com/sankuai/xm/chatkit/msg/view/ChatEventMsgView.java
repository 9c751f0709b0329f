/*
 * Shows an event message whose inner view comes from a MessageProvider. The public constructor
 * takes style and subStyle from the provider's view state for the payload and then calls
 * buildContent. buildContent does not call initContentView; instead it inflates the event layout,
 * inserts it as this view's first child, places the provider's view inside it, and sends click and
 * long-click to the provider with the current payload. refreshView updates only the header before
 * the provider binds the view, and setStyle rebuilds for style 0 or 4. EventConfig holds an
 * optional TextProcessor behind private accessors.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.TextProcessor;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

/**
 * Unlike the other message views, this one is parameterized with its own EventConfig.
 */
public class ChatEventMsgView extends BaseChatMsgView<ChatEventMsgView.EventConfig> {
    public static ChangeQuickRedirect redirectTarget;
    public View contentView;
    private Context context;
    public MessageProvider messageProvider;
    private MessageViewState providerItem;

    private ChatEventMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "0473ffafa8d07423f3497c6f7ed02cdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "0473ffafa8d07423f3497c6f7ed02cdc");
        }
    }

    public ChatEventMsgView(Context context, ChatKitMessage message, long ts,
                            MessageProvider messageProvider) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Long(ts), messageProvider}, this, redirectTarget, false, "c422742147af71ad723aed7d3d8075bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Long(ts), messageProvider}, this, redirectTarget, false, "c422742147af71ad723aed7d3d8075bf");
            return;
        }
        this.context = context;
        this.messageProvider = messageProvider;
        // The message must be non-null here; with no returned state the base style and subStyle
        // remain.
        this.providerItem = this.messageProvider.getViewState(message.payload, ts);
        if (this.providerItem != null) {
            this.style = this.providerItem.style;
            this.subStyle = this.providerItem.subStyle;
        }
        buildContent();
    }

    private ChatEventMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, redirectTarget, false, "eeb2bd403a3cc4276e278d8bbf300b95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, redirectTarget, false, "eeb2bd403a3cc4276e278d8bbf300b95");
        }
    }

    private ChatEventMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, redirectTarget, false, "ecd693758778282f10cadb723b340f67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, redirectTarget, false, "ecd693758778282f10cadb723b340f67");
            return;
        }
        buildContent();
    }

    @Override
    public int getContentLayoutResource() {
        // Zero because the content is inflated in buildContent and supplied by the provider, not
        // chosen by this resource.
        return 0;
    }

    private void buildContent() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "5ad5f857a6ad05c19ed822c93ef161f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "5ad5f857a6ad05c19ed822c93ef161f5");
            return;
        }
        // Inflated with no parent, so the layout params are given explicitly when it is added
        // below.
        View root = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_event, null);

        // The layout's root must be a LinearLayout for this cast to succeed.
        LinearLayout layoutContainer = (LinearLayout) root;
        // Index 0 places the event container before any other child, filling the width and
        // wrapping the height.
        addView(layoutContainer, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentView = messageProvider.createView(context, null, style);
        if (contentView != null) {
            // The provider view wraps its content inside the full-width container; if createView
            // returns null nothing is added.
            layoutContainer.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        layoutContainer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, "4941eb830d0292b440145023a2f7cd33", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, "4941eb830d0292b440145023a2f7cd33");
                    return;
                }
                // Click code 11 tags this as an event-message click in the report and log.
                ClickReporter.reportClick(11);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 11, "MSG_EVENT");
                // Uses the message field at click time, so a later refreshView changes which
                // payload is sent.
                messageProvider.onViewClick(contentView, message.payload);
            }
        });
        layoutContainer.setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public final boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, "6d649812aa80eead3b60592ef9b6d24e", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, "6d649812aa80eead3b60592ef9b6d24e")).booleanValue();
                }
                messageProvider.onViewLongClick(contentView, message.payload);
                // Returns true, so the long click is marked as consumed.
                return true;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, redirectTarget, false, "413ed8671d9cbe23208f3507030fcc71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, redirectTarget, false, "413ed8671d9cbe23208f3507030fcc71");
            return;
        }
        // Styles other than 0 and 4 are ignored without rebuilding.
        if (style != 0 &&
                style != 4) {
            return;
        }
        this.style = style;
        // Clearing every child first keeps buildContent from inserting a second event container at
        // index 0; the rebuilt view is unbound until refreshView runs.
        removeAllViewsInLayout();
        buildContent();
    }

    /**
     * A null message is ignored; the style argument is passed only to bindView, and this.style is
     * unchanged.
     */
    public void refreshView(int style, ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{style, message}, this, redirectTarget, false, "e80a26099d4dd90dcb274136ce4dd492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{style, message}, this, redirectTarget, false, "e80a26099d4dd90dcb274136ce4dd492");
            return;
        }
        if (message == null) {
            return;
        }
        this.message = message;
        // Only the header is refreshed here, unlike the emotion view, which also updates status
        // and the unread icon.
        updateHeader();

        messageProvider.bindView(contentView, style, message.payload);
    }

    /**
     * Configuration type for this view, adding a TextProcessor to the base options.
     */
    public static final class EventConfig extends BaseCustomConfig {
        public static ChangeQuickRedirect redirectTarget;
        private TextProcessor textProcessor;

        private TextProcessor getTextProcessor() {
            return textProcessor;
        }

        /**
         * Returns this so setter calls can be chained.
         */
        private EventConfig setTextProcessor(TextProcessor textProcessor) {
            this.textProcessor = textProcessor;
            return this;
        }
    }
}
