/*
 * Shows a bottom-sheet dialog of tools for one past order: customer service chat, exception
 * report, phone number change and blacklisting. newInstance puts the order into the arguments and
 * onCreate reads it back; onViewCreated builds a grid of tools through the adapter, and
 * onActivityCreated styles the dialog window. Tool clicks reach onToolClick, which acts by tool
 * type and then dismisses the dialog; the blacklisting itself is left to the OnPullBlackListener
 * the caller sets. show falls back to a state-loss commit when the normal show throws
 * IllegalStateException.
 */
package com.meituan.qcs.r.module.history.detail.tool;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.HistoryConfig;
import com.meituan.qcs.r.module.history.HistoryConfigHolder;
import com.meituan.qcs.r.module.history.HistoryUrls;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.detail.PageTracker;
import com.meituan.qcs.r.module.history.model.HistoryTool;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class HistoryToolsFragment extends DialogFragment implements View.OnClickListener, HistoryToolsRcyViewAdapter.OnToolClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for every Logger call in this class.
     */
    private static final String TAG = "HistoryToolsFragment";
    /**
     * Argument key shared by newInstance, which writes the order, and onCreate, which reads it.
     */
    public static final String EXTRA_ORDER_INFO = "extra_order_info";
    /**
     * The grid column count is clamped to the range 1 to 4.
     */
    private static final int MAX_SPAN_COUNT = 4;
    private static final int MIN_SPAN_COUNT = 1;

    @Nullable
    private OrderInfo orderInfo;

    /**
     * 黑名单回调监听器
     */
    @Nullable
    private OnPullBlackListener clickListener;

    @Nullable
    private IWebViewService webViewService;

    /**
     * Gives the preferred chat URL for an order; when it is null or yields an empty URL, the
     * generic customer service URL is used.
     */
    @Nullable
    private HistoryConfig.UrlProvider config;

    @Nullable
    private VirtualTelService virtualTelService;

    public HistoryToolsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4c8128c6390082298368ebcf793511b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4c8128c6390082298368ebcf793511b");
            return;
        }
        // Services are looked up in the constructor, so a fragment that is recreated with no
        // arguments still gets them.
        webViewService = ServiceManager.getService(IWebViewService.class);
        config = HistoryConfigHolder.getInstance().getUrlProvider();
        virtualTelService = ServiceManager.getService(VirtualTelService.class);
    }

    /**
     * The order goes into the arguments bundle rather than a field, so it is restored with the
     * arguments when the fragment is recreated.
     */
    public static HistoryToolsFragment newInstance(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, changeQuickRedirect, true, "75d090b34288f78d684db2d93c31d180", 4611686018427387904L)) {
            return (HistoryToolsFragment) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, changeQuickRedirect, true, "75d090b34288f78d684db2d93c31d180");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);
        HistoryToolsFragment fragment = new HistoryToolsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2614ff64ebadc750ff13c81993457baa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2614ff64ebadc750ff13c81993457baa");
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments, orderInfo stays null; onToolClick then only logs and returns.
        if (getArguments() == null) {
            return;
        }
        orderInfo = (OrderInfo) getArguments().getSerializable(EXTRA_ORDER_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c08b7b82f3091d8eb51d11529ee8981a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c08b7b82f3091d8eb51d11529ee8981a");
        }
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why it is done here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.history_fragment_tools, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0f2e101c58e44d30f6abcc923914725d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0f2e101c58e44d30f6abcc923914725d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // With no activity the grid cannot be built, so the dialog closes at once; it is dismissed
        // allowing state loss because state may already be saved.
        if (getActivity() == null) {
            dismissAllowingStateLoss();
            return;
        }
        view.findViewById(R.id.imgBtn_close).setOnClickListener(this);

        RecyclerView toolsContainer = view.findViewById(R.id.rcy_history_tools_container);
        toolsContainer.setHasFixedSize(true);
        HistoryToolsRcyViewAdapter adapter = new HistoryToolsRcyViewAdapter(this, new HistoryTool(orderInfo));
        toolsContainer.setAdapter(adapter);
        // 显示GridView的单元格数量
        int spanCount = adapter.getItemCount();
        if (spanCount < MIN_SPAN_COUNT) {
            spanCount = MIN_SPAN_COUNT;
        } else if (spanCount > MAX_SPAN_COUNT) {
            spanCount = MAX_SPAN_COUNT;
        }
        toolsContainer.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c343d51304ea52e36fd269d04009dd9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c343d51304ea52e36fd269d04009dd9b");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams dialogParams = window.getAttributes();
                // Full width, content height and bottom gravity make the dialog a sheet that
                // slides in with the bottom-dialog animation.
                dialogParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                dialogParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                dialogParams.gravity = Gravity.BOTTOM;
                dialogParams.windowAnimations = R.style.QcsBottomDialogAnim;
                window.setAttributes(dialogParams);
                // 去掉背景色
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Zero decor padding together with the transparent background lets the sheet reach
                // the screen edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a1ba93a66b4d56e66d5a048b27d5e3c6", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a1ba93a66b4d56e66d5a048b27d5e3c6");
            return;
        }
        // The close button is the only view registered with this listener; tools report through
        // onToolClick instead.
        if (view.getId() == R.id.imgBtn_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onToolClick(HistoryTool.ToolItem tool) {
        if (PatchProxy.isSupport(new Object[]{tool}, this, changeQuickRedirect, false, "3bbafad8acddaaba166058661bb17cc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tool}, this, changeQuickRedirect, false, "3bbafad8acddaaba166058661bb17cc0");
            return;
        }
        // On a missing tool, activity or order, the three values are logged and the method returns
        // without dismissing, so the dialog stays open.
        if (tool == null || getActivity() == null || orderInfo == null) {
            Logger.e(TAG, "item: " + tool + " activity: " + getActivity() + " mOrderInfo: " + orderInfo);
            return;
        }
        switch (tool.getToolType()) {
            case CUSTOMER_SERVICE:
                PageTracker.getInstance().trackCustomerService();
                // The URL from the config, keyed by order id, is tried first and the generic
                // customer service URL is the fallback; the page opens only when the web view
                // service exists and a non-empty URL remains.
                String chatUrl = null;
                if (config != null) {
                    chatUrl = config.getChatUrl(orderInfo.orderId);
                }
                if (TextUtils.isEmpty(chatUrl)) {
                    chatUrl = HistoryUrls.Url.customerServiceUrl();
                }

                if (webViewService != null && !TextUtils.isEmpty(chatUrl)) {
                    webViewService.openUrl(getActivity(), chatUrl);
                }
                break;

            case EXCEPTION_REPORT:
                // An exception report needs a non-empty order id, because the report URL is built
                // from it.
                if (webViewService != null && !TextUtils.isEmpty(orderInfo.orderId)) {
                    String url = HistoryUrls.Url.exceptionReportUrl(orderInfo.orderId);
                    if (!TextUtils.isEmpty(url)) {
                        webViewService.openUrl(getActivity(), url);
                    }
                }
                break;

            case CHANGE_TEL_NO:
                if (virtualTelService != null) {
                    // Passes the order id and current virtual number, with null as the last
                    // argument.
                    virtualTelService.changeTelNo(getActivity(), orderInfo.orderId, orderInfo.virtualPhone, null);
                }
                break;

            case PULL_BLACK:
                Logger.d(TAG, "click pull black model mOrderInfo.isBlacklist:" + orderInfo.isBlacklist);
                // For an order already marked blacklisted only a toast is shown and the listener
                // is not called; the click is tracked in both cases.
                if (!orderInfo.isBlacklist) {
                    if (clickListener != null) {
                        clickListener.onPullBlack();
                    } else {
                        Logger.e(TAG, "mClickListener = null");
                    }
                } else {
                    ToastUtils.show(getActivity(), R.string.history_already_blacklisted);
                }
                PageTracker.getInstance().trackPullBlack();
                break;
            default:
        }

        // Reached for every tool type, default included, so any valid click closes the dialog.
        dismiss();
    }

    public void setOnPullBlackListener(OnPullBlackListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "7533a03df49ca3b1074d5cd8dc6b0ffa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "7533a03df49ca3b1074d5cd8dc6b0ffa");
            return;
        }
        // super.show can throw IllegalStateException, for example once the host's state is saved;
        // the error is logged and showSafely retries without that check.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.e(TAG, "", e);
            showSafely(manager, tag);
        }
    }

    private void showSafely(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "6e093abafba1a2132dd783f040d4cf7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "6e093abafba1a2132dd783f040d4cf7a");
            return;
        }
        try {
            // Sets DialogFragment's private mDismissed to false and mShownByMe to true by
            // reflection; if either field cannot be found or set, the error is only logged and the
            // next step still runs.
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }

        try {
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }

        // commitAllowingStateLoss, unlike commit, does not throw after state is saved, which is
        // the case this path handles.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Implemented by the host and set through setOnPullBlackListener; onToolClick calls it only
     * for an order that is not yet blacklisted.
     */
    public interface OnPullBlackListener {
        void onPullBlack();
    }
}
