/*
 * Fills a RecyclerView with the tool items of a HistoryTool, one inflated history_view_tool_item
 * row per item, and passes row taps to an OnToolClickListener. The adapter holds the item list and
 * the listener. onCreateViewHolder gives the listener to each ItemViewHolder, and onBindViewHolder
 * hands the item at a position to that holder, which sets the icon and text and installs a click
 * handler that captures the item. Every method first asks PatchProxy whether a redirect on
 * patchRedirect is supported; if so, it delegates to accessDispatch and skips its own body.
 */
package com.meituan.qcs.r.module.history.detail.tool;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.model.HistoryTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单详情页的工具栏
 */
public class HistoryToolsRcyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Redirect holder that PatchProxy checks at the start of each method; while it yields no
     * supported redirect, the methods run their own bodies.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Rows to display. Starts as an empty list, so a null HistoryTool gives zero rows; otherwise
     * it is replaced by the tool's own item list.
     */
    private List<HistoryTool.ToolItem> tools;
    /**
     * Given to every holder when it is created. If it is null, taps on rows do nothing.
     */
    private OnToolClickListener clickListener;

    public HistoryToolsRcyViewAdapter(OnToolClickListener clickListener, HistoryTool historyTool) {
        Object[] objArr = {clickListener, historyTool};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a redirect is supported, the dispatched constructor body runs instead and the fields
        // below stay unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "16fc254170a4f8de8c63ddc4c4b617b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "16fc254170a4f8de8c63ddc4c4b617b6");
            return;
        }
        // Empty default, so getItemCount returns 0 when historyTool is null.
        this.tools = new ArrayList();
        this.clickListener = clickListener;
        if (historyTool != null) {
            this.tools = historyTool.getToolItems();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eac4816bb84faa3ab9934ac8cdfe0422", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eac4816bb84faa3ab9934ac8cdfe0422");
        }
        // attachToRoot is false because RecyclerView attaches the row itself; viewGroup is passed
        // only so the root's layout params are resolved against the list.
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_view_tool_item, viewGroup, false), this.clickListener);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Object[] objArr = {viewHolder, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "46b0c4b2b0f76ab9c7a683368bcf733f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46b0c4b2b0f76ab9c7a683368bcf733f");
        } else {
            // The cast holds because onCreateViewHolder only creates ItemViewHolder. RecyclerView
            // only asks for positions from 0 to getItemCount()-1.
            ItemViewHolder.bind((ItemViewHolder) viewHolder, this.tools.get(i));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c035ea72d258d196d6d2f3a97339b77f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c035ea72d258d196d6d2f3a97339b77f")).intValue();
        }
        // Row count equals the list size, for example 3 tool items give 3 rows.
        return this.tools.size();
    }

    /**
     * Caches the row's container, icon and text views on creation, so binding does no view
     * lookups.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private ImageView icon;
        private OnToolClickListener listener;
        private RelativeLayout layout;
        private TextView content;

        /**
         * Static entry point the adapter uses to bind an item to a holder.
         */
        public static void bind(ItemViewHolder itemViewHolder, HistoryTool.ToolItem toolItem) {
            itemViewHolder.bindTool(toolItem);
        }

        /**
         * Read by the click handler each time a row is tapped, not at bind time.
         */
        public static OnToolClickListener getListener(ItemViewHolder itemViewHolder) {
            return itemViewHolder.listener;
        }

        public ItemViewHolder(View view, OnToolClickListener onToolClickListener) {
            super(view);
            Object[] objArr = {view, onToolClickListener};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "601624f3c1d43f7f9817d9effac5cc9c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "601624f3c1d43f7f9817d9effac5cc9c");
                return;
            }
            // The container gets the click handler, so a tap anywhere on the row counts, not only
            // on the icon or text.
            this.layout = (RelativeLayout) view.findViewById(R.id.layout_tool_item);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.content = (TextView) view.findViewById(R.id.tv_content);
            this.listener = onToolClickListener;
        }

        /**
         * A null item is skipped entirely, so a recycled holder keeps the icon, text and click
         * handler of the item it showed before.
         */
        private void bindTool(final HistoryTool.ToolItem toolItem) {
            Object[] objArr = {toolItem};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d58e933024341f509ea0b0170306743", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6d58e933024341f509ea0b0170306743");
            } else if (toolItem == null) {
            } else {
                this.icon.setImageResource(toolItem.getIconResId());
                this.content.setText(toolItem.getContent());
                // A new handler is set on every bind and replaces the one from the holder's
                // previous item, so a tap always reports the item bound last.
                this.layout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        Object[] objArr2 = {view};
                        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "cad003e74d9d122f416d698d383f2b84", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "cad003e74d9d122f416d698d383f2b84");
                        } else if (ItemViewHolder.getListener(ItemViewHolder.this) != null) {
                            ItemViewHolder.getListener(ItemViewHolder.this).onToolClick(toolItem);
                        }
                    }
                });
            }
        }
    }

    /**
     * Callback for row taps; it receives the same ToolItem that was bound to the tapped row.
     */
    public interface OnToolClickListener {
        void onToolClick(HistoryTool.ToolItem toolItem);
    }
}
