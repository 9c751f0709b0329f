/*
 * Renders vCard messages of layout type 10 as ChatVCardMsgView rows and handles taps and long
 * presses on them. getView reuses a recycled row only when it sits on the same side, then binds
 * the message and maps the message's type and subType to a cardType. It also asks SessionManager
 * for the card's name and avatar. The callback applies them only while the row's tag is still the
 * holder set in that same call, so a row that has been rebound to another message keeps its new
 * content. cardType is an instance field: each getView call writes it and onItemClick reads it, so
 * a tap sees the value from the most recently bound row. onItemClick first offers the tap to a
 * channel-specific VCardAction and continues only when no action exists or the action returns
 * false.
 */
package com.sankuai.xm.ui.messagefragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatVCardMsgView;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.VCardAction;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.chatbridge.ChatBridgeManager;
import com.sankuai.xm.ui.entity.CardInfo;
import com.sankuai.xm.ui.service.SessionManager;
import com.sankuai.xm.ui.util.MessageUtils;

public class VCardMessageFragment extends MessageFragment implements ItemViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Card category passed to queryCardInfo. It is 1 by default and is set to 1, 2 or 3 from the
     * type/subType mapping on each getView call.
     */
    public short cardType;
    public static int layoutType = 10;

    public VCardMessageFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VCardMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb9fbc9fc799e32095b378f7fcc326f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb9fbc9fc799e32095b378f7fcc326f3");
            return;
        }
        // This is the category used before any message has been bound.
        cardType = 1;
    }

    @Override
    public final int getLayoutType() {
        return layoutType;
    }

    @Override
    public final View getView(BaseAdapter adapter, View view, int position, IMMessage imMessage) {
        Object[] objArr = {adapter, view, Integer.valueOf(position), imMessage};
        ChangeQuickRedirect changeQuickRedirect = VCardMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "08cc5d432b252c882317fdddd28cd99b", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "08cc5d432b252c882317fdddd28cd99b");
        }
        ChatKitMessage message = MessageUtils.toChatKitMessage(imMessage, null);
        long selfUid = SessionManager.getInstance().getMyUid();
        ChatVCardMsgView msgView;
        // The side is 4 for messages sent by the current user and 0 for everyone else. A recycled
        // row is kept only when its side matches, because this code supplies side only at
        // construction.
        int side = imMessage.getFromUid() == selfUid ? 4 : 0;
        if (view instanceof ChatVCardMsgView && side == ((ChatVCardMsgView) view).side) {
            msgView = (ChatVCardMsgView) view;
        } else {
            msgView = new ChatVCardMsgView(getActivity(), side);
        }
        msgView.setMessage(message);
        configureMessageView(msgView, imMessage.getFromUid() == selfUid);
        updateStampVisibility(msgView, imMessage, position, adapter);
        // The cast requires that only VCardMessage instances reach this layout type; any other
        // IMMessage throws ClassCastException here.
        final VCardMessage vCardMessage = (VCardMessage) imMessage;
        final ChatVCardMsgView cardView = msgView;
        MessageAdapter.VCardViewHolder holder = new MessageAdapter.VCardViewHolder();
        holder.view = msgView;
        holder.message = imMessage;
        holder.type = layoutType;
        msgView.setTag(holder);
        // Type 1 with subType 2 maps to 2, and type 2 with subType 1 or 2 maps to 3. Every other
        // pair, including unknown types, maps to 1. For example, type 2 with subType 3 gives 1.
        switch (vCardMessage.type) {
            case 1:
                switch (vCardMessage.subType) {
                    case 2:
                        this.cardType = 2;
                        break;
                    default:
                        this.cardType = 1;
                        break;
                }
                break;
            case 2:
                switch (vCardMessage.subType) {
                    case 1:
                    case 2:
                        this.cardType = 3;
                        break;
                    case 3:
                        this.cardType = 1;
                        break;
                    default:
                        this.cardType = 1;
                        break;
                }
                break;
            default:
                this.cardType = 1;
                break;
        }
        short cardType = this.cardType;
        // The lookup uses cardId, cardType and the message channel. The result arrives later
        // through the callback, possibly after the row has been scrolled and rebound.
        SessionManager.getInstance().queryCardInfo(vCardMessage.cardId, cardType, vCardMessage.getChannel(), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onSuccess(Object obj) {
                CardInfo info = (CardInfo) obj;
                Object[] objArr2 = {info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, redirect, false, "44fc3621b5f5346b3036e73f198fd2a4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, redirect, false, "44fc3621b5f5346b3036e73f198fd2a4");
                } else if (info != null && cardView.getTag() == holder) {
                    cardView.setCardInfo(info.name, info.avatarUrl, null);
                }
            }

            private void applyCardInfo(CardInfo info) {
                Object[] objArr2 = {info};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, redirect, false, "44fc3621b5f5346b3036e73f198fd2a4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, redirect, false, "44fc3621b5f5346b3036e73f198fd2a4");
                } else if (info != null) {
                    cardView.setCardInfo(info.name, info.avatarUrl, null);
                }
            }
        });

        bindSenderInfo(msgView, imMessage);
        return msgView;
    }

    @Override
    public final void onItemLongClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = VCardMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9435991e2d63a0229a5bc7e67bcc2dcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9435991e2d63a0229a5bc7e67bcc2dcd");
        } else if (view instanceof ChatVCardMsgView) {
            // The holder tag set in getView gives the message the row currently shows.
            showMsgLongClickMenu(((MessageAdapter.ViewHolder) view.getTag()).message, layoutType);
        }
    }

    @Override
    public final void onItemClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = VCardMessageFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82e384314571f4a71f478a6b989b1209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82e384314571f4a71f478a6b989b1209");
            return;
        }
        if (view instanceof ChatVCardMsgView) {
            VCardMessage vCardMessage = (VCardMessage) ((MessageAdapter.ViewHolder) view.getTag()).message;

            // This stays true when no VCardAction is registered for the channel. An action whose
            // onClick returns true has consumed the tap, and handling stops here.
            boolean isUIControlCase = true;
            VCardAction action = ActionManager.getInstance().getVCardAction(vCardMessage.getChannel());
            if (action != null) {
                isUIControlCase = !action.onClick(view.getContext(), vCardMessage);
            }

            if (!isUIControlCase) {
                return;
            }
            // Without a bridge registered for this channel, the tap ends here.
            Object daoHang = ChatBridgeManager.getInstance().getBridge(vCardMessage.getChannel());
            if (daoHang == null) {
                return;
            }
            // no navigation is performed for these card types, only the activity is fetched
            switch (cardType) {
                case 1:
                    getActivity();
                    break;
                case 2:
                    getActivity();
                    break;
                case 3:
                    getActivity();
                    break;
            }
        }
    }
}
