/*
 * Bridges calls from the Flutter home page, whose arguments arrive from Dart as Maps, to native
 * home-page code. It starts and stops the push manager's work-status check and hands out the
 * order-notice and driver-info streams from the presenters. It also reopens an order notice,
 * finishes an order and fires a callback. The callback is one static slot shared by all instances:
 * setCallback fills it, clearCallback empties it, and triggerCallback notifies whatever is set at
 * call time. Each overridden method except resetState and the Config init first offers the call to
 * PatchProxy and skips its own body if a replacement handles it.
 */
package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import com.google.gson.Gson;
import com.meituan.qcs.commonpush.utils.AppForegroundHelper;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;
import com.meituan.qcs.r.module.homepage.utils.OrderFinisher;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class HomePageFlutterServiceImpl implements IHomePageFlutterService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "HomePageFlutterServiceImpl";
    /**
     * One process-wide listener; a later setCallback replaces an earlier one.
     */
    private static Callback callback;

    @Override
    public void resetState() {

    }

    @Override
    public void stopCheckWorkStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac8646bbbf2e39a513b75b9bfddcddf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac8646bbbf2e39a513b75b9bfddcddf7");
            return;
        }
        Logger.i(LOG_TAG, "q4 flutter stopCheckWorkStatus");
        HomePagePushManager.getInstance().stopCheckWorkStatus();
    }

    @Override
    public void startCheckWorkStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9262393e6e9744a80b00e0ffb9eacb7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9262393e6e9744a80b00e0ffb9eacb7c");
            return;
        }
        Logger.i(LOG_TAG, "q4 flutter startCheckWorkStatus");
        HomePagePushManager.getInstance().startCheckWorkStatus();
    }

    @Override
    public rx.Observable<String> observeOrderNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5b789e8b5a7ea18af6e968fc5669b16", 4611686018427387904L)) {
            return (rx.Observable<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5b789e8b5a7ea18af6e968fc5669b16");
        }
        // Returns the presenter's static stream as is; this class adds no operators to it.
        return FlutterMainPresenter.observeOrderNotice();
    }

    @Override
    public rx.Observable<DriverInfo> observeDriverInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "401b4ac00cbab9bdd95a7212aac1284e", 4611686018427387904L)) {
            return (rx.Observable<DriverInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "401b4ac00cbab9bdd95a7212aac1284e");
        }
        return FlutterDrawerPresenter.observeDriverInfo();
    }


    @Override
    public void recoverOrderNotice(Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "708b771c0b2886f6110da56898f632b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "708b771c0b2886f6110da56898f632b5");
            return;
        }
        // A null Map from Dart is logged and ignored, so nothing is reopened.
        if (map == null) {
            Logger.i(LOG_TAG, "q4 flutter homepage recoverOrderNotice,args from dart is null");
            return;
        }
        String orderId = (String) map.get("orderId");
        boolean showOrderRoute = false;
        // A missing isUnderwayOrder key counts as false; a present value is unboxed by cast, so
        // Dart must send a real boolean there.
        if (map.get("isUnderwayOrder") != null) {
            showOrderRoute = (boolean) map.get("isUnderwayOrder");
        }
        // The background flag is only logged; it does not change which path is taken.
        boolean isBg = AppForegroundHelper.getInstance().isBackground();
        Logger.i(LOG_TAG, "q4 flutter homepage recoverOrderNotice,orderId:" + orderId + "isUnderwayOrder:" + showOrderRoute + "isBg:" + isBg);
        // True reopens the underway order's route. Otherwise a bare OrderInfo carrying only the id
        // goes to MainActivity. For example, {orderId: "42"} with no isUnderwayOrder key starts
        // the recover flow for "42", with every other OrderInfo field at its default.
        if (showOrderRoute) {
            FlutterMainPresenter.recoverUnderwayOrder(orderId);
        } else {
            Logger.i(LOG_TAG, "new_order_from_poll :" + orderId + "isBg:" + isBg);
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.orderId = orderId;
            MainActivity.startRecoverOrder(AppContextHolder.getContext(), orderInfo);
        }
    }

    public static void setCallback(Callback callback) {
        HomePageFlutterServiceImpl.callback = callback;
    }

    public static void clearCallback() {
        callback = null;
    }

    @Override
    public void triggerCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67f9e30757d23cef94474db07b1e0f5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67f9e30757d23cef94474db07b1e0f5b");
            return;
        }
        // Read into a local once, so a clearCallback on another thread between the null check and
        // the call cannot cause a NullPointerException.
        Callback callback = HomePageFlutterServiceImpl.callback;
        if (callback != null) {
            callback.onNotify();
        }
    }

    @Override
    public void finishOrderByCC(Map args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "6996add06756008a16c750f5ddeb58c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "6996add06756008a16c750f5ddeb58c9");
            return;
        }
        OrderInfo orderInfo = convertToOrderInfo(args);
        // Gson writes a null Map as the JSON text "null", which parses back to null, so this
        // branch catches missing arguments.
        if (orderInfo == null) {
            Logger.i(LOG_TAG, "finishOrderByCC,args from dart is null");
            return;
        }
        Logger.i(LOG_TAG, "finishOrderByCC orderInfo:" + orderInfo.orderStatus);
        OrderFinisher.finishOrder(orderInfo);
    }

    private OrderInfo convertToOrderInfo(Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "80c38ce3b8bc3a3098022ccf0ba61ae7", 4611686018427387904L)) {
            return (OrderInfo) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "80c38ce3b8bc3a3098022ccf0ba61ae7");
        }
        // Round-trips the Map through JSON so Gson fills OrderInfo fields by their serialized
        // names. Keys with no matching field are ignored, and a value that does not fit its
        // field's type makes Gson throw.
        final Gson gson = new Gson();
        return gson.fromJson(gson.toJson((map)), OrderInfo.class);
    }

    /**
     * Package-private hook notified by triggerCallback.
     */
    interface Callback {
        void onNotify();
    }
}
