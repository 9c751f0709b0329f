/*
 * Shows the user's past trips as a pull-to-refresh list grouped by day with sticky day headers,
 * with an optional text banner above it. onCreate finds the views, builds the adapter and its
 * decorations, then creates and attaches two presenters. Results come back through the view
 * callbacks: showOrders replaces the rows, appendOrders adds more, onOrdersEmpty handles the empty
 * cases, and showError shows a toast. Each of these four ends by closing any running refresh
 * spinner. Each method first asks PatchProxy whether a redirect is installed for it and, if so,
 * dispatches there instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.history.list;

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
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.advertising.CommonBanner;
import com.meituan.qcs.r.android.model.order.DayHistoryOrder;
import com.meituan.qcs.r.android.model.order.HistoryOrder;
import com.meituan.qcs.r.android.ui.history.banner.HistoryOrderContract;
import com.meituan.qcs.r.android.ui.history.banner.HistoryOrderPresenterImpl;
import com.meituan.qcs.r.android.ui.history.banner.HistoryOrderRepository;
import com.meituan.qcs.r.android.ui.history.banner.HistoryViewDelegate;
import com.meituan.qcs.r.android.ui.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.qcs.r.module.widgets.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * 历史订单列表页面
 */
public class HistoryOrderListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        HistoryOrderContract.HistoryOrderView, CancelRepository.HistoryOrderListView, IndexScrollBinder.OnItemClickListener {
    /**
     * Static redirect holder passed to every PatchProxy check in this class; the instance methods
     * pass this as the target and the static start passes null.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The pull-to-refresh wrapper whose inner RecyclerView holds the adapter; its mode switches
     * between BOTH, where pull-up loading is allowed, and PULL_FROM_START, where only pull-down is
     * allowed.
     */
    PullToStickyHeadRefreshRecyclerView recyclerView;
    /**
     * Package-visible; setPresenter can replace it with any HistoryOrderPresenter it is handed.
     */
    HistoryOrderContract.HistoryOrderPresenter presenter;
    private HistoryListAdapter adapter;
    private TextView noDataPrompt;
    /**
     * Receives refresh() on pull-down and loadMore() on pull-up.
     */
    private CancelRepository.HistoryOrderListPresenter listPresenter;
    /**
     * Its tag holds the CommonBanner currently shown, which onClick reads back.
     */
    private View bannerLayout;
    private TextView bannerContent;

