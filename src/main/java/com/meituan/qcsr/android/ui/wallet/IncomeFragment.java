/*
 * Shows one week's income: a week total, week number, date range and a day-grouped list of
 * entries, with buttons that step weekOffset back and forward. onViewCreated finds the views,
 * wires IncomeAdapter with sticky day headers and dividers, then enables the buttons and loads the
 * current week. requestWeekIncome fetches the week for the current offset; on success
 * renderWeekIncome fills the header views and adapter, and on error the loading view shows a
 * message with retry. Each callback drops a response whose offset no longer matches weekOffset, so
 * only the latest week's result is drawn.
 */
package com.meituan.qcsr.android.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.wallet.WeekIncome;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IWalletService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.widget.CommonDividerDecoration;
import com.meituan.qcsr.android.widget.LoadingLayout;
import com.meituan.qcsr.android.widget.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.trello.rxlifecycle.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;

public class IncomeFragment extends BaseFragment implements View.OnClickListener, LoadingLayout.RetryListener {
    public static ChangeQuickRedirect quickRedirect;
    private TextView weekCostView;
    private TextView weekSequenceView;
    private TextView boundaryDateView;
    private TextView noDataView;
    private LoadingView loadingView;
    private ImageView lastWeekButton;
    private ImageView nextWeekButton;

    private IncomeAdapter adapter;
    private StickyRecyclerHeadersDecoration headerDecoration;

    /**
     * Last week data accepted from the server; renderWeekIncome reads it, and it stays null until
     * the first success.
     */
    private WeekIncome weekIncome;
    /**
     * 0 is the current week and each earlier week is one lower. updateWeekButtons keeps it between
     * -53 and 0.
     */
    private int weekOffset = 0; /* default, this week */

