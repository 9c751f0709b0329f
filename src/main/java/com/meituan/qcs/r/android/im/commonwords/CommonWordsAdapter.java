/*
 * Shows a list of QuickReply entries as RecyclerView rows, each with a title and a content text,
 * and reports taps back by row position. A caller builds the adapter with a Context and an
 * ItemClickListener, then passes data through setItems, which redraws the list; until then the
 * list is null and getItemCount gives 0. Each view holder remembers the position it was last bound
 * to, and its click handler forwards that number to the listener. The adapter also tells
 * CommonDividerDecoration which rows get a divider. Each method and constructor first asks
 * PatchProxy whether a replacement applies and, if so, hands the call to accessDispatch and skips
 * its own body.
 */
package com.meituan.qcs.r.android.im.commonwords;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.chat.QuickReply;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CommonWordsAdapter extends RecyclerView.Adapter implements CommonDividerDecoration.DividerCondition {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows to show, null until setItems runs; the caller's list is kept by reference, not copied.
     */
    private List<QuickReply> items;
    /**
     * Receives the position of a tapped row; it may be null, and then taps do nothing.
     */
    private ItemClickListener listener;
    /**
     * Built once from the constructor's Context and reused for every row view.
     */
    private LayoutInflater inflater;


    /**
     * Declared as an inner (non-static) class so its click handler can read the adapter's listener
     * field.
     */
    class CommonWordsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set on each bind, so a tap reports the position this holder had when it was last bound.
         */
        int position;
        TextView titleView;
        TextView commentView;

        public CommonWordsViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{CommonWordsAdapter.this, itemView}, this, changeQuickRedirect, false, "de001d0cb8b50e5c1e6dfe14a26fe968", 4611686018427387904L, new Class[]{CommonWordsAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CommonWordsAdapter.this, itemView}, this, changeQuickRedirect, false, "de001d0cb8b50e5c1e6dfe14a26fe968", new Class[]{CommonWordsAdapter.class, View.class}, Void.TYPE);
                return;
            }
            // The whole row takes the tap, not only its two texts.
            itemView.setOnClickListener(this);
            // Both text views are looked up once here, so binding does not search the row layout
            // again.
            titleView = (TextView) itemView.findViewById(R.id.tv_common_word_title);
            commentView = (TextView) itemView.findViewById(R.id.tv_common_word_comment);
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7653f4ad5619b8ad19db083485f81890", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7653f4ad5619b8ad19db083485f81890", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // With no listener, a tap is dropped instead of throwing.
            if (null != listener) {
                listener.onItemClick(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CommonWordsViewHolder.
        CommonWordsViewHolder commonWordsViewHolder = (CommonWordsViewHolder) holder;
        if (PatchProxy.isSupport(new Object[]{commonWordsViewHolder, new Integer(position)}, this, changeQuickRedirect, false, "ee753e166517c3c510d7a095c84db960", 4611686018427387904L, new Class[]{CommonWordsViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commonWordsViewHolder, new Integer(position)}, this, changeQuickRedirect, false, "ee753e166517c3c510d7a095c84db960", new Class[]{CommonWordsViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (commonWordsViewHolder != null) {
            // A second PatchProxy check, against the holder's own redirect field, can take over
            // the step that fills this holder.
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, commonWordsViewHolder, CommonWordsViewHolder.changeQuickRedirect, false, "75bc27f57e49337f09fa3ba1201d6b61", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, commonWordsViewHolder, CommonWordsViewHolder.changeQuickRedirect, false, "75bc27f57e49337f09fa3ba1201d6b61", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // Stored before the item checks below, so even a row whose item is null reports its
            // position when tapped.
            commonWordsViewHolder.position = position;
            // get(position) stays in range because getItemCount returns items.size(); a null entry
            // leaves the row's texts as they were.
            if (items != null && items.get(position) != null) {
                QuickReply quickReply = items.get(position);
                // An empty title or content clears that view, so a recycled row shows no
                // text from an earlier item.
                if (!TextUtils.isEmpty(quickReply.title)) {
                    commonWordsViewHolder.titleView.setText(quickReply.title);
                } else {
                    commonWordsViewHolder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(quickReply.content)) {
                    commonWordsViewHolder.commentView.setText(quickReply.content);
                } else {
                    commonWordsViewHolder.commentView.setText("");
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "eea5fe7f60a992751bbed299a4fdfbea", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CommonWordsViewHolder.class)) {
            return (CommonWordsViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "eea5fe7f60a992751bbed299a4fdfbea", new Class[]{ViewGroup.class, Integer.TYPE}, CommonWordsViewHolder.class);
        }
        // attachToRoot is false: RecyclerView adds the row itself, while the parent still supplies
        // the layout params.
        View commonWordsView = inflater.inflate(R.layout.list_item_commonword, parent,false);
        return new CommonWordsViewHolder(commonWordsView);
    }

    /**
     * The Context is only used to obtain the inflater and is not stored.
     */
    public CommonWordsAdapter(Context context, ItemClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, "58392e64db0493ed2997215cff0731f6", 4611686018427387904L, new Class[]{Context.class, ItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, "58392e64db0493ed2997215cff0731f6", new Class[]{Context.class, ItemClickListener.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(List<QuickReply> itemsStr){
        if (PatchProxy.isSupport(new Object[]{itemsStr}, this, changeQuickRedirect, false, "45fa43e160885ab897c3091bc5ac7d7e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemsStr}, this, changeQuickRedirect, false, "45fa43e160885ab897c3091bc5ac7d7e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // notifyDataSetChanged rebinds every visible row because the whole list may differ;
        // passing null empties the adapter.
        this.items = itemsStr;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "397534f202fb292da416fafd9a0a1903", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "397534f202fb292da416fafd9a0a1903", new Class[0], Integer.TYPE)).intValue();
        }
        // Before the first setItems, the null list counts as 0 rows.
        if (items != null){
            return items.size();
        }
        return 0;
    }

    // A divider is drawn below every item except the last one.
    @Override
    public final boolean shouldShowDivider(int pos){
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "fab96659e4cb3a1fa95e84829529996e", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "fab96659e4cb3a1fa95e84829529996e", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // With 3 items, pos 0 and 1 give true and pos 2 gives false; a null or empty list gives
        // false for every pos.
        return items != null && items.size() != 0 && pos < items.size() -1;
    }

    /**
     * Package-private callback; CommonWordsFragment implements it to receive taps.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }
}
