/*
 * Shows the on-road tool buttons for one order and runs the action behind each one. These actions
 * are cancelling the order, changing the navigation destination, opening customer service,
 * changing the phone number, reporting an exception and verifying contact info. The order comes in
 * through the arguments bundle from newInstance and is read back in onCreate. onViewCreated then
 * uses the order status and the OnRoadManager config to decide which buttons are shown and
 * listened to. onClick routes each tap to a router, the web view service or the phone service;
 * most branches first record the tap with DetailTracker. Services are looked up once in the
 * constructor and may be null, so every action checks them before use.
 */
package com.meituan.qcs.r.module.onroad.ui.detail.tool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.OnRoadModule;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.urls.OnRoadUrls;
import com.meituan.qcs.r.module.onroad.ui.detail.DetailTracker;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fragment that acts as its own click listener, so onClick tells buttons apart only by view id.
 */
public class OnRoadToolsFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key for the order. newInstance and onCreate use the same literal string rather than
     * this constant, so both must change together.
     */
    public static final String ORDER_INFO_KEY = "extra_order_info";
    private static final String TAG = "OnRoadToolsFragment";
    private static final int REQUEST_CODE = 1;
    /**
     * Hook that PatchProxy checks at the start of each method; when isSupport reports a match, the
     * call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opens the customer service, exception report and contact verification pages. It is null when
     * ServiceLocator has no implementation, and then those three actions return without doing
     * anything.
     */
    @Nullable
    public IWebViewService webViewService;
    /**
     * Used only by the change-phone-number action; if it is null, that tap is recorded but nothing
     * else happens.
     */
    @Nullable
    public VirtualTelService virtualTelService;
    /**
     * Supplies order-specific URLs. It is read once from OnRoadManager at construction, so this
     * instance never sees a later provider.
     */
    @Nullable
    public OnRoadModule.OnRoadProvider provider;
    /**
     * Filled in onCreate from the arguments. While it is null the status is treated as UNKNOWN and
     * actions that need an order id use "" or return.
     */
    @Nullable
    private OrderInfo orderInfo;
    /**
     * Starts the cancel flow; if it is null, tapping cancel only logs an error.
     */
    @Nullable
    private ICancelOrderRouter cancelOrderRouter;
    /**
     * Starts the destination search; if it is null, tapping modify destination only logs an error.
     */
    @Nullable
    private SearchPoiRouter searchPoiRouter;

    /**
     * The no-argument constructor is also what the framework calls when it recreates the fragment,
     * so the services are looked up again on each recreation.
     */
    public OnRoadToolsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f74297d7f468f829ea1c5b2cd6d0e62a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f74297d7f468f829ea1c5b2cd6d0e62a");
            return;
        }
        this.provider = OnRoadManager.getInstance().getProvider();
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
        this.virtualTelService = ServiceLocator.getService(VirtualTelService.class);
        this.cancelOrderRouter = ServiceLocator.getService(ICancelOrderRouter.class);
        this.searchPoiRouter = ServiceLocator.getService(SearchPoiRouter.class);
    }

    /**
     * Puts the order in the arguments bundle so it survives recreation; callers should use this
     * rather than the constructor, because otherwise orderInfo stays null.
     */
    public static OnRoadToolsFragment newInstance(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, changeQuickRedirect, true, "34ab653217b63f9afd67febea41dd0e2", 4611686018427387904L)) {
            return (OnRoadToolsFragment) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, changeQuickRedirect, true, "34ab653217b63f9afd67febea41dd0e2");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_order_info", orderInfo);
        OnRoadToolsFragment fragment = new OnRoadToolsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d266c4bf865648c74336a8b6611ae428", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d266c4bf865648c74336a8b6611ae428");
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; orderInfo is then
        // left null.
        if (getArguments() != null) {
            this.orderInfo = (OrderInfo) getArguments().getSerializable("extra_order_info");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the container only supplies layout parameters and
        // the fragment manager adds the view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c86cc7b5251c04f42a1185d0ecc4f382", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c86cc7b5251c04f42a1185d0ecc4f382") : inflater.inflate(R.layout.onroad_fragment_tools, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "69229e78b182b27aa21bf65196235380", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "69229e78b182b27aa21bf65196235380");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Maps the raw status value to OrderStatus; a missing order gives UNKNOWN, which then
        // matches only cancelable values equal to UNKNOWN's value.
        OrderStatus orderStatus = this.orderInfo == null ? OrderStatus.UNKNOWN : OrderStatus.fromValue(this.orderInfo.orderStatus);
        // A null config is treated as every optional feature being off: exception report, cancel
        // and destination change are all hidden.
        OnRoadModule.OnRoadConfig config = OnRoadManager.getInstance().getConfig();
        // Change phone number and customer service get a listener whatever the config or status,
        // so they are always tappable.
        view.findViewById(R.id.tv_change_tel_no).setOnClickListener(this);
        view.findViewById(R.id.tv_customer_service).setOnClickListener(this);
        if (config == null || !config.isExceptionReportEnabled()) {
            view.findViewById(R.id.tv_exception_report).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_exception_report).setOnClickListener(this);
        }
        // Linear scan for the status value in the config list, stopping at the first hit. For
        // example, with list {3, 5} and status value 5, no match is found at i = 0, a match is
        // found at i = 1, and the loop breaks with the flag set.
        boolean matchAllowCancelState = false;
        int[] cancelableStatuses = config == null ? null : config.getCancelableStatuses();
        if (cancelableStatuses != null) {
            int length = cancelableStatuses.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (cancelableStatuses[i] == orderStatus.getValue()) {
                    matchAllowCancelState = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (matchAllowCancelState) {
            view.findViewById(R.id.fl_cancel_order).setOnClickListener(this);
        } else {
            view.findViewById(R.id.fl_cancel_order).setVisibility(View.GONE);
        }
        // Destination change needs both status SENDING, compared by numeric value, and the config
        // switch; the config null check comes after the status test but before the config is used.
        boolean allowModifyDest = orderStatus.getValue() == OrderStatus.SENDING.getValue() && config != null && config.isModifyDestinationEnabled();
        if (allowModifyDest) {
            view.findViewById(R.id.fl_modify_navi_des).setOnClickListener(this);
        } else {
            view.findViewById(R.id.fl_modify_navi_des).setVisibility(View.GONE);
        }
        // When neither action button is visible, the wrapper and top divider are hidden as well.
        if (!matchAllowCancelState && !allowModifyDest) {
            view.findViewById(R.id.ll_btn_wrapper).setVisibility(View.GONE);
            view.findViewById(R.id.view_top_divider).setVisibility(View.GONE);
        }
        // The URL is asked for only to decide visibility. When there is no order the id passed is
        // ""; verifyContactInfo fetches the URL again at tap time instead of reusing this one.
        String contactInfo = this.provider != null ? this.provider.getVerifyContactInfoUrl(this.orderInfo == null ? "" : this.orderInfo.orderId) : null;
        // Shown only when the URL is non-empty and the order is PIKING or WAITING; any other
        // status hides it even when a URL exists.
        if (TextUtils.isEmpty(contactInfo) || (orderStatus != OrderStatus.PIKING && orderStatus != OrderStatus.WAITING)) {
            view.findViewById(R.id.tv_verify_contact_info).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_verify_contact_info).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "716def2528727a2f5f9af3988b6cb7ba", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "716def2528727a2f5f9af3988b6cb7ba");
            return;
        }
        // Each branch repeats the body of the matching private method below, including that
        // method's PatchProxy check and identifier, so a behaviour change has to be made in both
        // places.
        int id = v.getId();
        if (id == R.id.fl_cancel_order) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2419d28abc256014046d4c20b6d3f5cf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2419d28abc256014046d4c20b6d3f5cf");
            } else if (getActivity() == null || this.cancelOrderRouter == null) {
                QcsLogger.e(TAG, "onClickCancelOrder:  getActivity() == " + getActivity() + " mCancelOrderRouter == " + this.cancelOrderRouter);
            } else {
                // An empty id stands in for a missing order, so the tracker and the router still
                // receive a non-null id.
                String orderId = this.orderInfo == null ? "" : this.orderInfo.orderId;
                DetailTracker.getInstance().trackCancelOrder(orderId);
                this.cancelOrderRouter.startCancelOrder(getActivity(), 0, orderId);
            }
        } else if (id == R.id.fl_modify_navi_des) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f77841b20e6e3d0a4ef523a773a41d6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f77841b20e6e3d0a4ef523a773a41d6");
                return;
            }
            // The tap is recorded before the availability check, so it counts even when the search
            // screen cannot open.
            DetailTracker.getInstance().trackModifyDestination();
            if (getActivity() == null || this.searchPoiRouter == null) {
                QcsLogger.e(TAG, "onClickCancelOrder:  getActivity() == " + getActivity() + " mSearchPoiRouter == " + this.searchPoiRouter);
            } else {
                this.searchPoiRouter.startSearchPoi(getActivity(), 1, 1);
            }
        } else if (id == R.id.tv_customer_service) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4e136130f2123a06ce0a7bfb566c9e4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4e136130f2123a06ce0a7bfb566c9e4");
                return;
            }
            // Recorded before the checks, as in the other web actions.
            DetailTracker.getInstance().trackCustomerService();
            // Returns quietly when ActivityUtils.isInvalid reports the activity unusable or the
            // web service is missing.
            if (ActivityUtils.isInvalid(getActivity()) || this.webViewService == null) {
                return;
            }
            String url = null;
            if (this.provider != null) {
                String orderId = "";
                if (this.orderInfo != null) {
                    orderId = this.orderInfo.orderId;
                }
                url = this.provider.getCustomerServiceUrl(orderId);
            }
            // The provider URL is tried first; an empty or null result falls through to the
            // default page below.
            if (TextUtils.isEmpty(url)) {
                // fall back to the default customer service page
                if (PatchProxy.isSupport(new Object[0], null, OnRoadUrls.changeQuickRedirect, true, "af96978cf4567039815f4309188d491f", 4611686018427387904L)) {
                    url = (String) PatchProxy.accessDispatch(new Object[0], null, OnRoadUrls.changeQuickRedirect, true, "af96978cf4567039815f4309188d491f");
                } else {
                    // A null base URL gives a null result; otherwise base B becomes B +
                    // "/customerService".
                    url = OnRoadUrls.getBaseUrl() == null ? null : OnRoadUrls.getBaseUrl() + "/customerService";
                }
            }
            // When both sources give nothing, the tap has no visible effect.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            this.webViewService.openUrl(getActivity(), url);
        } else if (id == R.id.tv_change_tel_no) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b0beb3c648c2d8e684034eb047b76c9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b0beb3c648c2d8e684034eb047b76c9");
                return;
            }
            DetailTracker.getInstance().trackChangeTelNo();
            // Unlike cancel, this action needs a real order and does not fall back to an empty id.
            if (ActivityUtils.isInvalid(getActivity()) || this.virtualTelService == null || this.orderInfo == null) {
                return;
            }
            // The callback only records the dialog's show, confirm and cancel events.
            this.virtualTelService.showChangeTelDialog(getActivity(), this.orderInfo.getOrderId(), this.orderInfo.virtualPhone, new ChangeTelTrackingCallback(this));
        } else if (id == R.id.tv_exception_report) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4155853316ec386e585d4fdc866ea31e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4155853316ec386e585d4fdc866ea31e");
                return;
            }
            DetailTracker.getInstance().trackExceptionReport();
            String orderId2;
            String url2;
            // Returns quietly if the activity is invalid, the web service is missing or there is
            // no order, so the id used below is never taken from a null order.
            if (ActivityUtils.isInvalid(getActivity()) || this.webViewService == null || this.orderInfo == null) {
                return;
            }
            orderId2 = this.orderInfo.orderId;
            if (PatchProxy.isSupport(new Object[]{orderId2}, null, OnRoadUrls.changeQuickRedirect, true, "e2fee90f48e8f08725a4623b3659fe16", 4611686018427387904L)) {
                url2 = (String) PatchProxy.accessDispatch(new Object[]{orderId2}, null, OnRoadUrls.changeQuickRedirect, true, "e2fee90f48e8f08725a4623b3659fe16");
            } else {
                // The order id is appended as it stands: with base B and id 42 the URL is B +
                // "/exception?order_id=42"; a null base gives null, and nothing opens.
                url2 = OnRoadUrls.getBaseUrl() == null ? null : OnRoadUrls.getBaseUrl() + "/exception?order_id=" + orderId2;
            }
            if (TextUtils.isEmpty(url2)) {
                return;
            }
            this.webViewService.openUrl(getActivity(), url2);
        } else if (id == R.id.tv_verify_contact_info) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "187314eb1f64a95bc3d56af475641c85", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "187314eb1f64a95bc3d56af475641c85");
            } else if (ActivityUtils.isInvalid(getActivity()) || this.webViewService == null || this.provider == null || this.orderInfo == null) {
            } else {
                // Fetched fresh here, so the page opened may differ from the URL that made the
                // button visible in onViewCreated.
                String url = this.provider.getVerifyContactInfoUrl(this.orderInfo.orderId);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                this.webViewService.openUrl(getActivity(), url);
            }
        }
    }

    /**
     * Cancel action: tracks with the order id, or "" when there is no order, then starts the
     * cancel flow with request code 0; it needs both an activity and the router.
     */
    private void cancelOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2419d28abc256014046d4c20b6d3f5cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2419d28abc256014046d4c20b6d3f5cf");
        } else if (getActivity() == null || this.cancelOrderRouter == null) {
            QcsLogger.e(TAG, "onClickCancelOrder:  getActivity() == " + getActivity() + " mCancelOrderRouter == " + this.cancelOrderRouter);
        } else {
            String orderId = this.orderInfo == null ? "" : this.orderInfo.orderId;
            DetailTracker.getInstance().trackCancelOrder(orderId);
            this.cancelOrderRouter.startCancelOrder(getActivity(), 0, orderId);
        }
    }

    /**
     * Destination change action: tracks first, then opens the destination search when both the
     * activity and the router are present.
     */
    private void modifyNaviDestination() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f77841b20e6e3d0a4ef523a773a41d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f77841b20e6e3d0a4ef523a773a41d6");
            return;
        }
        DetailTracker.getInstance().trackModifyDestination();
        if (getActivity() == null || this.searchPoiRouter == null) {
            QcsLogger.e(TAG, "onClickCancelOrder:  getActivity() == " + getActivity() + " mSearchPoiRouter == " + this.searchPoiRouter);
        } else {
            this.searchPoiRouter.startSearchPoi(getActivity(), 1, 1);
        }
    }

    /**
     * Customer service action: uses the provider URL when it is non-empty, otherwise the default
     * page built from OnRoadUrls' base URL.
     */
    private void openCustomerService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4e136130f2123a06ce0a7bfb566c9e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4e136130f2123a06ce0a7bfb566c9e4");
            return;
        }
        DetailTracker.getInstance().trackCustomerService();
        if (ActivityUtils.isInvalid(getActivity()) || this.webViewService == null) {
            return;
        }
        String url = null;
        if (this.provider != null) {
            String orderId = "";
            if (this.orderInfo != null) {
                orderId = this.orderInfo.orderId;
            }
            url = this.provider.getCustomerServiceUrl(orderId);
        }
        if (TextUtils.isEmpty(url)) {
            // fall back to the default customer service page
            if (PatchProxy.isSupport(new Object[0], null, OnRoadUrls.changeQuickRedirect, true, "af96978cf4567039815f4309188d491f", 4611686018427387904L)) {
                url = (String) PatchProxy.accessDispatch(new Object[0], null, OnRoadUrls.changeQuickRedirect, true, "af96978cf4567039815f4309188d491f");
            } else {
                url = OnRoadUrls.getBaseUrl() == null ? null : OnRoadUrls.getBaseUrl() + "/customerService";
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.webViewService.openUrl(getActivity(), url);
    }

    /**
     * Phone number action: opens the service's dialog with the order id and the order's virtual
     * phone number.
     */
    private void changeTelNo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b0beb3c648c2d8e684034eb047b76c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b0beb3c648c2d8e684034eb047b76c9");
            return;
        }
        DetailTracker.getInstance().trackChangeTelNo();
        if (ActivityUtils.isInvalid(getActivity()) || this.virtualTelService == null || this.orderInfo == null) {
            return;
        }
        this.virtualTelService.showChangeTelDialog(getActivity(), this.orderInfo.getOrderId(), this.orderInfo.virtualPhone, new ChangeTelTrackingCallback(this));
    }

    /**
     * Exception report action: builds the report URL from the base URL and the order id and opens
     * it in the web view.
     */
    private void reportException() {
        String url;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4155853316ec386e585d4fdc866ea31e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4155853316ec386e585d4fdc866ea31e");
            return;
        }
        DetailTracker.getInstance().trackExceptionReport();
        if (ActivityUtils.isInvalid(getActivity()) || this.webViewService == null || this.orderInfo == null) {
            return;
        }
        String orderId = this.orderInfo.orderId;
        if (PatchProxy.isSupport(new Object[]{orderId}, null, OnRoadUrls.changeQuickRedirect, true, "e2fee90f48e8f08725a4623b3659fe16", 4611686018427387904L)) {
            url = (String) PatchProxy.accessDispatch(new Object[]{orderId}, null, OnRoadUrls.changeQuickRedirect, true, "e2fee90f48e8f08725a4623b3659fe16");
        } else {
            url = OnRoadUrls.getBaseUrl() == null ? null : OnRoadUrls.getBaseUrl() + "/exception?order_id=" + orderId;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.webViewService.openUrl(getActivity(), url);
    }

    /**
     * Contact verification action: opens the provider's URL for this order, stopping early when
     * the URL is empty.
     */
    private void verifyContactInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "187314eb1f64a95bc3d56af475641c85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "187314eb1f64a95bc3d56af475641c85");
        } else if (ActivityUtils.isInvalid(getActivity()) || this.webViewService == null || this.provider == null || this.orderInfo == null) {
        } else {
            String url = this.provider.getVerifyContactInfoUrl(this.orderInfo.orderId);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            this.webViewService.openUrl(getActivity(), url);
        }
    }

    /**
     * Dialog listener that turns the phone-change dialog's events into tracker calls; it holds a
     * reference to the fragment for as long as the phone service keeps the callback.
     */
    public static final class ChangeTelTrackingCallback implements VirtualTelService.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final OnRoadToolsFragment fragment;

        public ChangeTelTrackingCallback(OnRoadToolsFragment onRoadToolsFragment) {
            this.fragment = onRoadToolsFragment;
        }

        @Override
        public final void onShow() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f9d0829409fee67676a66489eaad0ea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f9d0829409fee67676a66489eaad0ea");
            } else {
                // Each dialog event maps to exactly one DetailTracker call; this one records that
                // the dialog was shown.
                DetailTracker.getInstance().trackChangeTelShow();
            }
        }

        @Override
        public final void onConfirm() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16a77ad0c68e1c7c04ff85c142d5682a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16a77ad0c68e1c7c04ff85c142d5682a");
            } else {
                // Records that the user confirmed the change.
                DetailTracker.getInstance().trackChangeTelConfirm();
            }
        }

        @Override
        public final void onCancel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dd7d482ec9ad03e60c962780546af91", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dd7d482ec9ad03e60c962780546af91");
            } else {
                // Records that the user dismissed the dialog without confirming.
                DetailTracker.getInstance().trackChangeTelCancel();
            }
        }
    }
}
