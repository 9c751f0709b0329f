/*
 * Adapts a list of FeeDetail entries to RecyclerView rows, each showing a fee name and its value
 * from layout_listitem_history_bill_detail. The owning screen passes the list with setFeeDetails
 * and must then call notifyDataSetChanged itself. onCreateViewHolder and onBindViewHolder delegate
 * to createItemViewHolder and bindItemViewHolder. The inner view holder reads the adapter's list
 * directly by position.
 */
package com.meituan.qcsr.android.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.FeeDetail;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HistoryOrderBillDetailAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * May be null before setFeeDetails is called. getItemCount then reports zero, so no row is
     * ever bound against a null list.
     */
    private List<FeeDetail> feeDetails;

    public BillDetailItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{parent, viewType}, this, redirectPatch, false, 8170)) {
            return (BillDetailItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, redirectPatch, false, 8170);
        } else {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listitem_history_bill_detail, parent, false);
            return new BillDetailItemViewHolder(view);
        }

    }

    public void bindItemViewHolder(BillDetailItemViewHolder holder, int position) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirectPatch, false, 8171)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, redirectPatch, false, 8171);
        } else {
            holder.bindFeeDetail(position);
        }
    }

    /**
     * Stores the reference without refreshing anything. The caller must notify the adapter
     * afterwards, as HistoryOrderBillDetailActivity does, or the rows stay stale.
     */
    public void setFeeDetails(List<FeeDetail> feeDetails) {
        this.feeDetails = feeDetails;
    }

    @Override
    public int getItemCount() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 8172)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 8172)).intValue();
        } else {
            // Zero for a null list, otherwise its size; an empty list gives zero rows.
            int feeDetailSize = 0;
            if (feeDetails != null) {
                feeDetailSize = feeDetails.size();
            }
            return feeDetailSize;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces BillDetailItemViewHolder.
        bindItemViewHolder((BillDetailItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Non-static inner class, so bindFeeDetail can read the enclosing adapter's feeDetails by
     * position.
     */
    class BillDetailItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirectPatch;
        private TextView descView;
        private TextView costView;

        public BillDetailItemViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_cost_desc);
            costView = (TextView) itemView.findViewById(R.id.tv_cost);
        }

        public void bindFeeDetail(int position) {
            if (redirectPatch != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectPatch, false, 8216)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, redirectPatch, false, 8216);
            } else {
                FeeDetail feeDetail = feeDetails.get(position);
                // A null entry leaves the row untouched. On a recycled view that means it keeps
                // the name and value of an earlier entry.
                if (feeDetail != null) {
                    descView.setText(feeDetail.feeName);
                    costView.setText(feeDetail.feeValue);
                }
            }
        }
    }
}
