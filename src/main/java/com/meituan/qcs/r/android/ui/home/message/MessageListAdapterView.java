/*
 * Keeps the list of work messages shown in a RecyclerView and keeps its adapter in step as
 * messages are added, replaced, closed or clicked. Message index i always sits at adapter position
 * i + 2, and addMessage, MessageViewHolder and MessageClickListener each apply that offset by
 * hand, so all of them must change together. The messages list, adapter and presenter are shared
 * through the outer instance. Closing or clicking a message first informs the presenter, when one
 * is set, and then updates the adapter or opens the message URL.
 */
package com.meituan.qcs.r.android.ui.home.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.utils.UrlNavigator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class MessageListAdapterView implements MessageContract.DrawerView {
    /**
     * Each method first asks PatchProxy.isSupport with this field; when it returns true, the call
     * goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; every use in this class checks it first.
     */
    public MessageContract.DrawerPresenter presenter;

    /**
     * Index 0 is the newest message, because addMessage inserts at the head.
     */
    public List<WorkMessage> messages;
    /**
     * Assigned from outside and null until then; list changes made while it is null send no
     * adapter notification.
     */
    public RecyclerView.Adapter adapter;
    private Context context;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException if the presenter is not a DrawerPresenter.
        this.presenter = (MessageContract.DrawerPresenter) presenter;
    }

    public MessageListAdapterView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "07acbb636771d2240316215d3928e706", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "07acbb636771d2240316215d3928e706", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Starts as an empty list, so lookups and inserts work before setMessages is called.
            messages = new LinkedList<>();
            this.context = context;
        }
    }

    /**
     * Returns null for an out-of-range index instead of throwing; for example, adapter position 1
     * gives index -1, which yields null.
     */
    public static WorkMessage getMessage(MessageListAdapterView view, int messageIdx) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageIdx)}, view, changeQuickRedirect, false, "3e91eb0e214d82a844bacca882eaa729", 4611686018427387904L, new Class[]{Integer.TYPE}, WorkMessage.class)) {
            return (WorkMessage) PatchProxy.accessDispatch(new Object[]{new Integer(messageIdx)}, view, changeQuickRedirect, false, "3e91eb0e214d82a844bacca882eaa729", new Class[]{Integer.TYPE}, WorkMessage.class);
        }
        if (messageIdx >= 0 && messageIdx < view.messages.size()) {
            return view.messages.get(messageIdx);
        }
        return null;
    }

    /**
     * A message whose cannotJump() is true is ignored completely, and the presenter is not told
     * about it; otherwise the presenter is notified before navigating with the stored context.
     */
    public static void openMessage(MessageListAdapterView view, WorkMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, view, changeQuickRedirect, false, "8ab96790a91e36eee87df093bf1e5934", 4611686018427387904L, new Class[]{WorkMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, view, changeQuickRedirect, false, "8ab96790a91e36eee87df093bf1e5934", new Class[]{WorkMessage.class}, Void.TYPE);
        } else {
            if (message.cannotJump()) {
                return;
            }

            if (view.presenter != null) {
                view.presenter.onMessageClicked(message);
            }

            UrlNavigator.navigate(view.context, message.url);
        }
    }

    @Override
    public final void addMessage(WorkMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "1c2b6f48b6e142ae5cf64e2846a6b1ca", 4611686018427387904L, new Class[]{WorkMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "1c2b6f48b6e142ae5cf64e2846a6b1ca", new Class[]{WorkMessage.class}, Void.TYPE);
            return;
        }
        messages.add(0, message);
        if (adapter != null) {
            // Index 0 maps to adapter position 2, so a new head message appears there.
            adapter.notifyItemInserted(2); // messages start at adapter position 2
        }
    }

    @Override
    public final void setMessages(List<WorkMessage> messages) {
        if (PatchProxy.isSupport(new Object[]{messages}, this, changeQuickRedirect, false, "92ff4137e156f0523ed4cb84552cf0f0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messages}, this, changeQuickRedirect, false, "92ff4137e156f0523ed4cb84552cf0f0", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Keeps the caller's list itself, so later inserts and closes change that same list.
        this.messages = messages;
        if (adapter != null) {
            // A full refresh, because the old and new lists can differ in length and content.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-static inner class, so each holder reaches the outer list, presenter and adapter
     * through getOuter.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView titleView;
        private TextView messageView;
        private TextView timeView;
        private ImageButton closeButton;

        public MessageViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{MessageListAdapterView.this, view}, this, changeQuickRedirect, false, "eb80d8a3f8193b2983cbc45785338920", 4611686018427387904L, new Class[]{MessageListAdapterView.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MessageListAdapterView.this, view}, this, changeQuickRedirect, false, "eb80d8a3f8193b2983cbc45785338920", new Class[]{MessageListAdapterView.class, View.class}, Void.TYPE);
            } else {
                titleView = (TextView) view.findViewById(R.id.tv_title);
                messageView = (TextView) view.findViewById(R.id.tv_message);
                timeView = (TextView) view.findViewById(R.id.tv_time);
                closeButton = (ImageButton) view.findViewById(R.id.btn_close);
            }
        }

        private MessageListAdapterView getOuter() {
            return MessageListAdapterView.this;
        }

        /**
         * Empty fields are cleared, so the view keeps no text from a previously bound message.
         */
        public static void bindMessage(MessageViewHolder holder, WorkMessage message) {
            if (PatchProxy.isSupport(new Object[]{message}, holder, changeQuickRedirect, false, "1b365d1c0a3e7291085bd0b493887e70", 4611686018427387904L, new Class[]{WorkMessage.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, holder, changeQuickRedirect, false, "1b365d1c0a3e7291085bd0b493887e70", new Class[]{WorkMessage.class}, Void.TYPE);
                return;
            }
            if (!TextUtils.isEmpty(message.title)) {
                holder.titleView.setText(message.title);
            } else {
                holder.titleView.setText("");
            }

            if (!TextUtils.isEmpty(message.getTimeFormatStr())) {
                holder.timeView.setText(message.getTimeFormatStr());
            } else {
                holder.timeView.setText("");
            }

            if (!TextUtils.isEmpty(message.content)) {
                holder.messageView.setText(Html.fromHtml(message.content));
            } else {
                holder.messageView.setText("");
            }

            // The listener is set again on every bind; the index is computed at click time from
            // getAdapterPosition, so a recycled holder acts on its current row.
            holder.closeButton.setOnClickListener(v -> onCloseClicked(holder, v));
        }

        public static void onCloseClicked(MessageViewHolder holder, View v) {
            if (PatchProxy.isSupport(new Object[]{v}, holder, changeQuickRedirect, false, "dd1bc22c9633f320ed30876d5a1d8c15", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, holder, changeQuickRedirect, false, "dd1bc22c9633f320ed30876d5a1d8c15", new Class[]{View.class}, Void.TYPE);
                return;
            }
            MessageListAdapterView adapterView = holder.getOuter();
            // For example, a holder at adapter position 5 gives index 3; NO_POSITION (-1) gives
            // -3.
            int messageIdx = holder.getAdapterPosition() - 2; // messages start at adapter position 2
            // A second dispatch check, keyed by the computed index against the outer class's
            // redirect field.
            if (PatchProxy.isSupport(new Object[]{new Integer(messageIdx)}, adapterView, MessageListAdapterView.changeQuickRedirect, false, "2b606ad7cb72fa23abb8e0780dd25022", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(messageIdx)}, adapterView, MessageListAdapterView.changeQuickRedirect, false, "2b606ad7cb72fa23abb8e0780dd25022", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // Also rejects NO_POSITION for a holder that has already been removed.
            if (messageIdx < 0 || messageIdx >= adapterView.messages.size()) {
                return;
            }

            // Removed before notifying, so the presenter gets the removed message and the adapter
            // already sees the shorter list.
            WorkMessage messageToClose = adapterView.messages.remove(messageIdx);
            if (adapterView.presenter != null) {
                adapterView.presenter.onMessageClosed(messageToClose);
            }

            if (adapterView.adapter != null) {
                // Converts back to an adapter position; for example, index 3 is removed at
                // position 5.
                adapterView.adapter.notifyItemRemoved(messageIdx + 2);
            }
        }
    }

    /**
     * Bound to one fixed MessageListAdapterView, whose list it reads on every click.
     */
    public static final class MessageClickListener implements IndexScrollBinder.OnItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final MessageListAdapterView adapterView;

        public MessageClickListener(MessageListAdapterView adapterView) {
            this.adapterView = adapterView;
        }

        @Override
        public final void onItemClick(RecyclerView recyclerView, int position, View view) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(position), view}, this, changeQuickRedirect, false, "440fb3d8febf977f2666b77713b6da7a", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(position), view}, this, changeQuickRedirect, false, "440fb3d8febf977f2666b77713b6da7a", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            // Positions 0 and 1 give negative indexes, so getMessage returns null and the click
            // does nothing.
            int messageIdx = position - 2; // messages start at adapter position 2
            WorkMessage message = MessageListAdapterView.getMessage(adapterView, messageIdx);
            if (message != null) {
                MessageListAdapterView.openMessage(adapterView, message);
            }
        }
    }
}
