/*
 * Feeds a RecyclerView with orders grouped by day. Each DayOrderList becomes a section whose
 * header shows its wholeDate, and each HistoryOrder becomes a row with time, addresses, status,
 * amount and dispatch flags. setOrders replaces the data and appendOrders adds a page, merging a
 * new first day into the last loaded day when their date fields match; positions are mapped to
 * group and in-group indices through the inherited getGroupPosition and getPositionInGroup, which
 * also answer the divider decoration. After showBottom, one position taken from totalCount, which
 * countItems writes, is reported as view type 2 and drawn as a data-less "no more" row. Each
 * guarded method first asks PatchProxy.isSupport with the class's changeQuickRedirect and, when it
 * answers true, returns what PatchProxy.accessDispatch gives instead of running its own body.
 */
package com.meituan.qcs.r.module.history.list;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.history.HistoryModuleConfig;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.HistoryOrder;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.SectionedAdapter;
import com.meituan.qcs.uicomponents.manager.QcsFontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Serves as the sectioned adapter and as the CommonDividerDecoration.SectionDataSource, supplying
 * shouldShowDivider and getHeaderId from the same group lookups used for binding.
 */
public class OrderListAdapter extends SectionedAdapter<RecyclerView.ViewHolder> implements
        CommonDividerDecoration.SectionDataSource {
    /**
     * Static redirect passed to PatchProxy by every guarded adapter method; while
     * PatchProxy.isSupport returns false, the bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setOrders or appendOrders is called; every reader checks for null and treats it
     * as zero groups. The list is kept by reference, so later appends and updateOrder write into
     * the caller's list.
     */
    @Nullable
    private List<DayOrderList> orders;

    /**
     * Built from the constructor's context and used for all three layouts: header, order row and
     * bottom row.
     */
    private LayoutInflater inflater;

    /**
     * Holds 2, the same value that getItemViewType returns and onCreateViewHolder checks for the
     * bottom row.
     */
    private int bottomViewType;

    /**
     * -1 means no bottom row; otherwise it is the adapter position of the "no more" row.
     * showBottom sets it, setOrders clears it, and appendOrders leaves it unchanged.
     */
    private int bottomPosition;

    /**
     * Wraps the inflated no-more layout; onBindViewHolder returns before binding type 2, so this
     * holder never carries data.
     */
    private static class BottomViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder; the inflated header's root view is cast straight to TextView, so
     * history_item_date must have a TextView root.
     */
    private class HistoryOrderGroupViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView dateView;

        public HistoryOrderGroupViewHolder(View itemView) {
            super(itemView);
            Object[] args = {OrderListAdapter.this, itemView};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            // If PatchProxy takes this constructor, it returns before dateView is assigned and the
            // field stays null.
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "a0b67e4af7c26beac24d32fcd72b4149",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "a0b67e4af7c26beac24d32fcd72b4149");
                return;
            }
            dateView = (TextView) itemView;
        }

        /**
         * The position is an adapter position, the group's start position in
         * onBindHeaderViewHolder. It maps to a group index, and for an out-of-range group no text
         * is set, so a recycled header keeps its previous date.
         */
        public void bindDate(int position) {
            Object[] args = {position};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "e8aabc822a5ce49b473c90c6b98acf1b",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "e8aabc822a5ce49b473c90c6b98acf1b");
                return;
            }
            final OrderListAdapter adapter = OrderListAdapter.this;
            int groupPosition = adapter.getGroupPosition(position);
            DayOrderList list = adapter.getDayOrderList(groupPosition);
            if (list != null) {
                dateView.setText(list.wholeDate);
            }
        }
    }

    /**
     * Row holder; it looks up and styles its views once at creation, and bindOrder only fills in
     * values, so styling set here survives recycling.
     */
    private class HistoryOrderItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView timeView;
        private TextView departureView;
        private TextView destinationView;
        private TextView statusView;
        private TextView totalMoneyView;
        private TextView unitView;
        private TextView dispatchTypeView;
        private TextView directOrderView;
        private TextView pressForMoneyView;

        public HistoryOrderItemViewHolder(View itemView) {
            super(itemView);
            Object[] args = {OrderListAdapter.this, itemView};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "48ab95e4254e97afaee23ac12109079e",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "48ab95e4254e97afaee23ac12109079e");
                return;
            }
            // Fonts and address colours are applied once per holder here, not on every bind.
            timeView = itemView.findViewById(R.id.order_time_tv);
            QcsFontManager.getInstance(itemView.getContext()).applyTimeFont(timeView);

            departureView = itemView.findViewById(R.id.tv_departure);
            departureView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.historyListAddressTv));
            destinationView = itemView.findViewById(R.id.tv_destination);
            destinationView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.historyListAddressTv));

            statusView = itemView.findViewById(R.id.order_status_tv);

            totalMoneyView = itemView.findViewById(R.id.tv_total_money);
            QcsFontManager.getInstance(itemView.getContext()).applyAmountFont(totalMoneyView);
            unitView = itemView.findViewById(R.id.tv_unit);

            dispatchTypeView = itemView.findViewById(R.id.tv_dispatch_type);
            directOrderView = itemView.findViewById(R.id.tv_direct_order);

            pressForMoneyView = itemView.findViewById(R.id.press_for_money);
            // One listener per holder. It reads the order from the button's tag, which bindOrder
            // sets, so a click always acts on the order last bound to this row.
            pressForMoneyView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    Object[] args = {v};
                    ChangeQuickRedirect holderRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, holderRedirect, false,
                            "2bf252cfe023c1bb3e11e5b082a1b31f",
                            4611686018427387906L)) {
                        PatchProxy.accessDispatch(args, this, holderRedirect, false,
                                "2bf252cfe023c1bb3e11e5b082a1b31f");
                        return;
                    }
                    // The tag is null before the first successful bind, and it keeps the earlier
                    // order when bindOrder returns early for a null order, so the listener may
                    // receive null or a stale order.
                    HistoryOrder order = (HistoryOrder) v.getTag();
                    // The listener is read at click time, so setListener may be called after rows
                    // exist; with no listener set, the click does nothing.
                    if (getListener(OrderListAdapter.this) != null) {
                        getListener(OrderListAdapter.this).onPressForMoney(order);
                    }
                }
            });
        }

        /**
         * Maps the adapter position to a group and an in-group index. When no order exists there,
         * the method returns before touching any view, so a recycled row keeps the old content.
         */
        public void bindOrder(int position) {
            Object[] args = {position};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "19728425d3297b034d540e5cd1aecf59",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "19728425d3297b034d540e5cd1aecf59");
                return;
            }
            final OrderListAdapter adapter = OrderListAdapter.this;

            int groupPosition = adapter.getGroupPosition(position);
            int orderPosition = adapter.getPositionInGroup(position);
            HistoryOrder order = adapter.getOrder(groupPosition, orderPosition);
            if (order == null) {
                return;
            }
            timeView.setText(order.time);
            departureView.setText(order.departure);
            destinationView.setText(order.destination);
            bindStatus(order);
            // Shown only when both the module config flag and the order's showNotifyPendingPayment
            // are true; INVISIBLE, unlike GONE, still takes its space in the row.
            pressForMoneyView.setVisibility(HistoryModuleConfig.getInstance().isPressForMoneyEnabled()
                    && order.showNotifyPendingPayment ? View.VISIBLE : View.INVISIBLE);
            // The literal is on the left, so a null dispatchType compares false and the badge is
            // hidden. "assign" in any case shows it.
            if ("ASSIGN".equalsIgnoreCase(order.dispatchType)) {
                dispatchTypeView.setVisibility(View.VISIBLE);
            } else {
                dispatchTypeView.setVisibility(View.GONE);
            }
            if (order.isDirectOrder) {
                directOrderView.setVisibility(View.VISIBLE);
            } else {
                directOrderView.setVisibility(View.GONE);
            }
            // The tag is set last, after the early return, so it only ever holds a non-null bound
            // order.
            pressForMoneyView.setTag(order);
        }

        /**
         * Status 1 means unpaid with the unpaid colour. Status 2 means paid, and an
         * advancePayStatus of 2 switches the text to the platform-paid string. Status 3 means
         * cancelled, with reason text and no money. Any other status only hides statusView,
         * leaving the amount and unit views as a previous bind set them.
         */
        private void bindStatus(HistoryOrder order) {
            Object[] args = {order};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "4161d5f7f6503fc0c323eabe737a9e0e",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "4161d5f7f6503fc0c323eabe737a9e0e");
                return;
            }
            // statusView is null when the constructor body was dispatched to PatchProxy instead of
            // finding views, so binding stops here.
            if (statusView == null) {
                return;
            }
            Resources resources = statusView.getResources();
            switch (order.status) {
                case 1:
                    bindStatusText(R.string.history_order_status_unpaid, order.money
                            , resources.getColor(R.color.historyUnpaidTv), order.payMode);
                    break;
                case 2:
                    if (order.advancePayStatus == 2) {
                        bindStatusText(R.string.history_order_status_paid_by_platform, order.money
                                , resources.getColor(R.color.historyOrderStatusTv), order.payMode);
                    } else {
                        bindStatusText(R.string.history_order_status_paid, order.money
                                , resources.getColor(R.color.historyOrderStatusTv), order.payMode);
                    }
                    break;
                case 3:
                    // Money is passed as null for cancelled orders, so bindStatusText hides the
                    // amount and unit whatever payMode is.
                    bindStatusText(getCancelReasonRes(order), null
                            , resources.getColor(R.color.historyOrderStatusTv), order.payMode);
                    break;
                default:
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * cancelBy 20 maps to the customer, 21 to the driver and 22 to customer service; any other
         * value, 0 included, falls to the system string.
         */
        @StringRes
        private int getCancelReasonRes(HistoryOrder order) {
            Object[] args = {order};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "2986387d835f74268e1b11672d6519d2",
                    4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "2986387d835f74268e1b11672d6519d2");
            }
            switch (order.cancelBy) {
                case 20:
                    return R.string.history_cancel_by_customer;
                case 21:
                    return R.string.history_cancel_by_driver;
                case 22:
                    return R.string.history_cancel_by_customer_service;
                default:
                    return R.string.history_cancel_by_system;
            }
        }

        /**
         * Applies one colour to status, amount and unit together. The amount and unit are visible
         * only when money is non-empty and payMode is not 2; for example, money "35.0" with
         * payMode 1 shows both, while payMode 2 hides both even with money present.
         */
        private void bindStatusText(@StringRes int strRes, String money
                , @ColorInt int color, int payMode) {
            Object[] args = {Integer.valueOf(strRes), money, Integer.valueOf(color)
                    , Integer.valueOf(payMode)};
            ChangeQuickRedirect holderRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, holderRedirect, false,
                    "0b743e0e108918afe0aad3333a53bec9",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, holderRedirect, false,
                        "0b743e0e108918afe0aad3333a53bec9");
                return;
            }
            statusView.setText(strRes);
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(color);
            totalMoneyView.setText(money);
            totalMoneyView.setTextColor(color);
            unitView.setTextColor(color);
            boolean visible = !TextUtils.isEmpty(money)
                    && payMode != 2;
            totalMoneyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            unitView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts with no bottom row (bottomPosition -1) and no orders; the inflater is kept for every
     * later view creation.
     */
    public OrderListAdapter(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "1341de04cbf69f3da402bfb01194273d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "1341de04cbf69f3da402bfb01194273d");
            return;
        }
        bottomViewType = 2;
        bottomPosition = -1;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole data set, so a null argument empties the list. It also drops the bottom
     * row, since its old position no longer fits, and then refreshes every row.
     */
    public void setOrders(List<DayOrderList> orders) {
        Object[] args = {orders};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "0bf0550d4b9a509d3715fc3de5248d95",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "0bf0550d4b9a509d3715fc3de5248d95");
            return;
        }
        this.orders = orders;
        bottomPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The incoming list must be non-null and mutable once data is loaded, because isEmpty and
     * remove(0) are called on it. Example: loaded [D1, D2] and incoming [D2', D3], where D2' has
     * D2's date; D2's orders get D2''s orders appended, D2' is removed, and the result is [D1, D2,
     * D3].
     */
    public void appendOrders(List<DayOrderList> orders) {
        Object[] args = {orders};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "675fc05a28add80870271efd9b9da3e8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "675fc05a28add80870271efd9b9da3e8");
            return;
        }
        // With nothing loaded yet, the incoming list is adopted as is and no merge is attempted.
        if (this.orders != null) {
            DayOrderList first = orders.isEmpty() ? null : orders.get(0);
            int size = this.orders.size();
            DayOrderList last = size > 0 ? this.orders.get(size - 1) : null;
            // Merge the first new day into the last loaded day when they share a date
            if (first != null && last != null && TextUtils.equals(first.date, last.date)) {
                if (last.historyOrderList != null) {
                    last.historyOrderList.addAll(first.historyOrderList);
                } else {
                    last.historyOrderList = first.historyOrderList;
                }
                // Removes the merged day from the caller's list so that addAll below does not add
                // the date a second time.
                orders.remove(0);
            }
            this.orders.addAll(orders);
        } else {
            this.orders = orders;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        Object[] args = {};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "38f720f1f987e65699b7359835cdab86",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "38f720f1f987e65699b7359835cdab86");
        }
        // Each DayOrderList is one section, so the group count equals the number of days.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getItemCountInGroup(int groupPosition) {
        Object[] args = {Integer.valueOf(groupPosition)};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "92731a2705a706d5ae10116e257662f5",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "92731a2705a706d5ae10116e257662f5");
        }
        // An out-of-range or negative group, such as -1 for the bottom row, counts as zero items
        // instead of throwing.
        if (orders == null || groupPosition >= orders.size() || groupPosition < 0) {
            return 0;
        }
        List<HistoryOrder> list = orders.get(groupPosition).historyOrderList;
        return list != null ? list.size() : 0;
    }

    /**
     * Returns null for an out-of-range group or index, or when the day's list is null, so callers
     * such as bindOrder can skip the row.
     */
    @Nullable
    public HistoryOrder getOrder(int groupPosition, int positionInGroup) {
        Object[] args = {Integer.valueOf(groupPosition), Integer.valueOf(positionInGroup)};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "d8a4ed92f0f46c8bf9982e162d52523e",
                4611686018427387904L)) {
            return (HistoryOrder) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "d8a4ed92f0f46c8bf9982e162d52523e");
        }
        DayOrderList dayOrderList = getDayOrderList(groupPosition);
        if (dayOrderList == null) {
            return null;
        }
        List<HistoryOrder> historyOrderList = dayOrderList.historyOrderList;
        if (historyOrderList == null || positionInGroup >= historyOrderList.size() || positionInGroup < 0) {
            return null;
        }
        return historyOrderList.get(positionInGroup);
    }

    @Nullable
    public DayOrderList getDayOrderList(int groupPosition) {
        Object[] args = {Integer.valueOf(groupPosition)};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "56798806fd4a54be75a90b8edb1ad70a",
                4611686018427387904L)) {
            return (DayOrderList) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "56798806fd4a54be75a90b8edb1ad70a");
        }
        // Both bounds are checked, so -1 and any index past the end give null.
        return orders != null && groupPosition < orders.size() && groupPosition >= 0
                ? orders.get(groupPosition) : null;
    }

    /**
     * Places the bottom row at totalCount, the value countItems last stored. For days holding 2, 4
     * and 1 orders, countItems stores 7, so the bottom row becomes position 7 and the full refresh
     * shows it.
     */
    public void showBottom() {
        Object[] args = {};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "ee83981b7d10104fa46307ed68259a54",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "ee83981b7d10104fa46307ed68259a54");
            return;
        }
        bottomPosition = totalCount;
        notifyDataSetChanged();
    }

    /**
     * Every header uses the date layout, bound later by onBindHeaderViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Object[] args = {parent};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "769ca5fe501510cdc6405efea9933093",
                4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(args, this, adapterRedirect,
                    false,
                    "769ca5fe501510cdc6405efea9933093");
        }
        View view = inflater.inflate(R.layout.history_item_date, parent, false);
        return new HistoryOrderGroupViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int groupStartItemPosition) {
        Object[] args = {viewHolder, groupStartItemPosition};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "79a0a86835ac8c92bc5ca5ee816addad",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "79a0a86835ac8c92bc5ca5ee816addad");
            return;
        }
        // The cast relies on header holders coming only from onCreateHeaderViewHolder above.
        HistoryOrderGroupViewHolder orderGroupViewHolder = (HistoryOrderGroupViewHolder) viewHolder;
        orderGroupViewHolder.bindDate(groupStartItemPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent
            , int viewType) {
        Object[] args = {parent, viewType};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "3174413bf6cb5de0926ee757c9b2b614",
                4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(args, this, adapterRedirect
                    , false,
                    "3174413bf6cb5de0926ee757c9b2b614");
        }
        // View type 2 gets the no-more layout; every other type passed here gets an order row.
        if (viewType == 2) {
            View bottomView
                    = inflater.inflate(R.layout.history_item_no_more, parent, false);
            return new BottomViewHolder(bottomView);
        }
        View view = inflater.inflate(R.layout.history_item_order, parent, false);
        return new HistoryOrderItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] args = {holder, position};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "ab327553966840f4534798d8d795d02b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "ab327553966840f4534798d8d795d02b");
            return;
        }
        // The bottom row has no order to show, so binding stops before the cast to the row holder.
        if (getItemViewType(position) == 2) {
            return;
        }
        HistoryOrderItemViewHolder itemViewHolder = (HistoryOrderItemViewHolder) holder;
        itemViewHolder.bindOrder(position);
    }

    /**
     * Unguarded pass-through to getDayOrderList; out-of-range positions give null.
     */
    @Override
    @Nullable
    public Object getGroup(int position) {
        return getDayOrderList(position);
    }

    /**
     * Unguarded pass-through to getOrder with the same null results for bad indices.
     */
    @Override
    @Nullable
    public Object getItem(int position, int positionInGroup) {
        return getOrder(position, positionInGroup);
    }

    /**
     * The bottom-row check runs before the superclass's type logic; for any other position, the
     * superclass decides the type.
     */
    @Override
    public final int getItemViewType(int position) {
        Object[] args = {position};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "3236e80fbffb428883306a55e977ecfd",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "3236e80fbffb428883306a55e977ecfd");
        }
        if (bottomPosition != -1 && position == bottomPosition) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Reports group -1 for the bottom row, so getDayOrderList, getOrder and getItemCountInGroup
     * give null or 0 there, and getHeaderId returns -1.
     */
    @Override
    public int getGroupPosition(int itemPosition) {
        Object[] args = {itemPosition};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "3e55838a0f8a6f1018570d4ad3d854a6",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "3e55838a0f8a6f1018570d4ad3d854a6");
        }
        if (bottomPosition != -1 && itemPosition == bottomPosition) {
            return -1;
        }
        return super.getGroupPosition(itemPosition);
    }

    /**
     * Returns only the number of orders, but stores bottomPosition + 1 in totalCount once a bottom
     * row exists. Example: with days of 2, 4 and 1 orders it returns 7; after showBottom sets
     * bottomPosition to 7, totalCount becomes 8 while 7 is still returned.
     */
    @Override
    public int countItems() {
        Object[] args = {};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "3851ba68d21ca31f6a809b5497963615",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "3851ba68d21ca31f6a809b5497963615");
        }
        int total = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            total += getItemCountInGroup(i);
        }
        totalCount = total;
        // The bottom "no more" row takes one extra slot after the shown position
        if (bottomPosition != -1) {
            totalCount = bottomPosition + 1;
        }
        return total;
    }

    /**
     * Replaces one order in place and refreshes only that row. The position must map to an
     * existing group and index, because orders.get and set are not bounds-checked here.
     */
    public void updateOrder(int position, HistoryOrder order) {
        Object[] args = {position, order};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "89e338dc0b4ebfcd99f9a5d5f19fd061",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "89e338dc0b4ebfcd99f9a5d5f19fd061");
            return;
        }
        int groupPosition = getGroupPosition(position);
        int positionInGroup = getPositionInGroup(position);

        if (orders != null && orders.get(groupPosition) != null
                && orders.get(groupPosition).historyOrderList != null) {
            orders.get(groupPosition).historyOrderList.set(positionInGroup, order);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from reaching anyone.
     */
    public void setListener(OnPressForMoneyListener listener) {
        this.listener = listener;
    }

    private OnPressForMoneyListener listener;

    /**
     * Static accessor through which each row's anonymous click listener reads the current
     * listener.
     */
    public static OnPressForMoneyListener getListener(OrderListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Draws a divider under every row except the last of its day. In a group of 4 orders, in-group
     * indices 0, 1 and 2 return true and 3 returns false.
     */
    @Override
    public boolean shouldShowDivider(int itemPosition) {
        Object[] args = {itemPosition};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "a917336828601a4399d13d405a8eaa40",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "a917336828601a4399d13d405a8eaa40");
        }
        int groupPosition = getGroupPosition(itemPosition);
        int positionInGroup = getPositionInGroup(itemPosition);
        return positionInGroup < getItemCountInGroup(groupPosition) - 1;
    }

    /**
     * Uses the group index as the header id, so all rows of one day share a header; the bottom row
     * gets -1.
     */
    @Override
    public long getHeaderId(int itemPosition) {
        Object[] args = {itemPosition};
        ChangeQuickRedirect adapterRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, adapterRedirect, false,
                "55828c75bc23c824d0da6ae6a8f93e6e",
                4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(args, this, adapterRedirect, false,
                    "55828c75bc23c824d0da6ae6a8f93e6e");
        }
        return getGroupPosition(itemPosition);
    }

    /**
     * Called with the order stored in the tapped row's tag, which may be null if the row was never
     * bound.
     */
    interface OnPressForMoneyListener {
        void onPressForMoney(@Nullable HistoryOrder historyOrder);
    }
}
