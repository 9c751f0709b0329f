/*
 * Shows the user's past trip orders as a pull-to-refresh list grouped by day, loading them from
 * IOrderService 40 at a time. Pulling down resets to page 1 and replaces the list. Pulling up asks
 * for the next page and appends it, merging a leading day that matches the last shown day. The
 * refreshing, hasMore and page fields carry state between the pull callbacks, the Rx response
 * callbacks and showError, which steps the page back on a failed append. The dayOrders list is
 * handed by reference to HistoryOrderAdapter, which flattens it into rows and sticky day headers,
 * and clicking a row opens HistoryOrderDetailActivity.
 */
package com.meituan.qcsr.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.DayHistoryOrder;
import com.meituan.qcsr.android.model.order.HistoryOrder;
import com.meituan.qcsr.android.model.order.HistoryOrderEntry;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IOrderService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.widget.CommonDividerDecoration;
import com.meituan.qcsr.android.widget.PullToStickyHeadRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, HistoryOrderAdapter.OrderClickListener {

    /**
     * 历史页码号起始值，从 1 开始。
     */
    private static final int HISTORY_ORDER_START_PAGE = 1;

    /**
     * 单页数据的订单个数。
     */
    private static final int HISTORY_ORDER_PER_PAGE = 40;

    /**
     * Consulted by the guard at the top of most methods; while it is null, every method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PullToStickyHeadRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private HistoryOrderAdapter adapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    private TextView noDataPromptView;
    /**
     * Day groups currently shown. setOrders passes the same list object to the adapter, so
     * appendOrders grows the adapter's data in place and refreshOrderList only has to rebuild its
     * row index. Stays null until a pull-down returns a non-empty page.
     */
    private List<DayHistoryOrder> dayOrders;
    /**
     * True while the request in flight came from a pull-down. onOrderEntryLoaded uses it to choose
     * between replacing and extending the list, and showError uses it to decide whether to step
     * the page back.
     */
    private boolean refreshing;
    /**
     * Whether a page after the current one exists, recomputed by hasNextPage after each successful
     * load; onPullUpToRefresh and appendOrders read it before that update.
     */
    private boolean hasMore;
    /**
     * 1-based page number sent with the next request.
     */
    private int page = HISTORY_ORDER_START_PAGE;

    /**
     * 启动历史行程页面。
     */
    public static void start(Context context) {
     // When changeQuickRedirect is set and PatchProxy.isSupport accepts the arguments and method
     // number, the call is forwarded through PatchProxy and the body below is skipped. Most
     // methods in both classes open with this guard; here the target is null because the method is
     // static.
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8199)){
       PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 8199);
     }else{
      context.startActivity(new Intent(context, HistoryOrderActivity.class));
    }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8201)){
       PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8201);
     }else{
      super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order);
        // Must follow setContentView, since setupToolbar looks up the list views in the inflated
        // layout.
        setupToolbar();
    }
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, 8200)){
       PatchProxy.accessDispatchVoid(new Object[]{builder}, this, changeQuickRedirect, false, 8200);
     }else{
        builder.setBackEnabled(true)
                .setTitle(R.string.history_order_travel);
    }
    }

    /**
     * 初始化列表视图。
     */
    private void setupToolbar() {

     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8202)){
       PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 8202);
     }else{
      noDataPromptView = (TextView) findViewById(R.id.tv_no_data_prompt);
        refreshRecyclerView = (PullToStickyHeadRefreshRecyclerView) findViewById(R.id.history_order_ptrrv);
        // BOTH makes the widget report both pull directions, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshRecyclerView.setOnRefreshListener(this);

        recyclerView = refreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryOrderAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // The sticky-header decoration takes header ids and header views from the adapter;
        // refreshOrderList invalidates it whenever the data changes.
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);

        // 创建分隔线。
        final Resources resources = getResources();
        final int dividerColor = resources.getColor(R.color.historyOrderListGroupItemBg);
        Drawable dividerDrawable = new ColorDrawable(dividerColor);
        // A 10 dp strip in the group background colour. The adapter, as DividerProvider, answers
        // hasDividerAt true only for an order that is followed by another of the same day.
        int dividerWidth = DensityUtils.dpToPx(this, 10.0f);
        CommonDividerDecoration dividerDecoration = new CommonDividerDecoration(
                adapter,
                dividerDrawable,
                dividerWidth);

        refreshRecyclerView.setStickyRecyclerHeadersDecoration(headersDecoration);
        recyclerView.addItemDecoration(dividerDecoration);
        // Posted to run later on the main thread, after onCreate has returned, instead of during
        // setup.
        refreshRecyclerView.post(() -> completeRefresh());
    }
    }

    final void completeRefresh() {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8213)){
       PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 8213);
     }else{
        refreshRecyclerView.d();
    }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 8210)){
       PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 8210);
     }else{
        // A pull-down always starts over from the first page and marks the result to replace the
        // shown list.
        refreshing = true;
        page = HISTORY_ORDER_START_PAGE;
        requestOrders();
    }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 8211)){
       PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 8211);
     }else{
        refreshing = false;
        // Advances only when the last load reported another page. Otherwise the same page is
        // requested again, and appendOrders drops the result with a no-data toast.
        if (hasMore) {
            ++page;
        }
        requestOrders();
    }
    }

    /**
     * 查询历史行程订单。
     */
    private void requestOrders() {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8203)){
       PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 8203);
     }else{
        // Results are delivered on the main thread, and the subscription is dropped when the
        // activity is destroyed, so neither callback touches views after onDestroy. Success goes
        // through onOrderEntryLoaded and failure through showError; both end in stopRefreshing.
        ApiClient.getInstance().create(IOrderService.class)
                .getOrderHistory(HISTORY_ORDER_PER_PAGE, page)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseCallback<HistoryOrderEntry>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(HistoryOrderEntry entry) {
                       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, 8214)){
                         PatchProxy.accessDispatchVoid(new Object[]{entry}, this, changeQuickRedirect, false, 8214);
                       }else{
                            onOrderEntryLoaded(entry);
                       }
                    }

                    @Override
                    public void onError(ApiError error) {
                       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 8215)){
                         PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 8215);
                       }else{
                            showError(error);
                       }
                    }
                });
       }
       } 

    private void onOrderEntryLoaded(HistoryOrderEntry entry) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, 8204)){
       PatchProxy.accessDispatchVoid(new Object[]{entry}, this, changeQuickRedirect, false, 8204);
     }else{
        final List<DayHistoryOrder> orderList;
        // A null entry or null day list is treated as an empty page, so showOrders and
        // appendOrders always get a non-null list.
        if (entry != null && entry.dayVOList != null) {
            orderList = entry.dayVOList;
        } else {
            orderList = Collections.emptyList();
        }

        if (refreshing) {
            showOrders(orderList);
        } else {
            appendOrders(orderList);
        }
        // Updated only after the list step, so appendOrders still sees the hasMore value that
        // decided whether onPullUpToRefresh advanced the page.
        hasMore = hasNextPage(entry);
        stopRefreshing();
    }
    }

    private void showOrders(List<DayHistoryOrder> list) {

     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 8205)){
       PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 8205);
     }else{
      if (list.isEmpty()) {
        // 返回为空时：尚无数据则显示无数据提示，否则提示请求失败。
        if (dayOrders == null || dayOrders.isEmpty()) {
            noDataPromptView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, R.string.net_request_failed, Toast.LENGTH_SHORT).show();
        }
    } else {
        noDataPromptView.setVisibility(View.GONE);
        // The fresh page replaces dayOrders entirely, while an empty response leaves the old
        // dayOrders in place.
        dayOrders = list;
        refreshOrderList();
    }
    }
    }

    private void appendOrders(List<DayHistoryOrder> orderList) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderList}, this, changeQuickRedirect, false, 8206)){
       PatchProxy.accessDispatchVoid(new Object[]{orderList}, this, changeQuickRedirect, false, 8206);
     }else{
        // Nothing is appended when the page is empty, or when no further page existed before this
        // request; in that case the same page was fetched again and would duplicate rows.
        if (orderList.isEmpty() || !hasMore) {
            Toast.makeText(this, R.string.net_request_no_data, Toast.LENGTH_SHORT).show();
            return;
        }

        // 新一页的首组与已有末组为同一天时，合并到已有组中。
        final DayHistoryOrder firstOrder = orderList.get(0);
        // Relies on dayOrders already holding at least one day from an earlier pull-down. Example:
        // the shown days end with a date holding 3 orders, and the new page starts with that same
        // date holding 2. The last group grows to 5, the page's first group is removed, and its
        // remaining groups are appended.
        final DayHistoryOrder lastDayOrder = dayOrders.get(dayOrders.size() - 1);
        if (firstOrder != null && lastDayOrder != null && TextUtils.equals(firstOrder.date, lastDayOrder.date)) {
            if (lastDayOrder.historyOrderList != null) {
                lastDayOrder.historyOrderList.addAll(firstOrder.historyOrderList);
            } else {
                lastDayOrder.historyOrderList = firstOrder.historyOrderList;
            }
            // This removes from the list taken out of the response entry, which is then appended
            // to dayOrders.
            orderList.remove(0);
        }
        dayOrders.addAll(orderList);
        refreshOrderList();
    }
    }

    private void refreshOrderList() {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8207)){
       PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 8207);
     }else{
      // setOrders rebuilds the adapter's flat row index from dayOrders. notifyDataSetChanged
      // redraws every row, and invalidateHeaders drops cached header views so the day headers
      // match the new groups.
      adapter.setOrders(dayOrders);
        adapter.notifyDataSetChanged();
        headersDecoration.invalidateHeaders();
    }
    }

    private void showError(ApiError error) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 8208)){
       PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 8208);
     }else{
        String message;
        // Network errors and errors without a server message both fall back to the generic
        // request-failed text.
        if (error.isNetworkError() || TextUtils.isEmpty(error.message)) {
            message = getString(R.string.net_request_failed);
        } else {
            message = error.message;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // A failed pull-up steps page back, so the next pull-up requests the same page again.
        if (!refreshing && hasMore) {
            --page;
        }
        stopRefreshing();
    }
    }

    private boolean hasNextPage(HistoryOrderEntry entry) {
        if (entry != null) {
            // Ceiling of total over 40 for positive totals. A total of 85 gives 84 / 40 = 2, plus
            // 1, so 3 pages: page 2 reports more and page 3 does not. A total of 0 gives -1 / 40 =
            // 0 under Java's truncating division, so 1 page and no more.
            int pageCount = (int) ((entry.total - 1) / HISTORY_ORDER_PER_PAGE) + 1;
            return page < pageCount;
        } else {
            return false;
        }
    }

    private void stopRefreshing() {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8212)){
       PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 8212);
     }else{
        // Reached at the end of both the success path and the error path of every request.
        if (refreshRecyclerView.b()) {
            refreshRecyclerView.c();
        }
    }
    }

    @Override
    public void onOrderClick(HistoryOrder order) {
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, 8209)){
       PatchProxy.accessDispatchVoid(new Object[]{order}, this, changeQuickRedirect, false, 8209);
     }else{
            // Opens the detail screen with the clicked order's id and status.
            HistoryOrderDetailActivity.start(this, order.orderId, order.status);
       }
       }
   }
