/*
 * Drives the delivering phase of an order, from pickup to the destination, on top of
 * OrderNavigationFragment. dismissLoading binds the bottom view's slide bar and money label,
 * attaches the presenter, and subscribes to "location" events on the driver bridge's event bus,
 * which feed the RouteGuide created in onArriveDestination. Sliding the bar (onUnlock) checks that
 * the last GPS fix is valid and recent. It then asks the presenter to arrive, or first shows a
 * dialog that lets the driver confirm or retry. The presenter answers through the view methods
 * showError, onArrived, confirmEarlyArrival and showRealTimeInfo. setPresenter must be called
 * before dismissLoading for the attach to happen, and onDestroy detaches and unsubscribes.
 */
package com.meituan.qcs.r.android.ui.newonroad.deliver;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.voice.base.sound.message.VoiceMessageBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.OrderNavigationContract;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.OrderNavigationFragment;
import com.meituan.qcs.r.android.ui.newonroad.route.RouteGuide;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.voice.VoiceManager;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.SlideBar;
import com.meituan.qcs.r.android.widget.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class DeliveringFragment extends OrderNavigationFragment implements DeliveringContract.DeliveringView,
        SlideBar.OnUnlockListener {
    /**
     * Static redirect handle shared by all PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Money label in the bridge's bottom view, found in dismissLoading. Until then it is null, and
     * showRealTimeInfo changes nothing.
     */
    private TextView moneyText;
    /**
     * Set only through setPresenter; most uses are null-checked, so calls made before it is set
     * are dropped.
     */
    private DeliveringContract.DeliveringPresenter presenter;
    /**
     * Created once in onArriveDestination; location updates that arrive earlier are ignored.
     */
    private RouteGuide routeGuide;
    /**
     * Unlock bar from the bottom view, assigned in dismissLoading. showError, onArrived and the
     * dialog handlers use it without a null check, so they depend on dismissLoading having run
     * first.
     */
    private SlideBar slideBar;
    /**
     * Subscription to the event bus "location" stream, made in dismissLoading and ended in
     * onDestroy.
     */
    private Subscription locationSubscription;

    public DeliveringFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df8f3d3d231db0fe2982172076d140b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df8f3d3d231db0fe2982172076d140b1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor that lets the anonymous listeners in confirmEarlyArrival reach the private
     * slide bar of the fragment passed in.
     */
    public static SlideBar slideBarOf(DeliveringFragment deliveringFragment) {
        return deliveringFragment.slideBar;
    }

    /**
     * Negative button of the GPS-failure dialog in onUnlock. It puts the slide bar back so the
     * driver can slide again; the dialog and button index are unused.
     */
    public static void onTryAgainLater(DeliveringFragment deliveringFragment, DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, deliveringFragment, changeQuickRedirect, false, "4d023a2b039ae68b1fcf4b730ff6dbe2", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, deliveringFragment, changeQuickRedirect, false, "4d023a2b039ae68b1fcf4b730ff6dbe2", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            deliveringFragment.slideBar.reset();
        }
    }

    /**
     * Receives each QcsLocation from the location subscription and hands it to routeGuide. It does
     * nothing until onArriveDestination has created one.
     */
    public static void onLocationUpdate(DeliveringFragment deliveringFragment, QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, deliveringFragment, changeQuickRedirect, false, "f73d2f7a7eb1d5a434a978223c8c8204", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, deliveringFragment, changeQuickRedirect, false, "f73d2f7a7eb1d5a434a978223c8c8204", new Class[]{QcsLocation.class}, Void.TYPE);
        } else if (deliveringFragment.routeGuide != null) {
            deliveringFragment.routeGuide.updateLocation(qcsLocation);
        }
    }

    /**
     * Static accessor used by the confirm listener in confirmEarlyArrival to reach the private
     * presenter.
     */
    public static DeliveringContract.DeliveringPresenter presenterOf(DeliveringFragment deliveringFragment) {
        return deliveringFragment.presenter;
    }

    /**
     * Positive button of the GPS-failure dialog. The driver confirms arrival despite the bad fix,
     * so the same notifyArrival path as a fresh fix is taken.
     */
    public static void onConfirmArrival(DeliveringFragment deliveringFragment, DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, deliveringFragment, changeQuickRedirect, false, "03cc3ed018ae29afa1d65c7a4b43f361", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, deliveringFragment, changeQuickRedirect, false, "03cc3ed018ae29afa1d65c7a4b43f361", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            deliveringFragment.notifyArrival();
        }
    }

    /**
     * Factory returning a plain instance; the presenter must still be supplied through
     * setPresenter.
     */
    public static DeliveringFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f61428074ea168c11c9cad7f4bdaadcf", 4611686018427387904L, new Class[0], DeliveringFragment.class)) {
            return (DeliveringFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f61428074ea168c11c9cad7f4bdaadcf", new Class[0], DeliveringFragment.class);
        }
        DeliveringFragment deliveringFragment = new DeliveringFragment();
        return deliveringFragment;
    }

    /**
     * Shared end of both onUnlock paths. Without a presenter the arrival request is dropped
     * without any feedback.
     */
    private void notifyArrival() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2787a6e8c6b2fd293c89fdbfc7c878e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2787a6e8c6b2fd293c89fdbfc7c878e7", new Class[0], Void.TYPE);
        } else if (this.presenter != null) {
            this.presenter.arriveDestination();
        }
    }

    /**
     * Returns the same presenter under the base navigation type; it is null until setPresenter
     * runs.
     */
    @Override
    public final OrderNavigationContract.OrderNavigationPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public final void updateOrder(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "e4405c4c73fbcd6603241f092cbac670", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "e4405c4c73fbcd6603241f092cbac670", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // The base handling runs first, then the address line is replaced with the destination.
        // orderInfo itself must not be null, because travelInfo is read from it.
        super.updateOrder(orderInfo);
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (this.orderAddressView != null && travelInfo != null) {
            this.orderAddressView.setText(travelInfo.destination);
        }
    }

    @Override
    public final void showRealTimeInfo(RealTimeOrderInfo realTimeOrderInfo) {
        if (PatchProxy.isSupport(new Object[]{realTimeOrderInfo}, this, changeQuickRedirect, false, "b84ef12d0a1d34ac6c643537b5fff54b", 4611686018427387904L, new Class[]{RealTimeOrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{realTimeOrderInfo}, this, changeQuickRedirect, false, "b84ef12d0a1d34ac6c643537b5fff54b", new Class[]{RealTimeOrderInfo.class}, Void.TYPE);
            return;
        }
        // A null or empty money value is shown as 0.0. For example, "" formats on_road_real_money
        // with "0.0", while "12.5" is passed through unchanged. The label is made visible each
        // time (0 is View.VISIBLE).
        String str = realTimeOrderInfo.money;
        if (TextUtils.isEmpty(str)) {
            str = "0.0";
        }
        if (this.moneyText != null) {
            this.moneyText.setVisibility(0);
            this.moneyText.setText(getString(R.string.on_road_real_money, str));
        }
    }

    @Override
    public final void showError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "94c59dc6450352fc43ed89340351b473", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "94c59dc6450352fc43ed89340351b473", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // Resets the slide bar so the driver can slide again, then shows the error as a toast.
        this.slideBar.reset();
        ToastUtils.show(getContext(), apiException);
    }

    @Override
    public final void onArrived(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "cdaf6679bde9b19b94dd6e565be7ca01", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "cdaf6679bde9b19b94dd6e565be7ca01", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // Announces arrival by voice, redraws the slide bar, and posts the order under
        // "order_status_changed" on the event bus for other listeners.
        String stringRes = getStringRes(R.string.on_road_voice_arrived_destination);
        VoiceMessageBuilder voiceMessageBuilder = new VoiceMessageBuilder();
        voiceMessageBuilder.setType(104).setText(2, stringRes);
        VoiceManager.speak(voiceMessageBuilder.build());
        this.slideBar.refresh();
        this.driverBridge.getEventBus().post("order_status_changed", orderInfo);
    }

    @Override
    public final void onUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecb07a27eb31d8af5db4113beab12a9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecb07a27eb31d8af5db4113beab12a9e", new Class[0], Void.TYPE);
        } else if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25e42d485bb81f6dc14f27718eae7bfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25e42d485bb81f6dc14f27718eae7bfc", new Class[0], Void.TYPE);
        } else {
            QcsLocation qcsLocation = LocationUtils.getLastLocation();
            // The fix's age is measured against TimeSync time. For example, a fix taken 45 s ago
            // gives 45000 ms, which is above the 30000 ms limit, so the dialog is shown instead of
            // notifying directly.
            long locationAge = TimeSync.currentTimeMillis() - qcsLocation.getTime();
            // Arrival is only confirmed directly with a valid fix that is at most 30 seconds old.
            if (!qcsLocation.isValid() || locationAge > TimeUnit.SECONDS.toMillis(30L)) {
                // The dialog cannot be cancelled, so the driver must choose. Try-again-later
                // resets the slide bar; confirm notifies arrival regardless of the fix.
                new SimpleDialogBuilder(getActivity()).setTitle(R.string.hint).setMessage(R.string.on_road_get_gps_location_failed).setCancelable(false).setNegativeButton(R.string.on_road_try_again_later, (dialog, which) -> onTryAgainLater(this, dialog, which)).setPositiveButton(R.string.on_road_confirm, (dialog, which) -> onConfirmArrival(this, dialog, which)).create().show();
            } else {
                notifyArrival();
            }
        }
    }

    @Override
    public final void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c198a3ef871070942016ab7db00bdf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c198a3ef871070942016ab7db00bdf1", new Class[0], Void.TYPE);
            return;
        }
        super.dismissLoading();
        // The title and arrival-time row belong to the fragment's own view and are only changed
        // while it exists; 8 is View.GONE.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.on_road_title_deliver);
            getView().findViewById(R.id.tv_order_arrive_time).setVisibility(8);
        }
        // The slide bar and money label are looked up again in the bottom view on each call, so a
        // repeated call rebinds the listener and resets the label to 0.00.
        this.slideBar = (SlideBar) this.driverBridge.getBottomView().findViewById(R.id.unlock_bar);
        this.slideBar.setOnUnlockListener(this);
        this.slideBar.setSlideText(R.string.on_road_destination);
        this.slideBar.refresh();
        this.moneyText = (TextView) this.driverBridge.getBottomView().findViewById(R.id.tv_sub_content);
        if (this.moneyText != null) {
            this.moneyText.setVisibility(0);
            this.moneyText.setText("0.00");
        }
        // The presenter is attached only after slideBar and moneyText are bound, because the view
        // methods it may call use them.
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        // Events on "location" that are not QcsLocation are ignored. The subscription is kept so
        // onDestroy can end it.
        this.locationSubscription = this.driverBridge.getEventBus().toObservable("location").subscribe(new Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4990d521847673cfff276aad88afe775", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4990d521847673cfff276aad88afe775", new Class[]{Object.class}, Void.TYPE);
                } else if (obj instanceof QcsLocation) {
                    DeliveringFragment.onLocationUpdate(DeliveringFragment.this, (QcsLocation) obj);
                }
            }
        });
    }

    @Override
    public final void confirmEarlyArrival() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24c4cdccae8349cec0f16cc6a6aec999", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24c4cdccae8349cec0f16cc6a6aec999", new Class[0], Void.TYPE);
            return;
        }
        SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(getActivity());
        // Confirm forces arrival through the presenter; cancel resets the slide bar so the driver
        // can slide again later.
        simpleDialogBuilder.setMessage(R.string.on_road_confirm_destination_to_early).setTitle(R.string.tips).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "dc64bb189b3f8da084c443b6784376f0", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "dc64bb189b3f8da084c443b6784376f0", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else if (DeliveringFragment.presenterOf(DeliveringFragment.this) != null) {
                    DeliveringFragment.presenterOf(DeliveringFragment.this).forceArriveDestination();
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "889e15742e4e35ff042ec5d9e8eb6add", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "889e15742e4e35ff042ec5d9e8eb6add", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else {
                    DeliveringFragment.slideBarOf(DeliveringFragment.this).reset();
                }
            }
        });
        // showNonCancelable keeps the dialog from being dismissed without one of the two choices,
        // so the slide bar is never left unreset without a decision.
        simpleDialogBuilder.showNonCancelable();
    }

    @Override
    public void onArriveDestination() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c9c8b33b296e4c72f1416da49c504f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c9c8b33b296e4c72f1416da49c504f6", new Class[0], Void.TYPE);
            return;
        }
        super.onArriveDestination();
        // Removes the departure marker, then starts route guidance on the bridge's map. The null
        // check keeps a repeated call from starting a second RouteGuide.
        if (this.departureOverlay != null) {
            this.departureOverlay.remove();
        }
        if (this.routeGuide == null) {
            this.routeGuide = new RouteGuide(this.driverBridge.getMapHolder().getMap(), null);
            this.routeGuide.start();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eb506530d83ad4a0e3633c0eb4bb5e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eb506530d83ad4a0e3633c0eb4bb5e2", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Detaches from the presenter and stops location events. Both are null-checked because
        // setPresenter and dismissLoading may not have run.
        if (this.presenter != null) {
            this.presenter.detachView(this);
        }
        if (this.locationSubscription != null) {
            this.locationSubscription.unsubscribe();
        }
    }

    @Override
    public void onSetDistanceTotalLeft(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "897767d40cc3830f248a60d19ae05879", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "897767d40cc3830f248a60d19ae05879", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The remaining distance goes to the base class first, then to the presenter when one is
        // set.
        super.onSetDistanceTotalLeft(i);
        if (this.presenter != null) {
            this.presenter.onDistanceLeftChanged(i);
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast throws ClassCastException for any presenter that is not a DeliveringPresenter.
        // Unlike the other methods, this one has no PatchProxy check.
        this.presenter = (DeliveringContract.DeliveringPresenter) basePresenter;
    }
}
