/*
 * Shows a navigation report as a RecyclerView list in which each NaviReportItem is drawn either as
 * a title-only header row or as an icon-plus-text row, depending on the item's isHeader flag.
 * getItemViewType maps that flag to view type 0 or 1, and onCreateViewHolder inflates the matching
 * layout and holder for that type. onBindViewHolder reads the same flag through isHeaderPosition
 * to pick the cast and the binder, so the two decisions stay in step. The items list is the state
 * every method reads, and getItemCount is its size. Every method first offers its call to
 * PatchProxy and returns the dispatched result if the patch takes it.
 */
package com.meituan.qcs.r.android.ui.onroad.navireport;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NaviReportRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rows in display order: position n in the RecyclerView is items.get(n), and each element's
     * isHeader flag fixes its row type. Nothing in this class adds to the list, and it is
     * package-private.
     */
    List<NaviReportItem> items;

    public NaviReportRecyclerViewAdapter() {

        // If PatchProxy takes the constructor, the dispatched code runs and the early return skips
        // creating the list below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "746e5f326116f4351da720a7da8bc979",
                4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "746e5f326116f4351da720a7da8bc979", new Class[0], Void.TYPE);
            return;
        }
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        // The int viewType is boxed into the argument array, while Integer.TYPE describes its
        // declared primitive parameter type.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false,
                "e4ddfd31d8a6629dba4dac4b174821cb", 4611686018427387904L,
                new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent,
                            new Integer(viewType)},
                    this, changeQuickRedirect, false,
                    "e4ddfd31d8a6629dba4dac4b174821cb",
                    new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Type 0 is a header, as set by getItemViewType; any other value, which in this class can
        // only be 1, gets the item layout. Inflating with attachToRoot false lets RecyclerView
        // attach the view itself while the parent's layout params are still applied.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_navi_report_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_navi_report_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this,
                changeQuickRedirect, false,
                "54a0f826b9389594a006761adab47d04", 4611686018427387904L,
                new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this,
                    changeQuickRedirect, false, "54a0f826b9389594a006761adab47d04",
                    new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This uses the same isHeader flag as getItemViewType, so a header position has always
        // received a HeaderViewHolder and the cast below holds. If the flag for a position changed
        // without the adapter being notified, the holder and the cast would disagree and a
        // ClassCastException would follow.
        boolean isHeaderPosition = isHeaderPosition(position);
        if (isHeaderPosition) {
            HeaderViewHolder.bindHeader((HeaderViewHolder) holder, items.get(position));
        } else {
            ItemViewHolder.bindItem((ItemViewHolder) holder, items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false,
                "b5429295af78280412cc9112d72e262d", 4611686018427387904L,
                new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, "b5429295af78280412cc9112d72e262d",
                    new Class[]{Integer.TYPE},
                    Integer.TYPE);
        }
        // Example: items [header, entry, entry] give view types 0, 1, 1. A position outside the
        // list throws IndexOutOfBoundsException from List.get.
        if (items.get(position).isHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b054eab5719f435fa8b530a012c9622a", 4611686018427387904L,
                new Class[0],
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b054eab5719f435fa8b530a012c9622a",
                    new Class[0], Integer.TYPE)).intValue();
        }
        // An empty list yields 0, so RecyclerView creates and binds no rows.
        return items.size();
    }

    /**
     * Reads isHeader directly for the position, the same test that getItemViewType encodes as 0,
     * so callers can ask about a row without comparing view-type numbers.
     */
    public final boolean isHeaderPosition(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false,
                "04785a614ade7e898071e5e68e8291a7", 4611686018427387904L,
                new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false,
                    "04785a614ade7e898071e5e68e8291a7", new Class[]{Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        }
        return items.get(position).isHeader;
    }

    /**
     * Holder for header rows. It keeps only the title TextView, which is looked up once at
     * creation so that rebinding needs no view search.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false,
                    "15447b1496b4f81d592a27185a4ef086", 4611686018427387904L,
                    new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false,
                        "15447b1496b4f81d592a27185a4ef086", new Class[]{View.class}, Void.TYPE);
                return;
            }
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        /**
         * Static binder that takes the holder explicitly. The patch hook receives that holder as
         * its target object and only the item in its argument array. It writes item.text into the
         * title.
         */
        public static void bindHeader(HeaderViewHolder holder, NaviReportItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, holder, changeQuickRedirect, false,
                    "a48093a0589f065e6742a29b5aca7b64", 4611686018427387904L,
                    new Class[]{NaviReportItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, holder, changeQuickRedirect,
                        false, "a48093a0589f065e6742a29b5aca7b64",
                        new Class[]{NaviReportItem.class}, Void.TYPE);
                return;
            }
            holder.title.setText(item.text);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SimpleDraweeView icon;

        private TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false,
                    "91e946dbdd9593050ec38d71fdc6d317", 4611686018427387904L,
                    new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false,
                        "91e946dbdd9593050ec38d71fdc6d317", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Both views are found once here and reused each time RecyclerView rebinds this holder
            // to another position.
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public static void bindItem(ItemViewHolder holder, NaviReportItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, holder, changeQuickRedirect, false,
                    "c4bd98c2c11affe22a415ff7466e36d7", 4611686018427387904L,
                    new Class[]{NaviReportItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, holder, changeQuickRedirect,
                        false, "c4bd98c2c11affe22a415ff7466e36d7",
                        new Class[]{NaviReportItem.class}, Void.TYPE);
                return;
            }
            // iconUrl is parsed into a Uri and handed to the Fresco SimpleDraweeView, which loads
            // the image; the item text goes into the content view.
            holder.icon.setImageURI(Uri.parse(item.iconUrl));
            holder.content.setText(item.text);
        }
    }
}
