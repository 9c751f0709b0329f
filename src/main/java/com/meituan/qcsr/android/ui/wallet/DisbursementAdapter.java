/*
 * Turns a list of day groups, each holding its own list of payments, into a flat RecyclerView list
 * with one row per payment and a sticky date header per day. setData stores the groups and calls
 * refreshItems, which rebuilds positions with one ItemPosition per payment. Each ItemPosition
 * records the day index, the index within that day and whether another payment follows it that
 * day. Item count, header ids, divider queries and row and header binding all resolve an adapter
 * position through positions back into dayDetails, so positions must be rebuilt whenever
 * dayDetails changes. Each guarded method first checks quickRedirect and, when
 * PatchProxy.isSupport accepts the call, returns the PatchProxy dispatch result instead of running
 * its own body.
 */
package com.meituan.qcsr.android.ui.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.wallet.DayPaymentDetail;
import com.meituan.qcsr.android.model.wallet.PaymentDetail;
import com.meituan.qcsr.android.widget.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class DisbursementAdapter extends RecyclerView.Adapter implements CommonDividerDecoration.DividerProvider, StickyRecyclerHeadersAdapter {
    /**
     * Static and unassigned in the shown code, so it stays null, and every guarded method then
     * runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself, so changes the caller makes to it show up here once
     * refreshItems runs again.
     */
    private List<DayPaymentDetail> dayDetails;
    private Context context;
    /**
     * Entry i describes adapter position i, and the list is only filled by refreshItems.
     */
    private List<ItemPosition> positions = new ArrayList<>();

    public DisbursementAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // 将按天分组的数据展开成每条放款一个位置
    private void refreshItems() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8120)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8120);
            return;
        }
        // A null group list returns before clear, so positions keeps whatever it held before.
        if (dayDetails == null) {
            return;
        }
        // Clearing first means repeated setData calls with the same list give the same entries,
        // not duplicates.
        positions.clear();
        for (int dayIndex = 0; dayIndex < dayDetails.size(); ++dayIndex) {
            DayPaymentDetail dayPaymentDetail = dayDetails.get(dayIndex);
            // Null days and days without a payment list add no rows, but dayIndex still advances,
            // so each entry's dayIndex stays equal to that day's slot in dayDetails.
            if (dayPaymentDetail == null || dayPaymentDetail.paymentDetailList == null) {
                continue;
            }
            final int paymentDetailSize = dayPaymentDetail.paymentDetailList.size();
            for (int paymentIndex = 0; paymentIndex < paymentDetailSize; ++paymentIndex) {
                final ItemPosition itemPosition = new ItemPosition();
                itemPosition.dayIndex = dayIndex;
                itemPosition.paymentIndex = paymentIndex;
                // Only a day's last payment keeps hasMoreInGroup false. Example: a day with 3
                // payments yields paymentIndex 0, 1, 2 with true, true, false, and a day with 1
                // payment yields a single false.
                if (paymentIndex < paymentDetailSize - 1) {
                    itemPosition.hasMoreInGroup = true;
                }
                positions.add(itemPosition);
            }
        }
    }

    /**
     * Maps an adapter position to its day through positions. ArrayList.get throws for an index
     * outside 0 to size-1, so callers must pass positions below getItemCount.
     */
    private DayPaymentDetail getDayDetail(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 8121)) {
            return (DayPaymentDetail) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 8121);
        }
        DayPaymentDetail dayDetail = null;
        ItemPosition itemPosition = positions.get(position);
        if(itemPosition != null && dayDetails != null) {
            dayDetail = dayDetails.get(itemPosition.dayIndex);
        }
        return dayDetail;
    }

    /**
     * Looks up the day from dayIndex, then the payment from paymentIndex in that day's list, and
     * gives null when the day or its list is null.
     */
    private PaymentDetail getPaymentDetail(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 8122)) {
            return (PaymentDetail) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 8122);
        }
        PaymentDetail paymentDetail = null;
        ItemPosition itemPosition = positions.get(position);
        if(itemPosition != null && dayDetails != null) {
            DayPaymentDetail dayDetail = dayDetails.get(itemPosition.dayIndex);
            if(dayDetail != null && dayDetail.paymentDetailList != null) {
                paymentDetail = dayDetail.paymentDetailList.get(itemPosition.paymentIndex);
            }
        }
        return paymentDetail;
    }

    /**
     * The sticky-header decoration puts rows with equal ids under one header, and using dayIndex
     * gives every payment of a day the same id. Example: days with 2 and 1 payments give ids 0, 0,
     * 1. A null entry maps to -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 8126)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 8126);
        }
        long groupId;
        ItemPosition itemPosition = positions.get(position);
        groupId = (itemPosition != null) ? itemPosition.dayIndex : -1;
        return groupId;
    }

    /**
     * Queried by CommonDividerDecoration. It is true for every row except the last of its day, so
     * the last row of a day gets no divider.
     */
    @Override
    public boolean hasDividerAt(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 8129)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 8129);
        }
        boolean shouldDraw = false;
        ItemPosition itemPosition = positions.get(position);
        if(itemPosition != null) {
            shouldDraw = itemPosition.hasMoreInGroup;
        }
        return shouldDraw;
    }

    /**
     * viewType is ignored because every row uses the same layout. It is inflated with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    public DisbursementViewHolder createDisbursementViewHolder(ViewGroup parent, int viewType) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 8124)) {
            return (DisbursementViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 8124);
        }

        final View itemView = inflater.inflate(R.layout.layout_listitem_wallet_disbursement, parent, false);
        return new DisbursementViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates the concrete holder type that onBindViewHolder casts back to.
        return createDisbursementViewHolder(parent, viewType);
    }

    public void bindDisbursement(DisbursementViewHolder holder, int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 8125)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 8125);
            return;
        }
        // The holder is an inner class, so bind reads the current data through this adapter's
        // getPaymentDetail.
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDisbursement((DisbursementViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8123)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8123);
        }
        // Counts one item per payment, not per day. Headers are drawn by the sticky decoration and
        // are not items.
        int count = 0;
        if(positions != null) {
            count = positions.size();
        }
        return count;
    }

    // Sticky header
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The sticky-header decoration creates header holders through this callback, apart from
        // the row holders.
        return createDayGroupViewHolder(parent);
    }

    public DayGroupDisbursementViewHolder createDayGroupViewHolder(ViewGroup parent) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{parent}, this, quickRedirect, false, 8127)) {
            return (DayGroupDisbursementViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, quickRedirect, false, 8127);
        }

        final View itemView = inflater.inflate(R.layout.layout_listitem_wallet_disbursement_group, parent, false);
        return new DayGroupDisbursementViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is a row position, so the header shows the date of the day that row belongs
        // to.
        bindDayGroup((DayGroupDisbursementViewHolder) holder, position);
    }

    public void bindDayGroup(DayGroupDisbursementViewHolder holder, int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 8128)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 8128);
            return;
        }
        holder.bind(position);
    }

    // 数据
    public void setData(List<DayPaymentDetail> dayDetails) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dayDetails}, this, quickRedirect, false, 8119)) {
            PatchProxy.accessDispatchVoid(new Object[]{dayDetails}, this, quickRedirect, false, 8119);
            return;
        }
        // Storing the list and rebuilding positions in one call keeps the two in step. The caller
        // must still notify the adapter, as the fragment's refreshList does.
        this.dayDetails = dayDetails;
        refreshItems();
    }

    /**
     * 每日放款明细的分组信息
     */
    class DayGroupDisbursementViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        // 分组日期
        private TextView dateText;

        public DayGroupDisbursementViewHolder(View itemView) {
            super(itemView);
            // Looked up once here so that bind only sets text.
            dateText = (TextView) itemView.findViewById(R.id.tv_pay_money_date);
        }

        public void bind(int position) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {new Integer(position)}, this, quickRedirect, false, 8104)) {
                PatchProxy.accessDispatchVoid(new Object[] {new Integer(position)}, this, quickRedirect, false, 8104);
            } else {
                // Resolved at bind time, so the header always reflects the current positions and
                // dayDetails.
                DayPaymentDetail dayDetail = getDayDetail(position);
                // An empty or missing date skips setText and leaves whatever text the view already
                // holds.
                if (dayDetail != null && !TextUtils.isEmpty(dayDetail.date)) {
                    dateText.setText(dayDetail.date);
                }
            }
        }
    }

    /**
     * 放款明细信息
     */
    class DisbursementViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        private TextView timeText;
        private TextView moneyText;
        private TextView stateText;
        private View failedDivider;
        private TextView failedPrompt;

        public DisbursementViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_pay_money_time);
            moneyText = (TextView) itemView.findViewById(R.id.tv_disbursement_money);
            stateText = (TextView) itemView.findViewById(R.id.tv_pay_money_state_desc);
            failedDivider = itemView.findViewById(R.id.v_failed_divider);
            failedPrompt = (TextView) itemView.findViewById(R.id.tv_failed_prompt);
        }

        public void bind(int position) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {new Integer(position)}, this, quickRedirect, false, 8091)) {
                PatchProxy.accessDispatchVoid(new Object[] {new Integer(position)}, this, quickRedirect, false, 8091);
            } else {
                // A null payment returns before any view is touched.
                final PaymentDetail paymentDetail = getPaymentDetail(position);
                if(paymentDetail == null) {
                    return;
                }
                timeText.setText(paymentDetail.time);
                // value is passed as the format argument of the wallet_disbursement_money string
                // resource.
                moneyText.setText(context.getString(R.string.wallet_disbursement_money, paymentDetail.value));

                // 放款失败时有原因
                final String content = PaymentDetail.PaymentDetailStatus.codeToContent(paymentDetail.contentCode);
                // The state text comes from codeToContent for every code, and the switch below
                // only changes the colour and the failure views.
                stateText.setText(content);
                // Codes 1, 2 and 3 show normal text with the failure divider and prompt hidden.
                // Code 4 shows red text with both visible.
                switch (paymentDetail.contentCode) {
                    case 1:
                    case 2:
                    case 3:
                        stateText.setTextColor(context.getResources().
                                getColor(R.color.textColorPrimary));
                        failedDivider.setVisibility(View.GONE);
                        failedPrompt.setVisibility(View.GONE);
                        break;
                    case 4:
                        stateText.setTextColor(context.getResources().
                                getColor(R.color.textColorRed));
                        failedDivider.setVisibility(View.VISIBLE);
                        failedPrompt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * -1 marks an unset index. refreshItems sets both indexes before it adds an entry.
     */
    private class ItemPosition {
        int dayIndex = -1;
        int paymentIndex = -1;
        boolean hasMoreInGroup;
    }
}
