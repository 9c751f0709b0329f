/*
 * Feeds a sectioned RecyclerView with orders grouped by day: each DayHistoryOrder in dayOrders
 * becomes a group header showing its wholeDate, and each HistoryOrder in its historyOrderList
 * becomes an order row. Callers load a first page with setDayHistoryOrderList, append later pages
 * with addDayHistoryOrders, and call refresh to place a "no more history" footer at the position
 * after the last order. That footer position, kept in selectedPosition, overrides the superclass's
 * view type and group lookup at that one position, and getTotalCount stretches itemCount to
 * include it. Order rows show time, route, a status and an amount chosen from the order's status
 * codes, and pass taps on the pending-payment view to a PressForMoneyListener. Most methods begin
 * by asking PatchProxy whether a patch replaces them and, if so, return the patch's result instead
 * of running their own body.
 */
package com.meituan.qcs.r.android.ui.history.list;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.model.order.DayHistoryOrder;
import com.meituan.qcs.r.android.model.order.HistoryOrder;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.SectionedAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups come from dayOrders and children from each day's historyOrderList; the superclass's
 * getGroupIndex and getChildIndex turn a flat list position into those two indexes for the lookups
 * below.
 */
public class HistoryListAdapter extends SectionedAdapter<RecyclerView.ViewHolder>
        implements CommonDividerDecoration.DividerCallback {

    /**
     * Patch table passed to PatchProxy.isSupport at the start of each patchable method; when
     * isSupport reports no patch, the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * order in some day.
     */
    @Nullable
    List<DayHistoryOrder> dayOrders;
    /**
     * Built from the constructor's Context; it also supplies the Context whose assets provide the
     * number font for order rows.
     */
    private LayoutInflater inflater;
    /**
     * View type returned for the footer position and tested in onCreateViewHolder and
     * onBindViewHolder; the constructor sets it to 2.
     */
    private int bottomType;
    /**
     * Position of the "no more history" footer, -1 when it is not shown.
     */
    int selectedPosition;
    /**
     * Receives taps on a row's pending-payment view; it may stay null, in which case taps do
     * nothing.
     */
    PressForMoneyListener listener;

    /**
     * Needs the Context only to build the inflater; the adapter has no groups until
     * setDayHistoryOrderList or addDayHistoryOrders is called.
     */
    public HistoryListAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "daedc6645bdc9ea5981e56228f89e9d9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "daedc6645bdc9ea5981e56228f89e9d9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        bottomType = 2;
        // With the footer hidden, getItemViewType and getGroupIndex defer to the superclass for
        // every position until refresh places it.
        selectedPosition = -1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getGroupCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "338320f04cbf64e24a98616cc389b83e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "338320f04cbf64e24a98616cc389b83e", new Class[0], Integer.TYPE)).intValue();
        }
        // dayOrders is null before any page is set, which gives zero groups.
        if (dayOrders != null) {
            return dayOrders.size();
        }
        return 0;
    }

    @Override
    public final int getChildCount(int groupIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(groupIndex)}, this, patchRedirect, false, "271a0c8883372e6e5e6f7d96fe9c9ff0", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(groupIndex)}, this, patchRedirect, false, "271a0c8883372e6e5e6f7d96fe9c9ff0", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Out-of-range indexes, including the -1 that getGroupIndex returns for the footer
        // position, count as an empty group.
        if (dayOrders == null || groupIndex >= dayOrders.size() || groupIndex < 0) {
            return 0;
        }
        List<HistoryOrder> orders = dayOrders.get(groupIndex).historyOrderList;
        // A day whose order list is null also counts as empty.
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Nullable
    public final HistoryOrder getOrder(int groupIndex, int childIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(groupIndex), new Integer(childIndex)}, this, patchRedirect, false, "d8d774b5fe17326ee606d3393fb43188", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, HistoryOrder.class)) {
            return (HistoryOrder) PatchProxy.accessDispatch(new Object[]{new Integer(groupIndex), new Integer(childIndex)}, this, patchRedirect, false, "d8d774b5fe17326ee606d3393fb43188", new Class[]{Integer.TYPE, Integer.TYPE}, HistoryOrder.class);
        }
        // Returns null instead of throwing when either index is out of range or a list is null;
        // bind treats null as nothing to show.
        DayHistoryOrder dayOrder = getDayOrder(groupIndex);
        if (dayOrder == null) {
            return null;
        }
        List<HistoryOrder> orders = dayOrder.historyOrderList;
        if (orders == null || childIndex >= orders.size() || childIndex < 0) {
            return null;
        }
        return orders.get(childIndex);
    }

    @Nullable
    private DayHistoryOrder getDayOrder(int groupIndex) {
        // Bounds-checked access to dayOrders: with three days, indexes 0 to 2 return a day, while
        // -1 or 3 return null.
        if (PatchProxy.isSupport(new Object[]{new Integer(groupIndex)}, this, patchRedirect, false, "626ce09cff9a799b7eb5c57f82df884a", 4611686018427387904L, new Class[]{Integer.TYPE}, DayHistoryOrder.class)) {
            return (DayHistoryOrder) PatchProxy.accessDispatch(new Object[]{new Integer(groupIndex)}, this, patchRedirect, false, "626ce09cff9a799b7eb5c57f82df884a", new Class[]{Integer.TYPE}, DayHistoryOrder.class);
        } else if (dayOrders == null || groupIndex >= dayOrders.size() || groupIndex < 0) {
            return null;
        } else {
            return dayOrders.get(groupIndex);
        }
    }

    /**
     * Replaces the list with a first page; the "no more history" footer goes until the list ends
     * again.
     */
    public final void setDayHistoryOrderList(@Nullable List<DayHistoryOrder> orders) {
        // Copies only the outer list, so later appends never change the caller's list; the
        // DayHistoryOrder objects themselves are still shared with the caller.
        this.dayOrders = orders == null ? null : new ArrayList<>(orders);
        // Resetting to -1 also lets the next refresh place the footer after the new page's orders
        // rather than at the old position.
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. When the page starts on the day the list ends with, its orders join
     * that day's group instead of opening a second header for the same day.
     */
    public final void addDayHistoryOrders(@Nullable List<DayHistoryOrder> orders) {
        // Null or empty pages change nothing and skip the redraw.
        if (orders == null || orders.isEmpty()) {
            return;
        }
        // Allows a page to be appended even when no first page was ever set.
        if (this.dayOrders == null) {
            this.dayOrders = new ArrayList<>();
        }
        for (DayHistoryOrder day : orders) {
            // The current last group is read again on every pass, so two entries with the same
            // date inside one page also merge with each other.
            DayHistoryOrder last = this.dayOrders.isEmpty() ? null : this.dayOrders.get(this.dayOrders.size() - 1);
            // Merging needs a non-null date equal to the last group's and a non-null order list;
            // any other entry, including a null one or a same-date day with a null list, is
            // appended as a group of its own.
            if (last != null && day != null && day.wholeDate != null && day.wholeDate.equals(last.wholeDate)
                    && day.historyOrderList != null) {
                // A new list is built rather than adding to the old one, so the list object held
                // earlier is not modified, though the last day object receives the new list.
                // Example: the list ends on a day with 2 orders and the page starts with that date
                // and 3 orders, giving one group of 5.
                List<HistoryOrder> merged = last.historyOrderList == null ? new ArrayList<HistoryOrder>()
                        : new ArrayList<>(last.historyOrderList);
                merged.addAll(day.historyOrderList);
                last.historyOrderList = merged;
            } else {
                this.dayOrders.add(day);
            }
        }
        // Leaves selectedPosition unchanged; only setDayHistoryOrderList resets it.
        notifyDataSetChanged();
    }

    /**
     * Places the footer and redraws; while the footer is already shown, a second call only
     * redraws, because the position is set just once per first page.
     */
    public final void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bded49014ae681679884f5b82076d0c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bded49014ae681679884f5b82076d0c2", new Class[0], Void.TYPE);
            return;
        }
        // the footer goes right after the last order
        if (this.selectedPosition == -1) {
            // itemCount holds what getTotalCount last stored, the sum of all child counts: with
            // days of 3 and 2 orders it is 5, so the footer takes position 5 and the next
            // getTotalCount raises itemCount to 6.
            this.selectedPosition = this.itemCount;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "68ed540c444a54ed05cc4f076b0ffdf4", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "68ed540c444a54ed05cc4f076b0ffdf4", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (viewType == this.bottomType) {
            return new BottomViewHolder(inflater.inflate(com.meituan.qcs.r.android.R.layout.layout_listitem_no_more_history, parent, false));
        } else {
            return new HistoryOrderItemViewHolder(inflater.inflate
                    (com.meituan.qcs.r.android.R.layout.layout_listitem_history_order, parent, false));
        }
    }

    /**
     * The inflated header layout's root must be a TextView, because HistoryOrderGroupViewHolder
     * casts itemView to one.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "64031729ef0853a5d09ec6e562acc9bb", 4611686018427387904L, new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "64031729ef0853a5d09ec6e562acc9bb", new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class);
        }
        return new HistoryOrderGroupViewHolder(inflater.inflate(com.meituan.qcs.r.android.R.layout
                .layout_listitem_history_order_group, parent, false));
    }

    /**
     * The footer has nothing to bind; every other position reaching here is cast to
     * HistoryOrderItemViewHolder, so only order rows may be routed through this method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "beb8e8bd097d5ce1d71e3355856117f4", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "beb8e8bd097d5ce1d71e3355856117f4", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (getItemViewType(position) != this.bottomType) {
            ((HistoryOrderItemViewHolder) holder).bind(position);
        }
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(groupIndex)}, this, patchRedirect, false, "8acc6619b8709661ae941f21783b6c7c", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(groupIndex)}, this, patchRedirect, false, "8acc6619b8709661ae941f21783b6c7c", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The header holder's binding is written inline here, guarded by a second patch check
        // against the holder's own patch table.
        HistoryOrderGroupViewHolder holder1 = (HistoryOrderGroupViewHolder) holder;
        if (PatchProxy.isSupport(new Object[]{new Integer(groupIndex)}, holder1, HistoryOrderGroupViewHolder.patchRedirect, false, "9f2ca2c928e2ab6316f4cb4704d6aa95", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(groupIndex)}, holder1, HistoryOrderGroupViewHolder.patchRedirect, false, "9f2ca2c928e2ab6316f4cb4704d6aa95", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The argument goes through getGroupIndex before the lookup, so it is used as a list
            // position; at the footer position that yields -1, getDayOrder returns null and the
            // text is left as it was.
            DayHistoryOrder order = getDayOrder(getGroupIndex(groupIndex));
            if (order != null) {
                holder1.dateText.setText(order.wholeDate);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "2268a63d6679555367d97709a9955259", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "2268a63d6679555367d97709a9955259", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Only the footer position is overridden; the -1 test keeps a position of -1 from matching
        // while the footer is hidden.
        if (this.selectedPosition != -1 && position == this.selectedPosition) {
            return this.bottomType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Group ids equal group indexes, so the footer position gets id -1.
     */
    @Override
    public final long getGroupId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "75b2ea992a966893d34f6a9a202333d5", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "75b2ea992a966893d34f6a9a202333d5", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        return (long) getGroupIndex(position);
    }

    @Override
    public final int getGroupIndex(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "1ed1ece25ed75f30d27a58692dd6991c", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "1ed1ece25ed75f30d27a58692dd6991c", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (this.selectedPosition == -1 || position != this.selectedPosition) {
            return super.getGroupIndex(position);
        } else {
            return -1;
        }
    }

    @Override
    public final int getTotalCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4e9f86acecc7b837e5cea9408f6aa1b9", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4e9f86acecc7b837e5cea9408f6aa1b9", new Class[0], Integer.TYPE)).intValue();
        }
        // Sums the orders of every day; group headers and the footer are not part of the returned
        // count.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildCount(i);
        }
        // Every call refreshes itemCount, and refresh later reads that value to place the footer.
        this.itemCount = count;
        // with the footer shown, the list ends right after it
        if (this.selectedPosition != -1) {
            this.itemCount = this.selectedPosition + 1;
        }
        // The order count is returned without the footer even when itemCount was stretched: with
        // the footer at 5, itemCount becomes 6 while 5 is returned.
        return count;
    }

    @Override
    public final boolean hasNextChild(int totalPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(totalPosition)}, this, patchRedirect, false, "7ef5bb89a973b652460bc2d1e705ee1b", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(totalPosition)}, this, patchRedirect, false, "7ef5bb89a973b652460bc2d1e705ee1b", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (getChildIndex(totalPosition) < getChildCount(getGroupIndex(totalPosition)) - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called with the order stored as the tapped view's tag, which is null if that view was never
     * bound to an order.
     */
    interface PressForMoneyListener {
        void onPressForMoney(@Nullable HistoryOrder order);
    }

    /**
     * One holder per order row: the constructor looks up the row's views once, and bind refills
     * them for whichever order lands at the holder's position.
     */
    class HistoryOrderItemViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        TextView timeText;
        TextView pressForMoneyView;
        TextView directOrderText;
        TextView departureText;
        TextView destinationText;
        TextView statusText;
        private TextView totalMoneyText;
        private TextView unitText;
        /**
         * 系统指派 VS 抢单
         */
        TextView dispatchTypeText;

        public HistoryOrderItemViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{HistoryListAdapter.this, itemView}, this, patchRedirect, false, "5a4f977e6440bd862411f10b810eb9e1", 4611686018427387904L, new Class[]{HistoryListAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{HistoryListAdapter.this, itemView}, this, patchRedirect, false, "5a4f977e6440bd862411f10b810eb9e1", new Class[]{HistoryListAdapter.class, View.class}, Void.TYPE);
                return;
            }
            this.timeText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.order_time_tv);
            this.departureText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.start_location_tv);
            this.destinationText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.end_location_tv);
            this.statusText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.order_status_tv);
            // The font is loaded from the app assets each time a row holder is created and is
            // applied to the amount text only.
            Typeface typeface = Typeface.createFromAsset(HistoryListAdapter.this.inflater.getContext().getAssets(), "number.ttf");
            this.totalMoneyText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.tv_total_money);
            this.totalMoneyText.setTypeface(typeface);
            this.unitText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.tv_unit);
            this.dispatchTypeText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.tv_dispatch_type);
            this.directOrderText = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.tv_direct_order);
            this.pressForMoneyView = (TextView) itemView.findViewById(com.meituan.qcs.r.android.R.id.press_for_money);
            // the bound order is kept as the view's tag
            this.pressForMoneyView.setOnClickListener(v -> {
                // The listener is read at tap time, so one assigned after the rows were created
                // still receives the taps.
                if (listener != null) {
                    listener.onPressForMoney((HistoryOrder) v.getTag());
                }
            });
        }

        /**
         * Turns the flat position into group and child indexes through the adapter, then fills the
         * row from that order.
         */
        final void bind(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "23706e1765daa034d82bd1c2b8292492", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "23706e1765daa034d82bd1c2b8292492", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            int groupIndex = HistoryListAdapter.this.getGroupIndex(position);
            int childIndex = HistoryListAdapter.this.getChildIndex(position);
            HistoryOrder order = HistoryListAdapter.this.getOrder(groupIndex, childIndex);
            // Without an order, the row keeps the texts and visibility left by its previous
            // binding.
            if (order == null) {
                return;
            }
            this.timeText.setText(order.time);
            this.departureText.setText(order.departure);
            this.destinationText.setText(order.destination);
            showOrderStatus(order);
            setPendingPaymentVisible(order.showNotifyPendingPayment);
            // Case-insensitive match; a null dispatchType hides the label.
            if ("ASSIGN".equalsIgnoreCase(order.dispatchType)) {
                this.dispatchTypeText.setVisibility(View.VISIBLE);
            } else {
                this.dispatchTypeText.setVisibility(View.GONE);
            }
            if (order.isDirectOrder) {
                this.directOrderText.setVisibility(View.VISIBLE);
            } else {
                this.directOrderText.setVisibility(View.GONE);
            }
            // Stores the order for the click listener set up in the constructor; it has to run on
            // each successful bind so a tap reports this row's current order.
            this.pressForMoneyView.setTag(order);
        }

        /**
         * Picks the look of the status area from order.status: 1 and 2 show the amount, 3 hides it
         * and names who cancelled, and any other value greys out the texts and clears the status.
         */
        private void showOrderStatus(HistoryOrder order) {
            if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "59c9af72bcfcb0b01f09cdcb7475c7d2", 4611686018427387904L, new Class[]{HistoryOrder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "59c9af72bcfcb0b01f09cdcb7475c7d2", new Class[]{HistoryOrder.class}, Void.TYPE);
                return;
            }
            switch (order.status) {
                // Status 1 uses the unpaid text, with the banner color applied to both the status
                // and the amount.
                case 1:
                    setTextsEnabled(true);
                    setMoneyVisible(true);
                    showStatus(this.statusText.getResources().getString(com.meituan.qcs.r.android.R.string.history_order_status_unpaid),
                            order.money,
                            this.statusText.getResources().getColor(com.meituan.qcs.r.android.R.color.historyOrderListBannerBg));
                    break;
                case 2:
                    setTextsEnabled(true);
                    setMoneyVisible(true);
                    // Within status 2, advancePayStatus 2 switches to the completed-by-platform
                    // text, and its break skips the plain completed text below.
                    if (order.advancePayStatus == 2) {
                        showStatus(this.statusText.getResources().getString(com.meituan.qcs.r.android.R.string.history_order_status_completed_by_platform),
                                order.money,
                                this.statusText.getResources().getColor(com.meituan.qcs.r.android.R.color.historyOrderListOrderStatus));
                        break;
                    }
                    showStatus(this.statusText.getResources().getString(com.meituan.qcs.r.android.R.string.history_order_status_completed),
                            order.money,
                            this.statusText.getResources().getColor(com.meituan.qcs.r.android.R.color.historyOrderListOrderStatus));
                    this.statusText.setText(com.meituan.qcs.r.android.R.string.history_order_status_completed);
                    break;
                // Status 3 hides the amount and shows a cancel text chosen from cancelBy.
                case 3:
                    setTextsEnabled(true);
                    setMoneyVisible(false);
                    this.statusText.setTextColor(this.statusText.getResources().getColor(com.meituan.qcs.r.android.R.color.historyOrderListOrderStatus));
                    this.statusText.setText(getCancelReasonRes(order));
                    break;
                // Any other status, 0 included, disables the row texts and clears the status text.
                default:
                    setTextsEnabled(false);
                    setMoneyVisible(false);
                    this.statusText.setTextColor(this.statusText.getResources().getColor(com.meituan.qcs.r.android.R.color.historyOrderListOrderStatus));
                    this.statusText.setEnabled(false);
                    this.statusText.setText("");
                    break;
            }
        }

        /**
         * Maps cancelBy 20, 21 and 22 to the customer, driver and customer-service texts; every
         * other value falls back to the system text.
         */
        private int getCancelReasonRes(HistoryOrder order) {
            if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "c9e7e760ea9760d477bcfb7f4929cdf7", 4611686018427387904L, new Class[]{HistoryOrder.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "c9e7e760ea9760d477bcfb7f4929cdf7", new Class[]{HistoryOrder.class}, Integer.TYPE)).intValue();
            }
            switch (order.cancelBy) {
                case 20:
                    return com.meituan.qcs.r.android.R.string.history_order_status_cancel_by_customer;
                case 21:
                    return com.meituan.qcs.r.android.R.string.history_order_status_cancel_by_driver;
                case 22:
                    return com.meituan.qcs.r.android.R.string.history_order_status_cancel_by_customer_service;
                default:
                    return com.meituan.qcs.r.android.R.string.history_order_status_cancel_by_system;
            }
        }

        private void setPendingPaymentVisible(boolean visible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, "64fc68ce4c664e0a46db627e6e8a2877", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, "64fc68ce4c664e0a46db627e6e8a2877", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            // INVISIBLE rather than GONE keeps the view's space, so the row layout stays the same
            // whether or not the control shows.
            this.pressForMoneyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Toggles the time, departure, destination and status texts together; the amount, unit and
         * labels are left as they are.
         */
        final void setTextsEnabled(boolean enabled) {
            if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, patchRedirect, false, "fd397b99953fcbd415cf19531ade3d71", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, patchRedirect, false, "fd397b99953fcbd415cf19531ade3d71", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.timeText.setEnabled(enabled);
            this.departureText.setEnabled(enabled);
            this.destinationText.setEnabled(enabled);
            this.statusText.setEnabled(enabled);
        }

        final void setMoneyVisible(boolean visible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, "a5dddcae7138ffd754a03de240dfb37d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, "a5dddcae7138ffd754a03de240dfb37d", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden amount and unit give up their
            // space in the row.
            int i = visible ? 0 : 8;
            this.totalMoneyText.setVisibility(i);
            this.unitText.setVisibility(i);
        }

        /**
         * Null or empty status and money are skipped, so those views keep whatever an earlier
         * binding set; the amount and unit share the status color.
         */
        final void showStatus(String status, String money, @ColorInt int color) {
            if (PatchProxy.isSupport(new Object[]{status, money, new Integer(color)}, this, patchRedirect, false, "6b0c540647f5e302c2bc6521549e91da", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{status, money, new Integer(color)}, this, patchRedirect, false, "6b0c540647f5e302c2bc6521549e91da", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (!TextUtils.isEmpty(status)) {
                this.statusText.setText(status);
                this.statusText.setTextColor(color);
            }
            if (!TextUtils.isEmpty(money)) {
                this.totalMoneyText.setText(money);
                this.totalMoneyText.setTextColor(color);
                this.unitText.setTextColor(color);
            }
        }
    }

    /**
     * Header holder whose only view is the row itself, filled with the day's wholeDate by
     * onBindGroupViewHolder.
     */
    private class HistoryOrderGroupViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        TextView dateText;

        public HistoryOrderGroupViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{HistoryListAdapter.this, itemView}, this, patchRedirect, false, "8c38bf61ab59d519e2bab7af3ed8c70d", 4611686018427387904L, new Class[]{HistoryListAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{HistoryListAdapter.this, itemView}, this, patchRedirect, false, "8c38bf61ab59d519e2bab7af3ed8c70d", new Class[]{HistoryListAdapter.class, View.class}, Void.TYPE);
            } else {
                this.dateText = (TextView) itemView;
            }
        }
    }

    /**
     * Footer holder with no fields, since onBindViewHolder binds nothing into the footer and its
     * content comes from the layout alone.
     */
    private static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
