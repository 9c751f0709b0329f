/*
 * Renders the about list: one text row per agreement title, then a single update row that shows a
 * status text with its own text and background colors. setItems stores the titles and sets the row
 * count to their number plus one. getItemViewType marks position agreements.size() as type 1
 * (update) and every other position as type 0. The status given to setUpdateStatus is kept in
 * fields and also written to the most recently created update holder, so the live row and any
 * later rebind both show it. The adapter also tells CommonDividerDecoration to skip the divider
 * under the last row.
 */
package com.meituan.qcs.r.android.ui.settings.about;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonDividerDecoration.DividerCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Titles list held by reference from setItems. It is null until then, while itemCount is still
     * 0, so no row gets bound or typed.
     */
    private List<String> agreements;
    /**
     * Row count cached by setItems; it starts at 0.
     */
    private int itemCount;
    private LayoutInflater inflater;
    /**
     * Most recently created update-row holder. setUpdateStatus writes to it directly, besides
     * triggering a rebind.
     */
    private UpdateViewHolder updateHolder;
    /**
     * Last status text accepted by setUpdateStatus. While it is null, the update row is bound with
     * its layout defaults.
     */
    private String updateStatus;
    /**
     * ARGB colors applied to the status text and its background whenever the update row is bound.
     */
    @ColorInt
    private int updateTextColor;
    @ColorInt
    private int updateBgColor;

    public AboutAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b18c11d5116211b2d99eb1816964f353", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b18c11d5116211b2d99eb1816964f353", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Example: three titles give itemCount 4, with positions 0 to 2 as agreement rows and position
     * 3 as the update row. notifyDataSetChanged then rebinds every row.
     */
    public final void setItems(@NonNull List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "56632f4b5d3ecaa948aca08851b4002a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "56632f4b5d3ecaa948aca08851b4002a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.agreements = list;
        // one extra row for the update entry
        this.itemCount = this.agreements.size() + 1;
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Returns false only for position itemCount - 1. With 4 rows, positions 0 to 2 get a divider
     * and position 3 does not.
     */
    @Override // com.meituan.qcs.r.module.widgets.CommonDividerDecoration.DividerCallback
    public final boolean shouldDrawDivider(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "105e6ca9ae19917ee592611a610332ec", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "105e6ca9ae19917ee592611a610332ec", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return i != this.itemCount + (-1);
    }

    /**
     * View type 1 inflates the update layout and stores its holder in updateHolder, replacing any
     * earlier one. Any other type inflates an agreement row.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, Integer.valueOf(i)}, this, patchRedirect, false, "8cde3dbd21e4e553ad9d3bf6eeb92d22", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, Integer.valueOf(i)}, this, patchRedirect, false, "8cde3dbd21e4e553ad9d3bf6eeb92d22", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (i == 1) {
            View inflate = this.inflater.inflate(R.layout.list_item_update, viewGroup, false);
            this.updateHolder = new UpdateViewHolder(inflate);
            return this.updateHolder;
        } else {
            View inflate2 = this.inflater.inflate(R.layout.list_item_agreement, viewGroup, false);
            return new AgreementViewHolder(inflate2);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, Integer.valueOf(i)}, this, patchRedirect, false, "68c9f48ecb0a5bc554d46f2ed6b2a5bd", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, Integer.valueOf(i)}, this, patchRedirect, false, "68c9f48ecb0a5bc554d46f2ed6b2a5bd", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (getItemViewType(i) == 0) {
            // Agreement rows are bound from agreements. The update row is bound below from the
            // status last passed to setUpdateStatus.
            AgreementViewHolder agreementViewHolder = (AgreementViewHolder) viewHolder;
            // Agreement rows come first, so the adapter position is also the index into
            // agreements.
            String str = this.agreements.get(i);
            if (PatchProxy.isSupport(new Object[]{str}, agreementViewHolder, AgreementViewHolder.patchRedirect, false, "5582c0c67c6faec834e3332f5cb56b7b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, agreementViewHolder, AgreementViewHolder.patchRedirect, false, "5582c0c67c6faec834e3332f5cb56b7b", new Class[]{String.class}, Void.TYPE);
            } else {
                agreementViewHolder.nameView.setText(str);
            }
        } else if (this.updateStatus != null) {
            UpdateViewHolder boundUpdateHolder = (UpdateViewHolder) viewHolder;
            boundUpdateHolder.statusView.setText(this.updateStatus);
            boundUpdateHolder.statusView.setTextColor(this.updateTextColor);
            boundUpdateHolder.statusView.setBackgroundColor(this.updateBgColor);
        }
    }

    /**
     * Position agreements.size() is the update row. With 3 titles, position 3 gives 1 and
     * positions 0 to 2 give 0. This reads agreements directly, so it depends on setItems having
     * run.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "cf39060b4cc6827a09a65f7b74275193", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "cf39060b4cc6827a09a65f7b74275193", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return i == this.agreements.size() ? 1 : 0;
    }

    /**
     * A null or empty status is ignored and the previous one stays. Otherwise the text and colors
     * are stored for later binds and written to updateHolder at once. notifyItemChanged(i) then
     * rebinds position i, and for the update row that reapplies the stored values.
     */
    public final void setUpdateStatus(int i, String str, @ColorInt int i2, @ColorInt int i3) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str, Integer.valueOf(i2), Integer.valueOf(i3)}, this, patchRedirect, false, "db9b5ddc44a591aa6aadd5be11827383", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str, Integer.valueOf(i2), Integer.valueOf(i3)}, this, patchRedirect, false, "db9b5ddc44a591aa6aadd5be11827383", new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (TextUtils.isEmpty(str)) {
        } else {
            this.updateStatus = str;
            this.updateTextColor = i2;
            this.updateBgColor = i3;
            UpdateViewHolder updateViewHolder = this.updateHolder;
            if (PatchProxy.isSupport(new Object[]{str, Integer.valueOf(i2), Integer.valueOf(i3)}, updateViewHolder, UpdateViewHolder.patchRedirect, false, "9a02f61f2b45a3d64a3dfcb252dc219d", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str, Integer.valueOf(i2), Integer.valueOf(i3)}, updateViewHolder, UpdateViewHolder.patchRedirect, false, "9a02f61f2b45a3d64a3dfcb252dc219d", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                updateViewHolder.statusView.setText(str);
                updateViewHolder.statusView.setTextColor(i2);
                updateViewHolder.statusView.setBackgroundColor(i3);
            }
            notifyItemChanged(i);
        }
    }

    /**
     * Holds the title text view of one agreement row.
     */
    private static class AgreementViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        TextView nameView;

        public AgreementViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "687e3fdd45664581e49bc79f8b25da42", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "687e3fdd45664581e49bc79f8b25da42", new Class[]{View.class}, Void.TYPE);
            } else {
                this.nameView = (TextView) view.findViewById(R.id.tv_item_name);
            }
        }
    }

    /**
     * Holds the status text view of the update row, which onBindViewHolder and setUpdateStatus
     * fill in.
     */
    private static class UpdateViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        TextView statusView;

        public UpdateViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ba84db24f40a83d88b26eca5270cf30e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ba84db24f40a83d88b26eca5270cf30e", new Class[]{View.class}, Void.TYPE);
            } else {
                this.statusView = (TextView) view.findViewById(R.id.tv_need_update);
            }
        }
    }
}
