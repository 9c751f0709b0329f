/*
 * Lists NaviReportSubPageItem entries in a RecyclerView, using a single row layout that holds a
 * title and an optional content line. onCreateViewHolder always inflates that layout into an inner
 * ItemViewHolder, and onBindViewHolder hands the item at the position to that holder's bindItem.
 * getItemCount reports the size of the items list, which all three share. Each method first lets
 * PatchProxy take the call and returns the dispatched result when it does.
 */
package com.meituan.qcs.r.android.ui.onroad.navireport;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NaviReportSubPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rows in display order, with position n showing items.get(n). This class only creates the
     * list and reads it.
     */
    List<NaviReportSubPageItem> items;

    public NaviReportSubPageAdapter() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ef12a7af5c33e32f01ee86af2c71e9d5",
                4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ef12a7af5c33e32f01ee86af2c71e9d5", new Class[0], Void.TYPE);
            return;
        }
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because getItemViewType is not overridden here, so every row shares
        // one layout and one holder type.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false,
                "0a01534a320a5996d52624e09a588fff", 4611686018427387904L,
                new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent,
                            new Integer(viewType)},
                    this, changeQuickRedirect, false,
                    "0a01534a320a5996d52624e09a588fff",
                    new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_navi_report_subpage_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this,
                changeQuickRedirect, false,
                "2a9cb59e67f7dde834da17dd12c5800e", 4611686018427387904L,
                new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this,
                    changeQuickRedirect, false, "2a9cb59e67f7dde834da17dd12c5800e",
                    new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ((ItemViewHolder) holder).bindItem((ItemViewHolder) holder, items.get(position));
    }

    @Override
    public int getItemCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5713f42993ba9f821ed44a80e6f1b80f", 4611686018427387904L,
                new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "5713f42993ba9f821ed44a80e6f1b80f",
                    new Class[0], Integer.TYPE);
        }
        return items.size();
    }

    /**
     * Inner (non-static) holder, so each instance is tied to its adapter. Its changeQuickRedirect
     * is an instance field, unlike the static ones on the other holders.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ChangeQuickRedirect changeQuickRedirect;

        public TextView title;

        public TextView content;

        public ItemViewHolder(View view) {
            super(view);
            // The patch hook lists the enclosing adapter first in the argument array, which
            // matches the implicit outer-instance parameter of an inner-class constructor; the
            // view comes next.
            if (PatchProxy.isSupport(new Object[]{NaviReportSubPageAdapter.this, view}, this,
                    changeQuickRedirect, false,
                    "f0c9af4dd5a3c2632e5fb58385b06e58", 4611686018427387904L,
                    new Class[]{NaviReportSubPageAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NaviReportSubPageAdapter.this, view}, this,
                        changeQuickRedirect, false, "f0c9af4dd5a3c2632e5fb58385b06e58",
                        new Class[]{NaviReportSubPageAdapter.class, View.class}, Void.TYPE);
                return;
            }
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
        }

        /**
         * Binds the holder passed in rather than this, although the adapter passes the same holder
         * for both. The title is always set, whatever the content.
         */
        public void bindItem(ItemViewHolder holder, NaviReportSubPageItem item) {

            if (PatchProxy.isSupport(new Object[]{item}, holder, changeQuickRedirect, false,
                    "a4a90ec33b276efe97f78b04e04d195e", 4611686018427387904L,
                    new Class[]{NaviReportSubPageItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, holder, changeQuickRedirect,
                        false, "a4a90ec33b276efe97f78b04e04d195e",
                        new Class[]{NaviReportSubPageItem.class},
                        Void.TYPE);
                return;
            }
            holder.title.setText(item.title);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the content line.
            // Both branches set visibility because a recycled holder keeps whatever the previous
            // item left: a row with content that is rebound to one without must be set to GONE,
            // and the reverse must be made VISIBLE again.
            if (!TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(item.content);
            } else {
                // GONE rather than INVISIBLE, so the hidden line takes no space and the row
                // collapses to just the title.
                holder.content.setVisibility(View.GONE);
            }
        }
    }
}