    /**
     * Kept as a field so the header cache can be invalidated whenever the adapter's day groups
     * change.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * Starts the page with a bare intent; no extras are passed, so the page loads its own data.
     */
    public static void start(Context context) {
        // Static method, so the check passes null as the instance and true for the static flag.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "56fd722bb4d63b39041d044ac41df284", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "56fd722bb4d63b39041d044ac41df284", new Class[]{Context.class}, Void.TYPE);
        } else {
            context.startActivity(new Intent(context, HistoryOrderListActivity.class));
        }
    }

    @Override
    public final void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "fd82667be1b61f63b94611d8c32c29b1", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "fd82667be1b61f63b94611d8c32c29b1", new Class[]{TitleBar.class}, Void.TYPE);
        } else {
            // setShowBack returns the title bar, which lets setTitle be chained onto it.
            titleBar.setShowBack(true).setTitle(R.string.history_order_travel);
        }
    }

    public HistoryOrderListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ceddc74c3b4ad112462fd47a964ed5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ceddc74c3b4ad112462fd47a964ed5e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ee3c5b8e6b38773d467ee29aa852f046", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ee3c5b8e6b38773d467ee29aa852f046", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The content view must be set before any findViewById call below, or those lookups
            // return null.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_history_order_list);
            // View setup has its own redirect check, so it can be replaced on its own while the
            // presenters further down are still created.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1dd02b3b1d9e2fcfd3fa77e00450d906", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1dd02b3b1d9e2fcfd3fa77e00450d906", new Class[0], Void.TYPE);
            } else {
                bannerLayout = findViewById(R.id.ll_history_list_banner);
                bannerContent = (TextView) findViewById(R.id.tv_banner_content);
                noDataPrompt = (TextView) findViewById(R.id.tv_no_data_prompt);
                recyclerView = (PullToStickyHeadRefreshRecyclerView) findViewById(R.id.history_order_ptrrv);
                // Starts with both directions enabled; onOrdersEmpty(false) later narrows it to
                // pull-down only.
                recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                recyclerView.setOnRefreshListener(this);
                RecyclerView refreshableView = recyclerView.getRefreshableView();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                refreshableView.setLayoutManager(layoutManager);
                // Row taps are routed to onItemClick with the adapter position of the tapped view.
                IndexScrollBinder.attach(refreshableView).setOnItemClickListener(this);
                adapter = new HistoryListAdapter(this);
                adapter.listener = HeatMapModel.create(this);
                refreshableView.setAdapter(adapter);
                // The sticky decoration reads header data from the adapter, so it must be built
                // after the adapter exists.
                stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
                // The divider is 0.5 dp thick in the list divider color, with a white drawable as
                // the fourth argument; dp2px turns the dp values into pixels for this screen.
                CommonDividerDecoration decor = new CommonDividerDecoration(adapter,
                        new ColorDrawable(getResources().getColor(R.color.historyOrderListDivider)),
                        DisplayUtils.dp2px(this, 0.5f),
                        new ColorDrawable(getResources().getColor(R.color.white)));
                // Insets the divider by 12 dp, converted to pixels like the thickness.
                decor.setDividerInset(DisplayUtils.dp2px(this, 12.0f));
                recyclerView.setStickyRecyclerHeadersDecoration(stickyDecoration);
                refreshableView.addItemDecoration(decor);
                // post runs the runnable on the main thread after the view's pending layout pass,
                // not inside onCreate.
                recyclerView.post(HeatMapPresenterImpl.create(this));
            }
            // Presenters are created only after the views, so any callback they make finds adapter
            // and recyclerView already set.
            listPresenter = new HistoryOrderListPresenterImpl(new CancelPresenter(), this);
            listPresenter.attach(this);
            presenter = new HistoryOrderPresenterImpl(new HistoryOrderRepository(), this);
            presenter.attach(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, "3609d979aa717167e67f36a6ab90c357", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, "3609d979aa717167e67f36a6ab90c357", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else {
            // The null check covers an onCreate whose body was redirected, which leaves
            // listPresenter unset.
            if (listPresenter != null) {
                listPresenter.refresh();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, "78326ec29737b8e8902b3858cbc25ab6", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, "78326ec29737b8e8902b3858cbc25ab6", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else {
            if (listPresenter != null) {
                // Pull-up only fires while the mode is BOTH, so loadMore is not reached after
                // onOrdersEmpty(false).
                listPresenter.loadMore();
            }
        }
    }

    private void stopRefreshing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0adce2720314f4b14429b3619030f0e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0adce2720314f4b14429b3619030f0e1", new Class[0], Void.TYPE);
        } else {
            // Completes only an active refresh, so callbacks that arrive without a pull leave the
            // widget alone.
            if (recyclerView.isRefreshing()) {
                recyclerView.onRefreshComplete();
            }
        }
    }

    @Override
    public final void handleMessage(String message, int first, int second) {
        if (PatchProxy.isSupport(new Object[]{message, Integer.valueOf(first), Integer.valueOf(second)}, this, patchRedirect, false, "fd52e4d279e585ae87ba0e94165210dc", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, Integer.valueOf(first), Integer.valueOf(second)}, this, patchRedirect, false, "fd52e4d279e585ae87ba0e94165210dc", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Passes this activity last to the three-argument delegate; the one-argument overload
            // below passes it first.
            HistoryViewDelegate.handleMessage(message, first, second, this);
        }
    }

    @Override
    public final void handleMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "0e20b34102c9daf091074808e0ac0357", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "0e20b34102c9daf091074808e0ac0357", new Class[]{String.class}, Void.TYPE);
        } else {
            HistoryViewDelegate.handleMessage(this, message);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7377af638ed21d23edb297238cb779a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7377af638ed21d23edb297238cb779a", new Class[0], Void.TYPE);
        } else {
            // Both presenters are detached so they drop their reference to this view; the null
            // checks cover a redirected onCreate that never created them.
            super.onDestroy();
            if (listPresenter != null) {
                listPresenter.detach(this);
            }
            if (presenter != null) {
                presenter.detach(this);
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, this, patchRedirect, false, "66731bdff453d27f8d954e9b566099b5", 4611686018427387904L, new Class[]{BasePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{presenter}, this, patchRedirect, false, "66731bdff453d27f8d954e9b566099b5", new Class[]{BasePresenter.class}, Void.TYPE);
            return;
        }
        // Chooses the field by runtime type; a presenter implementing both interfaces is stored
        // only as listPresenter because the first branch wins, and null or any other type is
        // ignored.
        if (presenter instanceof CancelRepository.HistoryOrderListPresenter) {
            listPresenter = (CancelRepository.HistoryOrderListPresenter) presenter;
        } else if (presenter instanceof HistoryOrderContract.HistoryOrderPresenter) {
            this.presenter = (HistoryOrderContract.HistoryOrderPresenter) presenter;
        }
    }

    @Override
    public final void onOrdersEmpty(boolean noOrders) {
        if (PatchProxy.isSupport(new Object[]{(byte) (noOrders ? 1 : 0)}, this, patchRedirect, false, "e2b60c643628ef4156b37e191b26966f", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(noOrders ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e2b60c643628ef4156b37e191b26966f", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // With true, the empty prompt appears only if the adapter has no rows, so rows already on
        // screen stay visible.
        if (noOrders) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                noDataPrompt.setVisibility(View.VISIBLE);
            }
        } else {
            // With false, the adapter is refreshed and pull-up is switched off; showOrders later
            // switches it back on.
            if (recyclerView != null && adapter != null) {
                adapter.refresh();
                // 不再支持上拉加载
                recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // Runs for both branches, so the spinner closes either way.
        stopRefreshing();
    }

    @Override
    public final void showOrders(List<DayHistoryOrder> orders) {
        if (PatchProxy.isSupport(new Object[]{orders}, this, patchRedirect, false, "f18a3da5298bb3369c07b5fbcc821ba5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orders}, this, patchRedirect, false, "f18a3da5298bb3369c07b5fbcc821ba5", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (recyclerView != null) {
            // Re-enables pull-up in case an earlier onOrdersEmpty(false) switched it off.
            recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // isShown is true only when the prompt and all its ancestors are visible, so a visible
        // prompt is hidden once rows arrive.
        if (noDataPrompt.isShown()) {
            noDataPrompt.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // Replaces the adapter's day groups rather than adding to them.
            adapter.setDayHistoryOrderList(orders);
        }
        stopRefreshing();
        // Headers are cached per group, so they are invalidated after the data changes to keep
        // stale day titles off screen.
        stickyDecoration.invalidateHeaders();

    }

    @Override
    public final void appendOrders(List<DayHistoryOrder> orders) {
        if (PatchProxy.isSupport(new Object[]{orders}, this, patchRedirect, false, "4c96dd80f64afe6fbfebd35c5f2be6d5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orders}, this, patchRedirect, false, "4c96dd80f64afe6fbfebd35c5f2be6d5", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (adapter != null) {
            // Adds after the existing groups; the refresh mode is left unchanged.
            adapter.addDayHistoryOrders(orders);
        }
        stopRefreshing();
        // New groups bring new headers, so the cache is cleared here too.
        stickyDecoration.invalidateHeaders();

    }

    @Override
    public final void showError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "e4d276a403de53f0d6445b609fba2139", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "e4d276a403de53f0d6445b609fba2139", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // The spinner is closed before the toast; e is dereferenced for its message, so it must
        // not be null.
        stopRefreshing();
        ToastUtils.show(this, e.formatErrorMessage());
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View v) {
        if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(position), v}, this, patchRedirect, false, "209ffa2c335ad96e6c868d4b4ad62e0b", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(position), v}, this, patchRedirect, false, "209ffa2c335ad96e6c868d4b4ad62e0b", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
        } else if (adapter != null) {
            // The flat adapter position is split into a day group index and an index inside that
            // group, and both are used to look up the order.
            int groupIndex = adapter.getGroupIndex(position);
            HistoryOrder order = adapter.getOrder(groupIndex, adapter.getIndexInGroup(position));
            if (order != null) {
                // The detail page gets the order's id and its status.
                HistoryOrderDetailActivity.start(this, order.orderId, order.status);
            } else {
                // A position that maps to no order, such as a header row, is only logged and opens
                // nothing.
                QcsLogger.d(getClass().getName(), "on item click item is null " + position);
            }
        }
    }

    @Override
    public final void showBanner(final CommonBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "41e1e416d1f8e8380444621c5a2b717f", 4611686018427387904L, new Class[]{CommonBanner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "41e1e416d1f8e8380444621c5a2b717f", new Class[]{CommonBanner.class}, Void.TYPE);
        } else if (bannerLayout != null && bannerContent != null) {
            // TextUtils.isEmpty is true for both null and "", so a banner without text hides the
            // whole layout.
            if (banner == null || TextUtils.isEmpty(banner.word)) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerContent.setText(banner.word);
                // The banner is stored on the layout's tag so onClick can read its link without
                // keeping another field.
                bannerLayout.setTag(banner);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void hideBanner() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9c67e5bac9fc20bdbecb911c05e4e48b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9c67e5bac9fc20bdbecb911c05e4e48b", new Class[0], Void.TYPE);
        } else if (bannerLayout != null) {
            // Only the layout visibility changes; the old tag stays and the text is not cleared.
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "94d51e2e41664f36937b422ced5b20c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "94d51e2e41664f36937b422ced5b20c1", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.ll_history_list_banner && bannerLayout != null) {
            CommonBanner banner = (CommonBanner) bannerLayout.getTag();
            // A banner with a null srcUrl opens nothing; any other value, even an empty one, is
            // passed to the web page.
            if (banner != null && banner.srcUrl != null) {
                WebViewActivity.start(this, banner.srcUrl);
            }
        }
    }
}
