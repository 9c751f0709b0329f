/*
 * Renders a chat bubble for a lucky-money message. The constructors choose the bubble side from
 * style and build the content view. setMessage stores a message and fills the header, common,
 * status and greeting views. Clicks on the content are logged and passed to the click listeners
 * inherited from MsgViewBase. setStyle rebuilds the content in place, so the greeting has to be
 * bound again through setMessage afterwards. Nearly every method first asks PatchProxy whether a
 * replacement is registered on changeQuickRedirect; if one is, it dispatches to that replacement
 * and returns without running its own body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.LuckyMoneyMessage;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.ui.UiMonitor;

/**
 * ChatKit Lib: 红包消息View。
 */
public class ChatLuckyMoneyMsgView extends MsgViewBase<ChatLuckyMoneyMsgView.LuckyMoneyParams> {
    /**
     * Static patch hook read by each PatchProxy.isSupport check in this class; the two anonymous
     * listeners and LuckyMoneyParams each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up by initView in the newly built contentView, and looked up again on every setStyle
     * rebuild; only updateGreetings writes text into it.
     */
    private TextView greetingsText;

    /**
     * Chains through the two-argument constructor to the three-argument one, which runs initView;
     * the patch check below runs only after that whole chain has returned.
     */
    private ChatLuckyMoneyMsgView(Context context) {
        this(context, null);
        // When isSupport reports a registered replacement, accessDispatch runs it with the same
        // arguments and the return skips the original body; every method in this class with a
        // check follows this pattern.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "24c3a1255a1bd22f539ec87df28a050d", 4611686018427387904L, new Class[] { Context.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "24c3a1255a1bd22f539ec87df28a050d", new Class[] { Context.class }, Void.TYPE);
            return;
        }
    }

    private ChatLuckyMoneyMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(style)}, this,
                changeQuickRedirect, false, "547b22cbcc2db8250c45681ed713bbb4", 4611686018427387904L,
                new Class[] { Context.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(style)}, this, changeQuickRedirect, false,
                    "547b22cbcc2db8250c45681ed713bbb4", new Class[] { Context.class, Integer.TYPE }, Void.TYPE);
            return;
        }

        // style must be set before initView, which switches on it: style 0 here gives the
        // left-side background, and style 4 gives the right-side one.
        this.style = style;
        this.initView();
    }

    private ChatLuckyMoneyMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect,
                false, "3b42c1526e18c4a26ea952f91242ba06", 4611686018427387904L,
                new Class[] { Context.class, AttributeSet.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false,
                    "3b42c1526e18c4a26ea952f91242ba06", new Class[] { Context.class, AttributeSet.class }, Void.TYPE);
            return;
        }
    }

    private ChatLuckyMoneyMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, Integer.valueOf(0)}, this,
                changeQuickRedirect, false, "9d23f4b69dfa1b1805401168e3c7f9f2", 4611686018427387904L,
                new Class[] { Context.class, AttributeSet.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null, Integer.valueOf(0)}, this, changeQuickRedirect, false,
                    "9d23f4b69dfa1b1805401168e3c7f9f2", new Class[] { Context.class, AttributeSet.class,
                            Integer.TYPE }, Void.TYPE);
            return;
        }

        // This path never assigns style, so initView uses whatever value the base class already
        // holds.
        this.initView();
    }

    /**
     * Refreshes every part of the bubble from this.message; it is reached only from setMessage,
     * which has already rejected a null message.
     */
    private void bindMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "aab6846b932c817de9a758f692e69bae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "aab6846b932c817de9a758f692e69bae", new Class[0], Void.TYPE);
            return;
        }

        this.updateHeaderViews();
        this.updateCommonViews();
        this.updateStatusViews();
        // The greeting is the only part this class fills itself; the other three updates come from
        // MsgViewBase.
        this.updateGreetings();
    }

    private void updateGreetings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "684a7a2dcf520c4bf3b3595794f0a5d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "684a7a2dcf520c4bf3b3595794f0a5d6", new Class[0], Void.TYPE);
            return;
        }

        // instanceof is false for a null body or for any other body type, so in those cases the
        // greeting text keeps its previous value.
        if (this.message.body instanceof LuckyMoneyMessage) {
            LuckyMoneyMessage luckyMoneyMessage = (LuckyMoneyMessage) this.message.body;
            greetingsText.setText(luckyMoneyMessage.greetings);
        }
    }

    /**
     * Content layout for the bubble; initView expects it to contain the greetings TextView it
     * finds by id.
     */
    @Override  // com.sankuai.xm.chatkit.msg.view.MsgViewBase
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_lucky_money_content;
    }

    /**
     * Runs from the constructors and again from setStyle, so each run replaces greetingsText and
     * both listeners on the current contentView.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "946d9fec531828ea46785c0de7345d8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "946d9fec531828ea46785c0de7345d8f", new Class[0], Void.TYPE);
            return;
        }

        // contentView is used immediately after this call, so the base setup has to come first.
        super.initBaseView();
        // Only style 0 gets the left-side background; any other value, such as 4, falls through to
        // the right-side one.
        switch(this.style) {
        case 0: {
            this.contentView.setBackgroundResource(R.drawable.xmui_selector_lucky_money_bg_left_default);
           break;
        }
        default: {
            this.contentView.setBackgroundResource(R.drawable.xmui_selector_lucky_money_bg_right_default);
            break;
        }
        }

        this.greetingsText = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_lucky_money_greetings);
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect,
                        false, "ba3573da081f585e29b67c24675fd270", 4611686018427387906L, new Class[]{View.class},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "ba3573da081f585e29b67c24675fd270", new Class[]{View.class}, Void.TYPE);
                    return;
                }

                // The click is counted and logged under code 15 before it is forwarded, so it is
                // recorded even when no listener is set.
                UiMonitor.recordClick(15);
                Logger.log("session_click", "%s::onClick::%s %s", logTag, 15, "MSG_RED_PACKET");
                if (onMsgClickListener != null) {
                    // The listener receives the whole message view, not the contentView that was
                    // tapped.
                    onMsgClickListener.onMsgClick(ChatLuckyMoneyMsgView.this);
                }
            }
        });
        this.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect,
                        false, "1bb4fbb131ed8c6421075b6eb855a8cc", 4611686018427387904L, new Class[]{View.class},
                        Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect,
                            false, "1bb4fbb131ed8c6421075b6eb855a8cc", new Class[]{View.class}, Boolean.TYPE))
                            .booleanValue();
                }

                if (onMsgLongClickListener != null) {
                    onMsgLongClickListener.onMsgLongClick(ChatLuckyMoneyMsgView.this);
                }
                // Returning false leaves the long press unconsumed, so Android may still deliver a
                // click to onClick when the finger lifts.
                return false;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(style)}, this,
                changeQuickRedirect, false, "fe29aebe236b5c8e2ce8ee23234a9a01", 4611686018427387904L,
                new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(style)}, this, changeQuickRedirect, false,
                    "fe29aebe236b5c8e2ce8ee23234a9a01", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }

        // Only 0 and 4 are accepted. For example, setStyle(4) stores 4, clears the children and
        // rebuilds with the right-side background, while setStyle(7) changes nothing.
        switch(style) {
        case 0:
        case 4: {
            this.style = style;
            // The old children are cleared before initView, so the rebuilt content starts from an
            // empty layout.
            this.removeAllViewsInLayout();
            // initView does not bind the message, so the new greetings TextView stays as inflated
            // until setMessage runs again.
            this.initView();
            break;
        }
        }
    }

    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "a10f0c08115bc9fb8854af9d88f7f9a6", 4611686018427387904L, new Class[]{ChatKitMessage.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "a10f0c08115bc9fb8854af9d88f7f9a6", new Class[]{ChatKitMessage.class}, Void.TYPE);
            return;
        }

        // A null message is ignored, which leaves the previous message and its views in place.
        if (message != null) {
            this.message = message;
            this.bindMessage();
        }
    }

    /**
     * Parameter type that MsgViewBase is bound to for this view; it adds nothing to ViewParams.
     */
    public static final class LuckyMoneyParams extends ViewParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LuckyMoneyParams() {
            super();
        }
    }
}