    /**
     * Next stays enabled only below 0, so the user cannot go past the current week. Last stays
     * enabled above -53, so the lowest offset reachable by clicks is -53: a click at -52 moves to
     * -53 and disables the button.
     */
    private void updateWeekButtons() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect, false, 8156)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8156);
            return;
        }
        nextWeekButton.setEnabled(weekOffset < 0);
        lastWeekButton.setEnabled(weekOffset > -53);
    }

    private void requestWeekIncome() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect, false, 8157)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false,
                8157);
            return;
        }
        // The loading view covers the whole fragment, as onCreateView returns it as the root.
        loadingView.showLoading();
        // Captured before the call so each callback can compare it with the offset at arrival.
        // Example: the user clicks back twice fast, requesting -1 then -2; if the -1 reply comes
        // last, its 529 check sees weekOffset -2 and drops it.
        final int requestedOffset = weekOffset;

        ApiClient.getInstance().create(IWalletService.class)
            .getBalanceDetail(requestedOffset)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(new ResponseCallback<WeekIncome>() {
                public static ChangeQuickRedirect quickRedirect;
                @Override
                public void onSuccess(WeekIncome weekIncome) {
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{weekIncome}, this,
                        quickRedirect, false, 8117)) {
                        PatchProxy.accessDispatchVoid(new Object[]{weekIncome}, this, quickRedirect, false,
                            8117);
                        return;
                    }
                    if (requestedOffset != weekOffset) {
                        return;
                    }
                    IncomeFragment.this.weekIncome = weekIncome;
                    renderWeekIncome();
                }

                @Override
                public void onError(ApiError error) {
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this,
                        quickRedirect, false, 8118)) {
                        PatchProxy.accessDispatchVoid(new Object[]{error}, this, quickRedirect, false,
                            8118);
                        return;
                    }
                    if (requestedOffset != weekOffset) {
                        return;
                    }
                    // For code 4002 the server message is shown as a toast and the current content
                    // stays visible, with no error page or retry.
                    if (error.code == 4002) {
                        Toast.makeText(getActivity(), error.message, Toast.LENGTH_SHORT).show();
                        loadingView.showContent();
                    } else {
                        // Network errors and empty messages fall back to the generic failure
                        // string; otherwise the server's message is shown.
                        String errorMessage = error.isNetworkError() || TextUtils.isEmpty(error.message) ?
                            getString(R.string.net_request_failed) : error.message;
                        // Passing this fragment as RetryListener makes the error view's retry
                        // action call onRetry, which repeats the request for the current offset.
                        loadingView.showError(errorMessage, IncomeFragment.this);
                    }
                }
            });
    }

    private void renderWeekIncome() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect, false, 8158)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false,
                8158);
            return;
        }
        // When weekIncome is still null, nothing is filled in and only the loading view is
        // switched to content.
        if (weekIncome != null) {
            weekCostView.setText(weekIncome.balance);
            weekSequenceView.setText(getString(R.string.wallet_income_week_sequence, weekIncome.weekOfYear));
            boundaryDateView.setVisibility(View.VISIBLE);
            boundaryDateView.setText(
                getString(R.string.wallet_income_week_date_boundary,
                    weekIncome.beginDate.replace("-", "."),
                    weekIncome.endDate.replace("-", ".")));
            // setDayIncomes does not notify, so notifyDataSetChanged must follow it for the new
            // rows to show.
            adapter.setDayIncomes(weekIncome.dayBalanceDetailList);
            adapter.notifyDataSetChanged();
            boolean noData = weekIncome.dayBalanceDetailList == null || weekIncome.dayBalanceDetailList
                .isEmpty();
            noDataView.setVisibility(noData ? View.VISIBLE : View.GONE);
            // Day headers are cached by the sticky-header decoration, so they are invalidated
            // after the data changes, or old day labels could stay on screen.
            headerDecoration.invalidateHeaders();
        }
        loadingView.showContent();
    }

    @Override
    public void onRetry() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect, false, 8159)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8159);
            return;
        }
        requestWeekIncome();
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{visible}, this, quickRedirect,
            false, 8153)) {
            PatchProxy.accessDispatchVoid(new Object[]{visible}, this, quickRedirect, false, 8153);
            return;
        }
        super.onUserVisibleChanged(visible);
        if (visible) {
            EventReporter.reportPageView("b_AQF38");
        }
    }

    @Override
    public void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this,
            quickRedirect, false, 8154)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 8154);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_last_week:
                // The offset changes before the request, and the request captures the new value,
                // so replies for the previous week are then dropped.
                --weekOffset;
                updateWeekButtons();
                requestWeekIncome();
                EventReporter.reportClick("b_Lwi7A");
                break;
            case R.id.iv_next_week:
                ++weekOffset;
                updateWeekButtons();
                requestWeekIncome();
                EventReporter.reportClick("b_HhZZI");
                break;
            // The same request as onRetry, for a retry button that reports clicks to this
            // listener.
            case R.id.btn_load_retry:
                requestWeekIncome();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
            quickRedirect, false, 8151)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false,
                8151);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(
            new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false,
            8152)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                this, quickRedirect, false, 8152);
        }
        // The fragment's layout is wrapped in a LoadingView, so the view passed to onViewCreated
        // is this wrapper, and the lookups there search the inflated layout through it.
        loadingView = new LoadingView(getActivity(), R.layout.fragment_wallet_income);
        return loadingView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this,
            quickRedirect, false, 8155)) {
            PatchProxy
                .accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false,
                    8155);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        weekCostView = (TextView)view.findViewById(R.id.tv_week_total_cost);
        weekSequenceView = (TextView)view.findViewById(R.id.tv_week_sequence);
        boundaryDateView = (TextView)view.findViewById(R.id.tv_week_boundary_date);
        noDataView = (TextView)view.findViewById(R.id.tv_no_data_prompt);
        lastWeekButton = (ImageView)view.findViewById(R.id.iv_last_week);
        nextWeekButton = (ImageView)view.findViewById(R.id.iv_next_week);
        // Both buttons share this fragment as listener; onClick tells them apart by view id.
        lastWeekButton.setOnClickListener(this);
        nextWeekButton.setOnClickListener(this);

        RecyclerView weekIncomeRecyclerView = (RecyclerView)view.findViewById(R.id.rv_income_detail);
        weekIncomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IncomeAdapter(getActivity());
        weekIncomeRecyclerView.setAdapter(adapter);
        // The sticky header decoration and the divider decoration both read from the same adapter,
        // through getHeaderId and hasDividerAt.
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        weekIncomeRecyclerView.addItemDecoration(headerDecoration);
        // Dividers are 1dp tall, converted to pixels for this device's density.
        weekIncomeRecyclerView.addItemDecoration(new CommonDividerDecoration(adapter,
            getActivity().getResources().getDrawable(R.drawable.divider_wallet_income),
            DensityUtils.dp2px(getActivity(), 1f)));
        // The buttons are set for offset 0 before the first request, so next-week starts disabled.
        updateWeekButtons();
        requestWeekIncome();
    }
}
