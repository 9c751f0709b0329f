/*
 * Loads payment records in pages of 40 and shows them grouped by day, with sticky date headers, in
 * a pull-to-refresh list. Pulling down sets isRefreshing and resets pageNumber to 1; pulling up
 * clears isRefreshing and moves to the next page when hasMore is set. Both pull handlers then call
 * loadData, whose callback sends the page through handleData to replaceData or appendData and then
 * refreshList, or on error shows a message and may step pageNumber back. The fragment and the
 * adapter share the same dayDetails list, so every change ends in refreshList, which resets the
 * adapter data, notifies it and invalidates the headers. onViewCreated must run before any load,
 * because it creates the views, adapter and decorations these paths use.
 */
package com.meituan.qcsr.android.ui.wallet;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.model.wallet.DayPaymentDetail;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.IWalletService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.widget.CommonDividerDecoration;
import com.meituan.qcsr.android.widget.PullToStickyHeadRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.trello.rxlifecycle.FragmentEvent;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DisbursementFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    public static ChangeQuickRedirect quickRedirect6;
    private PullToStickyHeadRefreshRecyclerView refreshView;
    private DisbursementAdapter adapter;
    private StickyRecyclerHeadersDecoration stickyDecoration;
    private TextView noDataText;
    /**
     * True only when the last successful page held exactly 40 payments. It decides whether a
     * pull-up advances the page and whether appendData accepts a page.
     */
    private boolean hasMore;
    /**
     * Set by the pull handler before loadData, and read when the response arrives to choose
     * between replacing and appending.
     */
    private boolean isRefreshing;
    /**
     * Page to request, counted from 1, and reset to 1 on pull-down.
     */
    private int pageNumber = 1;
    /**
     * After refreshList the adapter holds this same list, so appendData changes the list the
     * adapter reads.
     */
    private List<DayPaymentDetail> dayDetails;

    private void loadData() {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, 8094)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect6, false, 8094);
        } else {
            // Must match the 40 in computeHasMore, which treats a full page as the sign that more
            // data exists.
            final int pageSize = 40;
            ApiClient.getInstance()
                .create(IWalletService.class)
                .getPaymentDetail(pageSize, pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseCallback<List<DayPaymentDetail>>() {
                    public static ChangeQuickRedirect quickRedirect;
                    @Override
                    public void onError(ApiError error) {
                        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, 8161)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, quickRedirect, false, 8161);
                            return;
                        }
                        final String errMsg;
                        // The server message is shown only for non-network errors that carry one.
                        // Other errors show the generic failure string.
                        if (!error.isNetworkError() && !TextUtils.isEmpty(error.message)) {
                            errMsg = error.message;
                        } else {
                            errMsg = getString(R.string.net_request_failed);
                        }
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        // A failed pull-up returns to the previous page so the same page is retried.
                        if (!isRefreshing && hasMore) {
                            // Example: a pull-up with hasMore moved pageNumber from 2 to 3, and a
                            // failure sets it back to 2, so the next pull-up asks for 3 again.
                            pageNumber -= 1;
                        }
                        // Both the error path and the success path end with this call.
                        finishRefreshIfActive();
                    }

                    @Override
                    public void onSuccess(List<DayPaymentDetail> detail) {
                        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect, false, 8160)) {
                            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, quickRedirect, false, 8160);
                        } else {
                            handleData(detail);
                        }
                    }
                });
        }
    }

    private void handleData(List<DayPaymentDetail> detail) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect6, false, 8095)) {
            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, quickRedirect6, false, 8095);
            return;
        }

        // isRefreshing reflects the last pull gesture, not which request this response answers.
        if (isRefreshing) {
            replaceData(detail);
        } else {
            appendData(detail);
        }
        // hasMore is updated only after appendData, so appendData still sees the value from the
        // previous page. A fetched page is therefore merged only if the page before it was full.
        hasMore = computeHasMore(detail);
        finishRefreshIfActive();
    }

    private boolean computeHasMore(List<DayPaymentDetail> detail) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect6, false, 8096)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{detail}, this, quickRedirect6, false, 8096);
        }
        // Counts payments across all days, not days. Example: days with 25 and 15 payments give 40
        // and true, 25 and 14 give 39 and false, and null or empty gives 0 and false.
        int count = 0;
        if (detail != null) {
            for (DayPaymentDetail paymentDetail : detail) {
                if (paymentDetail != null && paymentDetail.paymentDetailList != null) {
                    count += paymentDetail.paymentDetailList.size();
                }
            }
        }
        final int pageSize = 40;
        return count == pageSize;
    }

    private void replaceData(List<DayPaymentDetail> detail) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect6, false, 8097)) {
            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, quickRedirect6, false, 8097);
            return;
        }

        // An empty refresh keeps the current list. It shows a failure toast if rows are already
        // loaded, and the no-data prompt otherwise.
        if (detail != null && !detail.isEmpty()) {
            // 进行数据更新
            noDataText.setVisibility(View.GONE);
            // Replaces the reference without copying, and refreshList hands this same list to the
            // adapter.
            dayDetails = detail;
            refreshList();
        } else {
            if (dayDetails != null && !dayDetails.isEmpty()) {
                Toast.makeText(getActivity(), R.string.net_request_failed, Toast.LENGTH_SHORT).show();
            } else {
                //全空提示
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void appendData(List<DayPaymentDetail> detail) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{detail}, this, quickRedirect6, false, 8098)) {
            PatchProxy.accessDispatchVoid(new Object[]{detail}, this, quickRedirect6, false, 8098);
            return;
        }

        // Reads the last element of dayDetails, so dayDetails must already hold data from an
        // earlier refresh.
        if (detail != null && !detail.isEmpty() && hasMore) {
            // 跨天合并处理
            final DayPaymentDetail firstDayDetail = detail.get(0);
            // A day can span a page boundary. When the page starts with the date of the last
            // loaded day, its payments move into that day and its first group is dropped, so one
            // header covers the whole day. Example: the loaded list ends with day D holding 30
            // payments and the page starts with D holding 10, so D then holds 40.
            final int dayDetailsSize = dayDetails.size();
            final DayPaymentDetail lastDayDetail = dayDetails.get(dayDetailsSize - 1);
            if (firstDayDetail != null && lastDayDetail != null
                    && TextUtils.equals(lastDayDetail.date, firstDayDetail.date)) {
                if (lastDayDetail.paymentDetailList == null) {
                    lastDayDetail.paymentDetailList = firstDayDetail.paymentDetailList;
                } else {
                    lastDayDetail.paymentDetailList.addAll(firstDayDetail.paymentDetailList);
                }
                // Removes the merged group from the response list itself before the rest is
                // appended.
                detail.remove(0);
            }
            dayDetails.addAll(detail);
            refreshList();
        } else {
            // 没有更多数据
            Toast.makeText(getActivity(), R.string.net_request_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshList() {
        // 进行数据更新
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, 8099)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect6, false, 8099);
        } else {
            // setData must come before notifyDataSetChanged so the item count reads rebuilt
            // positions. Headers are invalidated because day groups and their ids may have
            // shifted.
            adapter.setData(dayDetails);
            adapter.notifyDataSetChanged();
            stickyDecoration.invalidateHeaders();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshLayout) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{refreshLayout}, this, quickRedirect6, false, 8100)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshLayout}, this, quickRedirect6, false, 8100);
        } else {
            // Both flags are set before loadData so the response replaces the list with page 1.
            isRefreshing = true;
            pageNumber = 1;
            loadData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshLayout) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{refreshLayout}, this, quickRedirect6, false, 8101)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshLayout}, this, quickRedirect6, false, 8101);
        } else {
            isRefreshing = false;
            // Without more data the page number stays the same, so the request repeats the current
            // page, and appendData then drops it and shows the no-data toast.
            if (hasMore) {
                pageNumber += 1;
            }
            loadData();
        }
    }

    final void stopRefreshing() {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, 8103)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect6, false, 8103);
        } else {
            refreshView.d();
        }
    }

    private void finishRefreshIfActive() {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[0], this, quickRedirect6, false, 8102)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect6, false, 8102);
        } else {
            // Shared final step of the success and error callbacks.
            if (refreshView.b()) {
                refreshView.c();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect6, false, 8092)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect6, false, 8092);
        }
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_wallet_disbursement, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (quickRedirect6 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect6, false, 8093)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect6, false, 8093);
        } else {
            super.onViewCreated(view, savedInstanceState);
            noDataText = (TextView) view.findViewById(R.id.tv_no_data_prompt);
            refreshView = (PullToStickyHeadRefreshRecyclerView) view.findViewById(R.id.rv_disbursement);
            // Mode BOTH enables both pull directions, which call onPullDownToRefresh and
            // onPullUpToRefresh.
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshView.setOnRefreshListener(this);

            RecyclerView recyclerView = refreshView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // One adapter instance supplies the rows, the sticky headers and the divider
            // decisions.
            adapter = new DisbursementAdapter(getActivity());
            recyclerView.setAdapter(adapter);

            // The decoration gets header ids and header views from the adapter's
            // StickyRecyclerHeadersAdapter methods.
            stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
            refreshView.setStickyRecyclerHeadersDecoration(stickyDecoration);

            // A 10dp inset converted to pixels for the screen density.
            final int leftMargin = DensityUtils.dpToPx(getActivity(), 10.0f);
            // The divider decoration asks the adapter, through hasDividerAt, which rows get a
            // divider.
            recyclerView.addItemDecoration(new CommonDividerDecoration(adapter,
                    new ColorDrawable(getActivity().getResources().
                            getColor(R.color.pageDefaultBackground)),
                    leftMargin));
            // Posted, so stopRefreshing runs on a later pass of the main thread after this setup
            // has finished.
            refreshView.post(() -> stopRefreshing());
        }
    }
}
