/*
 * Turns a list of day groups into a flat RecyclerView where each row is one order and each day
 * gets a sticky header. setOrders stores the list, and rebuildPositions builds positions, an index
 * mapping every row to its day and to its slot in that day's order list. getOrder, getDayOrder,
 * getHeaderId and hasDividerAt all read rows through that index. Orders of one day share a header
 * id, and a divider is requested only between orders of the same day. Item view holders render
 * time, places, status, amount and dispatch type, and pass the row's order to the
 * OrderClickListener on click.
 */
package com.meituan.qcsr.android.ui.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.DayHistoryOrder;
import com.meituan.qcsr.android.model.order.HistoryOrder;
import com.meituan.qcsr.android.widget.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderAdapter
        extends RecyclerView.Adapter
        implements CommonDividerDecoration.DividerProvider, StickyRecyclerHeadersAdapter {

    /**
     * 初始化适配器。
     *
     * @param listener 订单项点击回调。
     */
    public HistoryOrderAdapter(Context context, OrderClickListener listener) {
        // The context serves colour lookups in bindStatus, the listener receives row clicks, and
        // the inflater creates both order rows and day headers.
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 初始化订单子项索引信息。
     * <p/>
     * 子项索引用于从内部结构中提取出子项，即订单项。
     */
    private void rebuildPositions() {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8218)){
       PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 8218);
     }else{
      // Example: day A with 2 orders, day B with a null list and day C with 1 give the rows
      // (0,0,hasNext), (0,1) and (2,0). C keeps group index 2, so groupIndex always equals the
      // day's index in dayOrders.
      positions.clear();
        int groupIndex = -1;
        final int groupCount = dayOrders.size();
        for (int i = 0; i < groupCount; i++) {
            DayHistoryOrder dayOrder = dayOrders.get(i);
            List<HistoryOrder> historyOrders = dayOrder.historyOrderList;
            ++groupIndex;
            if (historyOrders != null) {
                // A day with a null or empty list takes a group index but adds no rows.
                final int childCount = historyOrders.size();
                for (int j = 0; j < childCount; ++j) {
                    ItemPosition position = new ItemPosition();
                    position.groupIndex = groupIndex;
                    position.itemIndex = j;
                    // Only the last order of each day keeps hasNext false, which hasDividerAt
                    // turns into no divider at a day boundary.
                    if (j < (childCount - 1)) {
                        position.hasNext = true;
                    }
                    positions.add(position);
                }
            }
        }
    }
    }

    /**
     * 获取子项数据。
     *
     * @param itemIndex 指定了的子项索引。
     */
    private HistoryOrder getOrder(int itemIndex) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8219)){
         return (HistoryOrder) PatchProxy.accessDispatch(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8219);
       }else{
       /*
         * 根据订单索引数据查询指定的订单项。
         */
        HistoryOrder order = null;
        // positions is an ArrayList, so an index outside the row count throws
        // IndexOutOfBoundsException rather than returning null.
        final ItemPosition position = positions.get(itemIndex);
        if (position != null) {
            // Resolves the row through its day and its slot; the result is null only when the day
            // or its order list is null.
            DayHistoryOrder dayHistoryOrder = dayOrders.get(position.groupIndex);
            if (dayHistoryOrder != null && dayHistoryOrder.historyOrderList != null) {
                order = dayHistoryOrder.historyOrderList.get(position.itemIndex);
            }
        }
        return order;
    }
    }

    /**
     * 获取组数据。
     *
     * @param itemIndex 指定了的子项索引。
     */
    private DayHistoryOrder getDayOrder(int itemIndex) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8220)){
         return (DayHistoryOrder) PatchProxy.accessDispatch(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8220);
       }else{
       /*
         * 根据组索引数据定位指定的组。
         */
        DayHistoryOrder dayOrder = null;
        final ItemPosition position = positions.get(itemIndex);
        if (position != null) {
            // Any row of a day yields that same day object, which is how a header bound with a row
            // index finds its date.
            dayOrder = dayOrders.get(position.groupIndex);
        }
        return dayOrder;
    }
    }

    @Override
    public long getHeaderId(int position) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 8224)){
         return (long) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 8224);
       }else{
        long id = -1L;
        ItemPosition itemPosition = positions.get(position);
        if (itemPosition != null) {
            // Rows of one day share the day's group index as header id, and the sticky-header
            // decoration draws one header per run of equal ids. -1 is returned only for a null
            // entry in positions.
            return itemPosition.groupIndex;
        }
        return id;
    }
    }

    /**
     * Creates the view holder for a group header item.
     */
    public HistoryOrderGroupViewHolder createGroupViewHolder(ViewGroup parent) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 8225)){
         return (HistoryOrderGroupViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 8225);
       }else{
        View view = inflater.inflate(R.layout.layout_listitem_history_order_group, parent, false);
        return new HistoryOrderGroupViewHolder(view);
    }
    }

    /**
     * Called by RecyclerView.Adapter onCreateViewHolder()
     */
    public HistoryOrderItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 8221)){
         return (HistoryOrderItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 8221);
       }else{
        // viewType is not used: getItemViewType is not overridden, so every row uses the same
        // order layout.
        View view = inflater.inflate(R.layout.layout_listitem_history_order, parent, false);
        HistoryOrderItemViewHolder viewHolder = new HistoryOrderItemViewHolder(view);
        return viewHolder;
    }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createGroupViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        // The index received here is passed to getDayOrder, which looks it up in positions as a
        // row index and returns that row's day.
        bindGroupViewHolder((HistoryOrderGroupViewHolder) holder, groupIndex);
       } 

    public void bindGroupViewHolder(HistoryOrderGroupViewHolder holder, int groupIndex) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{holder, groupIndex}, this, changeQuickRedirect, false, 8226)){
         PatchProxy.accessDispatchVoid(new Object[]{holder, groupIndex}, this, changeQuickRedirect, false, 8226);
       }else{
        holder.bind(groupIndex);
       }
       } 

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
       } 

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemIndex) {
        bindItemViewHolder((HistoryOrderItemViewHolder) holder, itemIndex);
       } 

    public void bindItemViewHolder(HistoryOrderItemViewHolder holder, int itemIndex) {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{holder, itemIndex}, this, changeQuickRedirect, false, 8222)){
         PatchProxy.accessDispatchVoid(new Object[]{holder, itemIndex}, this, changeQuickRedirect, false, 8222);
       }else{
        holder.bind(itemIndex);
       }
       } 

    @Override
    public boolean hasDividerAt(int itemIndex) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8227)){
           return (boolean) PatchProxy.accessDispatch(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8227);
       }else{
        boolean hasItem = false;
        ItemPosition itemPosition = positions.get(itemIndex);
        if (itemPosition != null) {
            hasItem = itemPosition.hasNext;
        }
        return hasItem;
    }
    }

    @Override
    public int getItemCount() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8223)){
             return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 8223);
       }else{
        // positions is created with the adapter and only cleared or filled afterwards. Before the
        // first setOrders the count is therefore 0, and no bind reaches the still-null dayOrders.
        return positions != null ? positions.size() : 0;
    }
    }

    /**
     * 设置订单列表。
     *
     * @param orders 订单列表，为 {@code null} 时忽略。
     */
    public void setOrders(List<DayHistoryOrder> orders) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orders}, this, changeQuickRedirect, false, 8217)){
      PatchProxy.accessDispatchVoid(new Object[]{orders}, this, changeQuickRedirect, false, 8217);
    }else{
        if (orders != null) {
            // The caller's list is kept by reference. Later changes to it turn into rows only
            // after setOrders runs again to rebuild positions.
            dayOrders = orders;
            rebuildPositions();
        }
    }
 }

    interface OrderClickListener {
        /**
         * Receives the order of a clicked row; HistoryOrderActivity implements it to open the
         * detail page.
         */
        void onOrderClick(HistoryOrder order);
    }

    class HistoryOrderItemViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        HistoryOrderItemViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.order_time_tv);
            departureView = (TextView) itemView.findViewById(R.id.start_location_tv);
            destinationView = (TextView) itemView.findViewById(R.id.end_location_tv);
            statusView = (TextView) itemView.findViewById(R.id.order_status_tv);
            moneyView = (TextView) itemView.findViewById(R.id.tv_total_money);
            unitView = (TextView) itemView.findViewById(R.id.tv_unit);
            dispatchTypeView = (TextView) itemView.findViewById(R.id.tv_dispatch_type);

            // The whole row is clickable, and onClick resolves the order from the row index saved
            // by bind.
            itemView.setOnClickListener(this);
            }

        private void setItemEnabled(boolean enabled) {
           if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, 8167)){
             PatchProxy.accessDispatchVoid(new Object[]{enabled}, this, changeQuickRedirect, false, 8167);
           }else{
            // Only time, places and status are toggled; the amount, unit and dispatch-type views
            // keep their state.
            timeView.setEnabled(enabled);
            departureView.setEnabled(enabled);
            destinationView.setEnabled(enabled);
            statusView.setEnabled(enabled);
        }
            }

        /**
         * 按订单状态设置状态标签和金额的显示。
         */
        private void bindStatus(int status) {
           if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 8166)){
             PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 8166);
           }else{
                // Status 3 shows the cancel label and hides the amount. Status 2 shows the
                // completed label and status 1 the unpaid label, both with the amount visible. Any
                // other value disables the row texts, hides the amount and blanks the label.
                switch (status) {
                    case 3: {
                        setItemEnabled(true);
                        setAmountVisible(false);
                        statusView.setBackgroundResource(R.drawable.bg_history_order_item_cancel_status);
                        statusView.setTextColor(context.getResources().getColor(R.color.textColorSecondary));
                        statusView.setText(R.string.history_order_status_cancel);
                    }
                    break;

                    case 2: {
                        setItemEnabled(true);
                        setAmountVisible(true);
                        statusView.setBackgroundResource(R.drawable.bg_history_order_item_complete_status);
                        statusView.setTextColor(context.getResources().getColor(R.color.textColorGreenDark));
                        statusView.setText(R.string.history_order_status_completed);
                    }
                    break;

                    case 1: {
                        setItemEnabled(true);
                        setAmountVisible(true);
                        statusView.setBackgroundResource(R.drawable.bg_history_order_item_unpaid_status);
                        statusView.setTextColor(context.getResources().getColor(R.color.textColorRed));
                        statusView.setText(R.string.history_order_status_unpaid);
                    }
                    break;

                    default: {
                        setItemEnabled(false);
                        setAmountVisible(false);
                        statusView.setBackgroundResource(R.drawable.bg_history_order_item_cancel_status);
                        statusView.setTextColor(context.getResources().getColor(R.color.textColorTertiary));
                        statusView.setEnabled(false);
                        statusView.setText("");
                    }
                    break;
                }
            }
            }

        private void setAmountVisible(boolean yes){
           if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{yes}, this, changeQuickRedirect, false, 8168)){
             PatchProxy.accessDispatchVoid(new Object[]{yes}, this, changeQuickRedirect, false, 8168);
           }else{
                // INVISIBLE rather than GONE keeps the space of the amount and unit, so the row
                // layout does not shift between statuses.
                int visibility = yes ? View.VISIBLE : View.INVISIBLE;
                moneyView.setVisibility(visibility);
                unitView.setVisibility(visibility);
            }
            }

        /**
         * 绑定订单项数据。
         *
         * @param itemIndex 当前绑定的子项索引。
         */
        public void bind(int itemIndex) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8165)){
          PatchProxy.accessDispatchVoid(new Object[]{itemIndex}, this, changeQuickRedirect, false, 8165);
        }else{
            // Saved for onClick, which looks the order up again through positions at click time.
            this.position = itemIndex;
            HistoryOrder order = getOrder(this.position);
            if (order != null) {
                // 绑定订单信息。
                timeView.setText(order.time);
                departureView.setText(order.departure);
                destinationView.setText(order.destination);
                // An empty money string clears the text, so a recycled holder does not keep a
                // previous row's amount.
                if (!TextUtils.isEmpty(order.money)) {
                    moneyView.setText(order.money);
                } else {
                    moneyView.setText("");
                }

                bindStatus(order.status);

                // The dispatch-type tag appears only when dispatchType equals ASSIGN, ignoring
                // case; a null dispatchType hides it.
                if ("ASSIGN".equalsIgnoreCase(order.dispatchType)) {
                    dispatchTypeView.setVisibility(View.VISIBLE);
                } else {
                    dispatchTypeView.setVisibility(View.GONE);
                }
            }
        }
    }

        @Override
        public void onClick(View v) {
           if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8169)){
             PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8169);
           }else{
            // Uses the row index from the latest bind, so the order delivered is whatever
            // positions maps that row to at click time.
            HistoryOrder order = getOrder(position);
            if (order != null && listener != null) {
                listener.onOrderClick(order);
            }
        }
            }

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Adapter row index saved by the latest bind call.
         */
        private int position;
        private TextView timeView;
        private TextView departureView;
        private TextView destinationView;
        private TextView statusView;
        private TextView moneyView;
        private TextView unitView;
        private TextView dispatchTypeView;
    }

    class HistoryOrderGroupViewHolder extends RecyclerView.ViewHolder {

        public HistoryOrderGroupViewHolder(View itemView) {
            super(itemView);
            // The header layout's root must itself be a TextView, because the whole item view is
            // cast to one.
            dateView = (TextView) itemView;
            }

        public void bind(int groupIndex) {
           if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{groupIndex}, this, changeQuickRedirect, false, 8173)){
             PatchProxy.accessDispatchVoid(new Object[]{groupIndex}, this, changeQuickRedirect, false, 8173);
           }else{
            DayHistoryOrder order = getDayOrder(groupIndex);
            if (order != null) {
                dateView.setText(order.date);
            }
        }
            }

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView dateView;
    }

 private class ItemPosition {
        /**
         * Index of the day in dayOrders.
         */
        public int groupIndex;
        /**
         * Index of the order within that day's historyOrderList.
         */
        public int itemIndex;
        /**
         * True unless this is the last order of its day.
         */
        public boolean hasNext;
    }
 public static ChangeQuickRedirect changeQuickRedirect;
 /**
  * The same list object the activity holds; null until the first setOrders.
  */
 private List<DayHistoryOrder> dayOrders;
 /**
  * One entry per displayed row, cleared and rebuilt from dayOrders on every setOrders with a
  * non-null list.
  */
 private List<ItemPosition> positions = new ArrayList<>();
 private Context context;
 private LayoutInflater inflater;
 private OrderClickListener listener;
}
