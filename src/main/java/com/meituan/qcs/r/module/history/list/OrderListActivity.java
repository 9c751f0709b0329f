/*
 * Shows history orders as a pull-to-refresh list grouped by day, with sticky day headers, an
 * optional banner and a detail screen for each order. onCreate builds the views first and the
 * presenter second; the refresh posted from initViews leads to onPullDownToRefresh and
 * presenter.refresh, and results come back through showOrders, appendOrders, showError,
 * onLoadingStateChanged and showBanner. An item click stores its flat adapter position in
 * pendingPosition and opens the detail screen for a result, and onActivityResult uses that
 * position to patch the order in place. PageTracker is attached in onCreate, renamed in onStart
 * and detached in onDestroy.
 */
package com.meituan.qcs.r.module.history.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.api.HistoryRouter;
import com.meituan.qcs.r.module.history.impl.HistoryRouterImpl;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.HistoryOrder;
import com.meituan.qcs.r.module.history.model.OrderBanner;
import com.meituan.qcs.r.module.history.util.OrderDetailLauncher;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.RecyclerHelper;
import com.meituan.qcs.r.module.widgets.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * One object serves as the contract's View2, the list's pull listener and RecyclerHelper's
 * item-click callback, so user gestures and presenter results all land on the same instance.
 */
public class OrderListActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        OrderListContract.View2, RecyclerHelper.Callback {

    private static final String TAG = "OrderListActivity";

    /**
     * onActivityResult only patches a row for results that carry this code.
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = 1;

    private PullToStickyHeadRefreshRecyclerView listView;
    private TextView noDataView;
    private OrderListAdapter adapter;
    /**
     * Set in onCreate and replaceable through setPresenter; every call site checks it for null
     * before use.
     */
    @Nullable
    private OrderListContract.Presenter presenter;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    private View bannerContainer;
    private TextView bannerText;
    private HistoryRouter router = new HistoryRouterImpl();
    /**
     * May be null, in which case a banner click is only logged.
     */
    @Nullable
    private IWebViewService webViewService =
            ServiceManager.getService(IWebViewService.class);
    /**
     * 记录点击的订单位置，详情页返回后用于更新该位置的订单。
     */
    private int pendingPosition = 0;

