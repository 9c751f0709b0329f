package com.meituan.qcs.r.android.ui.home.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler for the message list. It maps adapter positions to message indexes and opens the
 * message.
 */
public final class MessageListAdapterView$1 implements IndexScrollBinder.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MessageListAdapterView adapterView;

    public MessageListAdapterView$1(MessageListAdapterView adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(position), view}, this, changeQuickRedirect, false, "440fb3d8febf977f2666b77713b6da7a", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(position), view}, this, changeQuickRedirect, false, "440fb3d8febf977f2666b77713b6da7a", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        // Positions 0 and 1 give -2 and -1. getMessage returns null for them, so clicks there do
        // nothing.
        int messageIdx = position - 2; // messages start at adapter position 2
        WorkMessage message = MessageListAdapterView.getMessage(adapterView, messageIdx);
        if (message != null) {
            MessageListAdapterView.openMessage(adapterView, message);
        }
    }
}
