/*
 * Renders a location chat message by placing a view built by a MessageProvider inside the base
 * message layout. The public constructor asks the provider for a MessageViewState to pick the
 * style and direction. initViews then sets up the base views, adds the provider's content view and
 * attaches click and long-click handlers. bindMessage stores the message, refreshes the base
 * header, body and footer, and lets the provider fill the content view, and the handlers read that
 * stored message when fired. setStyle can rebuild the whole view tree for a new style.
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

public class ChatLocationMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so initViews can pass it to MessageProvider.createView; only the public constructor
     * sets it.
     */
    private Context context;
    public View contentView;
    public MessageProvider messageProvider;
    /**
     * Result of getViewState, read only in the constructor to copy style and direction.
     */
    private MessageViewState layoutInfo;
    /**
     * Delegates through the two-argument constructor to the three-argument one, which calls the
     * base constructor and then initViews.
     */
    private ChatLocationMsgView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this call, accessDispatch runs instead
        // and the rest of the body is skipped; most methods here repeat this guard under their own
        // key.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6e4fffbd8e3b2d43e59f1408062d12ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6e4fffbd8e3b2d43e59f1408062d12ac");
            return;
        }
    }

    /**
     * chatKitMessage and messageProvider must be non-null here, because both are dereferenced
     * before initViews runs; j goes to getViewState along with the raw message.
     */
    public ChatLocationMsgView(Context context, ChatKitMessage chatKitMessage, long j, MessageProvider messageProvider) {
        super(context);
        Object[] objArr = {context, chatKitMessage, new Long(j), messageProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "804a38ae7b348a231a2072f11eca0e62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "804a38ae7b348a231a2072f11eca0e62");
            return;
        }
        this.context = context;
        this.messageProvider = messageProvider;
        this.layoutInfo = this.messageProvider.getViewState(chatKitMessage.rawMessage, j);
        MessageViewState messageViewState = this.layoutInfo;
        // With no view state, style and direction keep the base class defaults.
        if (messageViewState != null) {
            this.style = messageViewState.style;
            this.direction = messageViewState.direction;
        }
        // Runs last because createView reads this.style, and the provider field must already be
        // set above.
        initViews();
    }

    private ChatLocationMsgView(Context context, AttributeSet attributeSet) {
        this(context, null, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d60409b726775fe53b281ea3fdaa208", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9d60409b726775fe53b281ea3fdaa208");
            return;
        }
    }

    private ChatLocationMsgView(Context context, AttributeSet attributeSet, int i) {
        super(context, null, 0);
        Object[] objArr = {context, null, new Integer(0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ad1ee3e8cab3269e8abc05ec7740399", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ad1ee3e8cab3269e8abc05ec7740399");
            return;
        }
        initViews();
    }

    public MessageProvider getMessageProvider() {
        return this.messageProvider;
    }

    @Override
    public int getContentLayoutResource() {
        // No layout resource is given; the content comes from MessageProvider.createView and is
        // exposed through getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    /**
     * A null message is ignored and leaves the previously bound message in place.
     */
    public void bindMessage(int i, ChatKitMessage chatKitMessage) {
        Object[] objArr = {new Integer(i), chatKitMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42e4197fd2af110cff70169c52d9971a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42e4197fd2af110cff70169c52d9971a");
        } else if (chatKitMessage != null) {
            // Stored before the refresh calls and the provider bind, and it is also what the click
            // handlers read later.
            this.message = chatKitMessage;
            refreshHeader();
            refreshBody();
            refreshFooter();
            // The provider gets the raw message, not the ChatKitMessage wrapper, together with the
            // int passed in.
            this.messageProvider.bindView(this.contentView, i, chatKitMessage.rawMessage);
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ff01c271d355d222744794e5ffc67ac8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ff01c271d355d222744794e5ffc67ac8");
            return;
        }
        // The base views are set up first because contentContainer is used right after.
        super.setupBaseViews();
        this.contentView = this.messageProvider.createView(this.context, null, this.style);
        View view = this.contentView;
        // If the provider returns no view, nothing is added, yet the handlers below are still
        // attached to the container.
        if (view != null) {
            this.contentContainer.addView(view);
        }
        // Handlers read this.message when fired, so they act on whatever bindMessage stored last.
        this.contentContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d729915fc4c46ff616bebc69e6876f2", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d729915fc4c46ff616bebc69e6876f2");
                    return;
                }
                // The same code 8 is reported and logged with the MSG_GPS tag, and the provider
                // then gets the content view rather than the clicked container.
                ClickReporter.report(8);
                SessionLogger.info("session_click", "%s::onClick::%s %s", ChatLocationMsgView.this.logTag, Integer.valueOf(8), "MSG_GPS");
                ChatLocationMsgView.this.messageProvider.onViewClick(ChatLocationMsgView.this.contentView, ChatLocationMsgView.this.message.rawMessage);
            }
        });
        this.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final boolean onLongClick(View view) {
                boolean z = true;
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "023863111959288c8ef322477f3dd268", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "023863111959288c8ef322477f3dd268")).booleanValue();
                }
                ChatLocationMsgView.this.messageProvider.onViewLongClick(ChatLocationMsgView.this.contentView, ChatLocationMsgView.this.message.rawMessage);
                // Returning true consumes the long press, so Android delivers no click on release
                // and onClick does not fire.
                return z;
            }
        });
    }

    /**
     * Any other value returns without storing the style. For example, setStyle(4) sets style to 4,
     * removes every child and runs initViews again, so createView receives 4; setStyle(2) changes
     * nothing.
     */
    public void setStyle(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "692d67e494b29a2a3e9cf28aa5ce3759", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "692d67e494b29a2a3e9cf28aa5ce3759");
        } else if (i == 0 || i == 4) {
            // only these styles rebuild the content view
            this.style = i;
            // Removes all children without requesting a layout pass, before initViews builds the
            // base and content views again.
            removeAllViewsInLayout();
            initViews();
        }
    }
}
