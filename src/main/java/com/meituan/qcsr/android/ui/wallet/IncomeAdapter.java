/*
 * Backs a RecyclerView of one week's income and disbursement entries, grouped by day under sticky
 * day headers. setDayIncomes stores the day list and refreshItems flattens it into items, where
 * each ItemPosition maps one adapter row to a day index and an entry index within that day. Every
 * row is a detail row; day headers are not rows. StickyRecyclerHeadersAdapter asks getHeaderId for
 * each row and groups rows whose ids match under one header, bound from the row's day.
 * CommonDividerDecoration reads each row's showDivider through hasDividerAt. The context field
 * supplies colours and format strings to both inner holders.
 */
package com.meituan.qcsr.android.ui.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.wallet.DayIncome;
import com.meituan.qcsr.android.model.wallet.DayIncomeDetail;
import com.meituan.qcsr.android.widget.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves three callers from the same items list: RecyclerView for detail rows, the sticky-header
 * decoration for day headers, and the divider decoration for separators.
 */
public class IncomeAdapter extends RecyclerView.Adapter implements CommonDividerDecoration.DividerProvider,
    StickyRecyclerHeadersAdapter {
    /**
     * When a redirect is installed and PatchProxy reports support for a method's id, each guarded
     * method hands its call to PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Holds one detail row; its views are looked up once in the constructor and reused on every
     * bind.
     */
    class IncomeDetailItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        private TextView descView;
        private TextView timeView;
        private TextView moneyView;


        public IncomeDetailItemViewHolder(View itemView) {
            super(itemView);
            descView = (TextView)itemView.findViewById(R.id.tv_income_desc);
            timeView = (TextView)itemView.findViewById(R.id.tv_income_time);
            moneyView = (TextView)itemView.findViewById(R.id.tv_money);
        }

        /**
         * Resolves the row through the outer adapter's items mapping, so itemPosition must be an
         * adapter position valid for the current items list.
         */
        public void bindData(int itemPosition) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{itemPosition}, this,
                quickRedirect, false, 8116)) {
                PatchProxy.accessDispatchVoid(new Object[] {itemPosition},this, quickRedirect,
                    false, 8116);
                return;
            }
            DayIncomeDetail incomeDetail = getIncomeDetail(itemPosition);
            if (incomeDetail != null) {
                descView.setText(incomeDetail.name);
                timeView.setText(incomeDetail.time);
                // moneyType 0 is drawn red with the disbursement format; any other value,
                // including an unexpected one, is drawn green with the income format.
                if (incomeDetail.moneyType == 0) {
                    //Disbursement
                    moneyView.setTextColor(context.getResources().getColor(R.color.textColorRed));
                    moneyView.setText(context.getString(R.string.wallet_disbursement_money, incomeDetail.value));
                } else {
                    //income
                    moneyView.setTextColor(context.getResources().getColor(R.color.textColorGreen));
                    moneyView.setText(context.getString(R.string.wallet_income_money, incomeDetail.value));
                }
            }
        }
    }

    /**
     * Holds the sticky day header, inflated by the header decoration rather than by RecyclerView.
     */
    class IncomeGroupItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        private TextView dateView;
        private TextView totalView;

        public IncomeGroupItemViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView)itemView.findViewById(R.id.tv_date);
            totalView = (TextView)itemView.findViewById(R.id.tv_day_total_income);
        }

        /**
         * Receives the position of a detail row, not a header index, and shows the day that row
         * belongs to.
         */
        public void bindData(int itemPosition) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[] {itemPosition}, this,
                quickRedirect, false, 8090)) {
                PatchProxy.accessDispatchVoid(new Object[]{itemPosition}, this, quickRedirect,
                    false, 8090);
                return;
            }

            DayIncome dayIncome = getDayIncome(itemPosition);
            if (dayIncome != null) {
                dateView.setText(dayIncome.date);
                // The day total is passed into a format string, so its display form is set by the
                // string resource.
                totalView.setText(context.getString(R.string.wallet_income_total_money, dayIncome.total));
            }
        }
    }

    private Context context;
    /**
     * Set only by setDayIncomes; it is null until the first call and never null afterwards.
     */
    private List<DayIncome> dayIncomes; /* real data */
    /**
     * Rebuilt by refreshItems from dayIncomes, so both lists must be replaced together or row
     * indices point at the wrong entries.
     */
    private List<ItemPosition> items = new ArrayList<>(); /* decoder of dayIncomes */

    public IncomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify RecyclerView; the caller must call notifyDataSetChanged afterwards, as
     * IncomeFragment does after every render.
     */
    public void setDayIncomes(List<DayIncome> dayIncomes) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dayIncomes}, this,
            quickRedirect, false, 8105)) {
            PatchProxy.accessDispatchVoid(new Object[]{dayIncomes}, this, quickRedirect,
                false, 8105);
            return;
        }
        // A null list becomes an empty one, so refreshItems clears items and the adapter shows
        // zero rows.
        this.dayIncomes = dayIncomes != null ? dayIncomes : Collections.emptyList();
        refreshItems();
    }

    /**
     * Flattens the days into rows. Example: day 0 with two entries, day 1 with a null
     * feeBalanceList and day 2 with one entry give (0,0,divider), (0,1,no divider), (2,0,no
     * divider). Day 1 gets no rows and so no header.
     */
    private void refreshItems() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect,
            false, 8106)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8106);
            return;
        }

        // This guard is the only thing that clears items; when dayIncomes is null the old rows are
        // kept.
        if (dayIncomes != null) {
            items.clear();
            int weekDays = dayIncomes.size();
            for (int o = 0; o < weekDays; o++) {
                DayIncome dayIncome = dayIncomes.get(o);
                if (dayIncome != null && dayIncome.feeBalanceList != null) {
                    int total = dayIncome.feeBalanceList.size();
                    for (int i = 0; i < total; i++) {
                        ItemPosition pos = new ItemPosition();
                        pos.groupIndex = o;
                        pos.childIndex = i;
                        // Only the last entry of a day has no divider, so no separator is drawn
                        // before the next day's header.
                        if (i < total - 1) {
                            pos.showDivider = true;
                        }
                        items.add(pos);
                    }
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * One row's coordinates: the day's index in dayIncomes and the entry's index in that day's
     * feeBalanceList. Both start at -1 but refreshItems always assigns them.
     */
    class ItemPosition {
        public int groupIndex = -1;
        public int childIndex = -1;
        public boolean showDivider;

    }

    /**
     * Looks up the row's ItemPosition, then the day, then the entry. It returns null when the day
     * or its entry list is null, and bindData then leaves the row's views unchanged.
     */
    private DayIncomeDetail getIncomeDetail(int itemPosition) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{itemPosition}, this,
            quickRedirect, false, 8107)) {
            return (DayIncomeDetail)PatchProxy.accessDispatch(new Object[]{itemPosition}, this,
                quickRedirect, false, 8107);
        }
        ItemPosition pos = items.get(itemPosition);
        DayIncome dayIncome = pos != null ? dayIncomes.get(pos.groupIndex) : null;
        return dayIncome != null && dayIncome.feeBalanceList != null ? dayIncome.feeBalanceList.get(pos.childIndex) :
            null;
    }

    /**
     * Any row of a day returns the same DayIncome, so the header shows that day whichever of its
     * rows is queried.
     */
    private DayIncome getDayIncome(int itemPosition) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{itemPosition}, this,
            quickRedirect, false, 8108)) {
            return (DayIncome)PatchProxy.accessDispatch(new Object[]{itemPosition}, this,
                quickRedirect, false, 8108);
        }
        ItemPosition pos = items.get(itemPosition);
        return dayIncomes != null ? dayIncomes.get(pos.groupIndex) : null;
    }

    public IncomeDetailItemViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{parent, viewType}, this,
            quickRedirect, false, 8109)) {
            return (IncomeDetailItemViewHolder)PatchProxy.accessDispatch(new Object[]{parent, viewType}, this,
                quickRedirect, false, 8109);
        }
        View incomeDetailView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_listitem_wallet_income_detail,
                parent, false);
        return new IncomeDetailItemViewHolder(incomeDetailView);
    }

    public void bindDetailViewHolder(IncomeDetailItemViewHolder vh, int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{vh, position}, this,
            quickRedirect, false, 8110)) {
            PatchProxy.accessDispatchVoid(new Object[]{vh, position}, this, quickRedirect,
                false, 8110);
            return;
        }
        vh.bindData(position);
    }

    @Override
    public int getItemCount() {
        // Counts only detail rows; sticky headers take no adapter positions.
        return quickRedirect != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect, false, 8111)?
            (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                8111): items != null ? items.size() : 0;
    }

    @Override
    public long getHeaderId(int i) {
        // The day index is the header id, so rows of the same day share one header. With the
        // example in refreshItems the ids are 0, 0, 2.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{i}, this,
            quickRedirect, false, 8112)?
            (Long)PatchProxy.accessDispatch(new Object[]{i}, this, quickRedirect, false,
                8112): items.get(i).groupIndex;
    }

    public IncomeGroupItemViewHolder createGroupViewHolder(ViewGroup parent) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{parent}, this,
            quickRedirect, false, 8113)) {
            return (IncomeGroupItemViewHolder)PatchProxy.accessDispatch(new Object[]{parent}, this,
                quickRedirect, false, 8113);
        }
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_listitem_wallet_income_group,
                parent, false);
        return new IncomeGroupItemViewHolder(v);
    }

    public void bindGroupViewHolder(IncomeGroupItemViewHolder vh, int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{vh, position}, this,
            quickRedirect, false, 8114)) {
            PatchProxy.accessDispatchVoid(new Object[]{vh, position}, this, quickRedirect,
                false, 8114);
            return;
        }
        vh.bindData(position);
    }

    /**
     * The header decoration creates these holders itself and calls this for each new header.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createGroupViewHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        IncomeGroupItemViewHolder vh = (IncomeGroupItemViewHolder)holder;
        bindGroupViewHolder(vh, i);
    }

    @Override
    public boolean hasDividerAt(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this,
            quickRedirect, false, 8115)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{position}, this,
                quickRedirect, false, 8115);
        }
        ItemPosition pos = items.get(position);
        return pos != null ? pos.showDivider : false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IncomeDetailItemViewHolder vh = (IncomeDetailItemViewHolder)viewHolder;
        bindDetailViewHolder(vh, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createDetailViewHolder(viewGroup, viewType);
    }
}
