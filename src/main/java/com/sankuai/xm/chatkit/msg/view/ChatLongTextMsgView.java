/*
 * Renders a long-text chat message through a MessageProvider that builds and binds the content
 * view placed in the base message layout. The public constructor takes style and direction from
 * the provider's MessageViewState when one exists. initViews then sets up the base views and, only
 * when a provider is present, adds its content view and click and long-click handlers. setMessage
 * stores a message, refreshes the base header, body and footer, and asks the provider to bind it,
 * repeating the steps of the private bindMessage inline. Every provider use is null-checked, so
 * with no provider only the base views appear.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.MessageProvider;
import com.sankuai.xm.chatkit.provider.MessageViewState;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;

public class ChatLongTextMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when no provider was given or when the provider returned no state.
     */
    private MessageViewState layoutInfo;
    private View contentView;
    private MessageProvider messageProvider;

    /**
     * Chains to the three-argument constructor, which builds the base views with no provider set,
     * so no content view is created.
     */
    private ChatLongTextMsgView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy redirect would replace the body, but nothing follows the check in this
        // constructor, so the outcome is the same either way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "274066c223890986c316c0a8c46b79e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "274066c223890986c316c0a8c46b79e2");
        }
    }

    /**
     * messageProvider2 may be null; chatKitMessage is dereferenced only when a provider is
     * present.
     */
    public ChatLongTextMsgView(Context context, ChatKitMessage chatKitMessage, long j, MessageProvider messageProvider2) {
        super(context);
        Object[] objArr = {context, chatKitMessage, new Long(j), messageProvider2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5ae67e6999867c9ba0416735101cd943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5ae67e6999867c9ba0416735101cd943");
            return;
        }
        this.messageProvider = messageProvider2;
        if (messageProvider2 != null) {
            this.layoutInfo = this.messageProvider.getViewState(chatKitMessage.rawMessage, j);
        }
        // Without view state, style and direction stay at the base defaults, so createView later
        // gets the default style.
        MessageViewState messageViewState = this.layoutInfo;
        if (messageViewState != null) {
            this.style = messageViewState.style;
            this.direction = messageViewState.direction;
        }
        // Called after the style is set and the provider is stored, since initViews reads both.
        initViews();
    }

    private ChatLongTextMsgView(Context context, AttributeSet attributeSet) {
        this(context, null, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e9252cfb79f65d795d00bd150488b8d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e9252cfb79f65d795d00bd150488b8d2");
        }
    }

    private ChatLongTextMsgView(Context context, AttributeSet attributeSet, int i) {
        super(context, null, 0);
        Object[] objArr = {context, null, new Integer(0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b103428dcc497dbec7ec644819f46f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b103428dcc497dbec7ec644819f46f8");
            return;
        }
        initViews();
    }

    @Override
    public int getContentLayoutResource() {
        // Returns the long-text content layout id to the base class, while the content added in
        // initViews comes from the provider.
        return R.layout.xmui_chat_long_text_content;
    }

    /**
     * Same steps as the inline copy in setMessage, except the int comes from the caller; the whole
     * ChatKitMessage, not its raw message, is handed to bindView.
     */
    private void bindMessage(int i, ChatKitMessage chatKitMessage) {
        Object[] objArr = {new Integer(i), chatKitMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c513da1cc60d880256a78c77ae080c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c513da1cc60d880256a78c77ae080c1");
        } else if (chatKitMessage != null) {
            this.message = chatKitMessage;
            refreshHeader();
            refreshBody();
            refreshFooter();
            if (this.messageProvider != null) {
                this.messageProvider.bindView(this.contentView, i, chatKitMessage);
            }
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e56817eda70116b4aa0ad53eaa3acd19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e56817eda70116b4aa0ad53eaa3acd19");
            return;
        }
        // The base views are set up before contentContainer is touched; with a null provider the
        // method stops after this step.
        super.setupBaseViews();
        if (this.messageProvider != null) {
            // Uses the base class's viewContext, since this class keeps no context of its own.
            this.contentView = this.messageProvider.createView(this.viewContext, null, this.style);
            View view = this.contentView;
            // A null content view is skipped, but the handlers are still attached.
            if (view != null) {
                this.contentContainer.addView(view);
            }
            this.contentContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36479e9afb1f44de23ddcbbc916a0e6f", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36479e9afb1f44de23ddcbbc916a0e6f");
                        return;
                    }
                    // Code 18 is reported and logged with the MSG_LONG_TEXT tag; the provider gets
                    // the clicked container view, not contentView.
                    ClickReporter.report(18);
                    SessionLogger.info("session_click", "%s::onClick::%s %s", ChatLongTextMsgView.this.logTag, Integer.valueOf(18), "MSG_LONG_TEXT");
                    if (ChatLongTextMsgView.this.messageProvider != null) {
                        ChatLongTextMsgView.this.messageProvider.onViewClick(view, ChatLongTextMsgView.this.message.rawMessage);
                    }
                }
            });
            this.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean onLongClick(View view) {
                    // Starting false means that without a provider the long press is not consumed,
                    // so Android still delivers a click on release.
                    boolean z = false;
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04360d7b13aecd356658643c13047c33", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04360d7b13aecd356658643c13047c33")).booleanValue();
                    }
                    if (ChatLongTextMsgView.this.messageProvider != null) {
                        ChatLongTextMsgView.this.messageProvider.onViewLongClick(view, ChatLongTextMsgView.this.message.rawMessage);
                        z = true;
                    }
                    // Once the provider has it, true consumes the long press, so no click follows
                    // on release.
                    return z;
                }
            });
        }
    }

    /**
     * A null message is ignored.
     */
    public void setMessage(ChatKitMessage chatKitMessage) {
        Object[] objArr = {chatKitMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f4bde0a7ec22fe927c447dd3facd0e39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f4bde0a7ec22fe927c447dd3facd0e39");
        } else if (chatKitMessage != null) {
            this.message = chatKitMessage;
            // The current style is passed as bindView's int argument; with style 4,
            // bindView(contentView, 4, chatKitMessage) is called.
            int i = this.style;
            Object[] objArr2 = {new Integer(i), chatKitMessage};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            // This nested check reuses bindMessage's redirect key, so a redirect registered for
            // bindMessage also takes over this part.
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "2c513da1cc60d880256a78c77ae080c1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "2c513da1cc60d880256a78c77ae080c1");
            } else if (chatKitMessage != null) {
                this.message = chatKitMessage;
                refreshHeader();
                refreshBody();
                refreshFooter();
                if (this.messageProvider != null) {
                    this.messageProvider.bindView(this.contentView, i, chatKitMessage);
                }
            }
        }
    }
}
