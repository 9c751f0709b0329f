/*
 * Renders chat messages of layout type 100 as ChatUnKnownMsgView rows for a list adapter. getView
 * converts the IMMessage to a ChatKitMessage. It reuses the recycled row only when that row's own
 * message provider still returns a config with the same side and style. Otherwise it builds a new
 * row through createMessageView, which uses the provider registered for the current session
 * category and layout type, or DefaultMessageProvider when none is registered. The row is then
 * filled, configured by whether the current user sent the message, and tagged with an
 * UnknownViewHolder. Most methods first ask PatchProxy whether to dispatch elsewhere through
 * changeQuickRedirect and, if so, return that result instead of running their body.
 */
package com.sankuai.xm.ui.messagefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatUnKnownMsgView;
import com.sankuai.xm.chatkit.provider.ProviderConfig;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.ProviderRegistry;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.session.SessionContext;
import com.sankuai.xm.ui.session.provider.DefaultMessageProvider;
import com.sankuai.xm.ui.util.MessageUtils;

public class UnKnownMessageFragment extends MessageFragment implements ItemViewProvider {
    /**
     * All instances share this static field, and each guarded method passes it to
     * PatchProxy.isSupport and PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This value is returned by getLayoutType, stored in every holder and used as the key for
     * ProviderRegistry lookups; it is a mutable static, so changing it affects every instance.
     */
    public static int layoutType = 100;

    @Override
    public void onDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnKnownMessageFragment.changeQuickRedirect;
        // When PatchProxy reports support, the call is dispatched with the packed arguments and
        // the super call below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "546c22df63489efbfb275c72669623bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "546c22df63489efbfb275c72669623bc");
            return;
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnKnownMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e781addf4e265185e9a3969dbb3b6a67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e781addf4e265185e9a3969dbb3b6a67");
            return;
        }
        super.onStart();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The bundle is packed into the argument array so a dispatched call receives the same
        // input that super.onCreate would.
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = UnKnownMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0f1e64bc6a48a772dc2fa42f05eda3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0f1e64bc6a48a772dc2fa42f05eda3c");
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    public final int getLayoutType() {
        return layoutType;
    }

    @Override
    public final View getView(BaseAdapter adapter, View view, int position, IMMessage imMessage) {
        Object[] objArr = {adapter, view, Integer.valueOf(position), imMessage};
        ChangeQuickRedirect changeQuickRedirect = UnKnownMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2394b1cf6569d2b735c022d77feba2db", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2394b1cf6569d2b735c022d77feba2db");
        }
        // The converted message supplies fromUid for the provider lookup and is the content bound
        // to the row.
        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        long selfUid = SessionManager.getInstance().getMyUid();
        ChatUnKnownMsgView msgView;
        // A null view, or a recycled view of another class, always gets a fresh row.
        if (view instanceof ChatUnKnownMsgView) {
            ChatUnKnownMsgView currentView = (ChatUnKnownMsgView) view;
            // The recycled row's own provider decides how a message from this sender should look
            // to the current user; a null config also forces a new row.
            ProviderConfig provider = currentView.getMessageProvider().getConfig(message.fromUid, selfUid);
            // the recycled view can only be reused when its style still matches the provider's
            if (provider == null || provider.side != currentView.side || provider.style != currentView.style) {
                msgView = createMessageView(message, selfUid);
            } else {
                msgView = currentView;
            }
        } else {
            msgView = createMessageView(message, selfUid);
        }
        // Binding runs for reused and new rows alike, so content left over from a recycled row is
        // overwritten here.
        msgView.setMessage(position, message);
        configureMessageView(msgView, imMessage.getFromUid() == selfUid);
        updateStampVisibility(msgView, imMessage, position, adapter);
        // Every call sets a new holder, replacing any tag the recycled row carried; handlers read
        // the message back through this tag.
        MessageAdapter.UnknownViewHolder holder = new MessageAdapter.UnknownViewHolder();
        holder.view = msgView;
        holder.message = imMessage;
        holder.type = layoutType;
        msgView.setTag(holder);
        bindSenderInfo(msgView, imMessage);
        return msgView;
    }

    private ChatUnKnownMsgView createMessageView(ChatKitMessage message, long selfUid) {
        Object[] objArr = {message, Long.valueOf(selfUid)};
        ChangeQuickRedirect changeQuickRedirect = UnKnownMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d64d13b916cce4f468d572b0336aa9a0", 4611686018427387904L)) {
            return (ChatUnKnownMsgView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d64d13b916cce4f468d572b0336aa9a0");
        }
        ChatUnKnownMsgView msgView;
        // Category stays 0 when there is no current session, so the registry is then queried with
        // category 0 and layoutType.
        short sessionCategory = 0;
        if (SessionContext.getInstance().getCurrentSession() != null) {
            sessionCategory = SessionContext.getInstance().getCurrentSession().category;
        }
        // A null provider falls back to DefaultMessageProvider, so every created row has a
        // provider to ask for its config.
        if (ProviderRegistry.getInstance().getProvider(sessionCategory, layoutType) != null) {
            msgView = new ChatUnKnownMsgView(getActivity(), message, selfUid, ProviderRegistry.getInstance().getProvider(sessionCategory, layoutType));
        } else {
            msgView = new ChatUnKnownMsgView(getActivity(), message, selfUid, new DefaultMessageProvider());
        }
        return msgView;
    }
}