    /**
     * 启动OrderListActivity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setupTitle(TitleBar titleBar) {
        titleBar.showBack(true).setTitle(R.string.history_order_list_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity_list);
        PageTracker.getInstance().attach(this);
        initViews();

        // The presenter is created after initViews so the adapter and list exist before any result
        // arrives. The refresh that initViews posts runs only after onCreate returns, so by then
        // the presenter is set and the null guard in onPullDownToRefresh passes.
        presenter = new OrderListPresenter(new OrderListModel(), this);
        presenter.onAttachView(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        bannerContainer = findViewById(R.id.ll_banner_container);
        bannerText = (TextView) findViewById(R.id.tv_banner);

        noDataView = (TextView) findViewById(R.id.tv_no_data);
        listView = (PullToStickyHeadRefreshRecyclerView)
                findViewById(R.id.history_order_ptrrv);
        // 支持下拉刷新，上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        RecyclerView recyclerView = listView.getRefreshableView();
        // 设置滚动方向为垂直
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 添加itemClick监听
        RecyclerHelper.of(recyclerView).setCallback(this);
        // 设置适配器、Decorator
        adapter = new OrderListAdapter(this);
        // This path opens the detail without recording pendingPosition, so onActivityResult does
        // not refresh the row it came from.
        adapter.setListener(
                new OrderListAdapter.OnPressForMoneyListener() {
                    @Override
                    public void onPressForMoney(@Nullable HistoryOrder order) {
                        if (order != null) {
                            OrderDetailLauncher.open(order.orderId, OrderListActivity.this);
                            PageTracker.getInstance().trackOrderClick(order.orderId);
                        }
                    }
                }
        );
        recyclerView.setAdapter(adapter);
        // Built on the same adapter as the list, so it has to be invalidated after every data
        // change, as showOrders and appendOrders do.
        stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // 普通分割线的Decoration
        CommonDividerDecoration decoration =
                new CommonDividerDecoration(adapter,
                        new ColorDrawable(getResources().getColor(R.color.historyListDivider)),
                        DensityUtils.dp2px(this, 0.5f),
                        new ColorDrawable(getResources().getColor(R.color.white)));
        // With a 0.5dp divider and a 15dp left inset, each divider starts 15dp in from the left
        // edge.
        decoration.setLeftInset(DensityUtils.dp2px(this, 15));
        listView.setStickyRecyclerHeadersDecoration(stickyDecoration);
        recyclerView.addItemDecoration(decoration);
        // 刷新
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    /**
     * 下拉刷新完成
     */
    private void finishRefresh() {
        // The isRefreshing check lets several callbacks call this in a row, such as
        // onLoadingStateChanged followed by showOrders, and only the first completes the
        // animation.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PageTracker.getInstance().resetPageName(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDetachView(this);
        }
        // 释放引用
        PageTracker.getInstance().detach();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means a presenter of any other type throws ClassCastException.
        this.presenter = (OrderListPresenter) presenter;
    }

    @Override
    public void onLoadingStateChanged(boolean needBottomProgress) {
        // True shows the empty hint only when the adapter holds no items. False shows the bottom
        // footer and limits the list to pull-from-start, which turns off load-more until
        // showOrders sets BOTH again.
        if (needBottomProgress) {
            // 列表为空时显示无数据提示
            if (adapter != null && adapter.getItemCount() <= 0) {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            if (listView != null && adapter != null) {
                adapter.showBottom();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // 停止刷新动画
        finishRefresh();
    }

    @Override
    public void showOrders(List<DayOrderList> orderGroups) {
        // 支持下啦刷新、上拉加载
        if (listView != null) {
            // Restores load-more that a false onLoadingStateChanged may have turned off.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // 隐藏无内容提示
        if (noDataView.isShown()) {
            noDataView.setVisibility(View.GONE);
        }
        // 设置数据
        if (adapter != null) {
            adapter.setOrders(orderGroups);
        }
        // 停止刷新动画
        finishRefresh();
        //重新构造一遍StickyHeader的数据。
        stickyDecoration.invalidateHeaders();
    }

    @Override
    public void appendOrders(List<DayOrderList> orderGroups) {
        // Unlike showOrders, the pull mode is left as it is here.
        if (adapter != null) {
            adapter.appendOrders(orderGroups);
        }

        // 停止刷新动画
        finishRefresh();
        //重新构造一遍StickyHeader的数据。
        stickyDecoration.invalidateHeaders();
    }

    @Override
    public void showError(ApiException e) {
        // 停止刷新动画
        finishRefresh();
        // The message comes from the exception itself; the list keeps its current contents.
        ToastUtils.showError(this, e.formatErrorMessage());
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View itemView) {
        if (adapter != null) {
            // 数据索引转换为分组的索引、在对应分组中的索引
            int posInGroup = adapter.getPositionInGroup(position);
            int groupIndex = adapter.getGroupIndex(position);
            HistoryOrder order = adapter.getOrder(groupIndex, posInGroup);
            if (order != null) {
                // Saved before launching so that onActivityResult can find the same row again.
                pendingPosition = position;
                router.showHistoryOrderDetailForResult(this, REQUEST_CODE_ORDER_DETAIL, order.orderId);
            }
        }
    }

    @Override
    public void showBanner(OrderBanner info) {
        if (bannerContainer != null && bannerText != null) {
            // 有banner数据则显示banner所在布局，否则隐藏
            if (info != null && !TextUtils.isEmpty(info.text)) {
                bannerText.setText(info.text);
                // The tag carries the banner to onClick, which reads its link from there.
                bannerContainer.setTag(info);
                bannerContainer.setVisibility(View.VISIBLE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_banner_container) {
            // The tag is null until showBanner has received non-empty text, and a null tag leads
            // to the logging branch.
            OrderBanner info = (OrderBanner) bannerContainer.getTag();
            if (webViewService != null && info != null && info.link != null) {
                webViewService.openUrl(this, info.link);
            } else {
                Logger.log(TAG, "Open banner link failed: webViewActivityService = " +
                        webViewService + " info = " + info);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ORDER_DETAIL
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // The detail screen returns the updated order under the key "result_order_info".
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("result_order_info");
            // This is the flat position from the last item click; it is mapped to group and
            // in-group indexes the same way onItemClick does.
            final int pos = pendingPosition;
            int groupIndex = adapter.getGroupIndex(pos);
            int posInGroup = adapter.getPositionInGroup(pos);
            HistoryOrder order = adapter.getOrder(groupIndex, posInGroup);
            if (order != null) {
                // Copies the returned values into the existing HistoryOrder in place, so no new
                // object goes into the list.
                order.convertFromOrderInfo(orderInfo);
            }
            // Asks the adapter to redraw the single row at the saved position rather than reload
            // the whole list.
            adapter.updateOrder(pos, order);
        }
    }
}
