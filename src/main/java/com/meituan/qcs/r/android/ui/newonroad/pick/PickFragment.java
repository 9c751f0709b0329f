/*
 * Drives the pickup leg of an order, from heading to the departure point until the driver confirms
 * arrival there. Order data from updateOrder fills the address and deadline views, and
 * dismissLoading binds the title, the slide bar and the map location stream once loading ends. The
 * presenter gets location, distance and arrival requests and reports back through onArrived,
 * onArriveError and showPassengerLocation. Those callbacks only touch the overlay once
 * onArriveDestination has created it. Each method first asks PatchProxy.isSupport and, when it
 * says yes, hands the call to accessDispatch instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.newonroad.pick;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.android.voice.base.sound.builder.VoiceMessageBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.NavigationContract;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.OrderNavigationFragment;
import com.meituan.qcs.r.android.ui.newonroad.route.RouteGuide;
import com.meituan.qcs.r.android.ui.newonroad.route.RouteOverlay;
import com.meituan.qcs.r.android.utils.DateUtils;
import com.meituan.qcs.r.android.utils.TimeUtils;
import com.meituan.qcs.r.android.voice.VoiceManager;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.SlideBar;
import com.meituan.qcs.r.android.widget.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;
import rx.functions.Action1;

public class PickFragment extends OrderNavigationFragment implements View.OnClickListener, PickContract.PickView, SlideBar.OnUnlockListener {
    /**
     * Static hook that PatchProxy.isSupport checks on every call; each anonymous listener below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by setPresenter; getSafeResources, onArrived and onArriveDestination use it
     * without a null check, while the other callers test it first.
     */
    PickContract.Presenter presenter;
    /**
     * Stays null until onArriveDestination builds it, so passenger and driver locations are not
     * drawn before then.
     */
    RouteOverlay routeOverlay;

    /**
     * Held so onDestroy can stop the location stream; without the unsubscribe the listener would
     * keep calling into the overlay and presenter after teardown.
     */
    private Subscription locationSubscription;
    /**
     * Looked up in dismissLoading; onArrived, onArriveError and the cancel button use it
     * unchecked, so they assume dismissLoading has already run.
     */
    private SlideBar slideBar;
    private TextView arriveTimeView;

    public PickFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f701858dd9be0c735cdb667dacde95a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f701858dd9be0c735cdb667dacde95a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns a fresh instance on each call; nothing is cached.
     */
    public static PickFragment cancelOverviewReset() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "523b4af711e427c38c39f46a3752b0bc", 4611686018427387904L, new Class[0], PickFragment.class)) {
            return (PickFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "523b4af711e427c38c39f46a3752b0bc", new Class[0], PickFragment.class);
        }
        PickFragment pickFragment = new PickFragment();
        return pickFragment;
    }

    @Override
    public final NavigationContract.Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public final void updateOrder(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "47e54b4c36565179004ef0789d23f80b", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "47e54b4c36565179004ef0789d23f80b", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        super.updateOrder(orderInfo);
        // Only the departure is shown here, because this screen covers the way to the pickup
        // point.
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (this.orderAddressView != null && travelInfo != null) {
            this.orderAddressView.setText(travelInfo.departure);
        }
        if (this.arriveTimeView != null) {
            // The deadline timestamp is converted to milliseconds and rendered as HH:mm, for
            // example 14:05, before being inserted into the arrive-time string resource.
            SpannableString spannableString = new SpannableString(formatString(R.string.on_road_arrive_time, DateUtils.format(TimeUtils.toMillis(orderInfo.arriveDepDeadlineTimestamp), "HH:mm")));
            // StyleSpan(1) is bold and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the span skips the
            // first three and last three characters, so a 12-character text styles characters 3
            // through 8.
            spannableString.setSpan(new StyleSpan(1), 3, spannableString.length() - 3, 33);
            // A color of -1 is 0xFFFFFFFF, opaque white, applied to the same inner range as the
            // bold span.
            spannableString.setSpan(new ForegroundColorSpan(-1), 3, spannableString.length() - 3, 33);
            this.arriveTimeView.setText(spannableString);
        }
    }

    @Override
    public final void showPassengerLocation(PassengerLocation passengerLocation, boolean z) {
        if (PatchProxy.isSupport(new Object[]{passengerLocation, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "238f0b07fcc03547cb4d9d0b92ae165c", 4611686018427387904L, new Class[]{PassengerLocation.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passengerLocation, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "238f0b07fcc03547cb4d9d0b92ae165c", new Class[]{PassengerLocation.class, Boolean.TYPE}, Void.TYPE);
        } else if (this.routeOverlay != null) {
            this.routeOverlay.setLocations(new RouteOverlay.LocationPair(null, passengerLocation));
            this.routeOverlay.draw();
        }
    }

    @Override
    public final void onArriveError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "ea07dd32592db2582f9052e40e639624", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "ea07dd32592db2582f9052e40e639624", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        ToastUtils.showError(getContext(), apiException);
        this.slideBar.slideBack();
    }

    @Override
    public final void onArrived(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "75f4b2c8f7991c614348f50f2690f035", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "75f4b2c8f7991c614348f50f2690f035", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        this.slideBar.reset();
        // A second hook guards only the voice prompt; the status event below is posted in either
        // case.
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "ff356dd8a6b1237a1c7384eb7d549453", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "ff356dd8a6b1237a1c7384eb7d549453", new Class[]{OrderInfo.class}, Void.TYPE);
        } else {
            String departure = orderInfo.getTravelInfo().getDeparture();
            // Starts from the near prompt and switches to the far one only when the distance is
            // above the limit, so a distance of exactly 300 keeps the near prompt and 300.5 gets
            // the far one.
            String formatString = formatString(R.string.on_road_voice_arrived_begin_near, departure);
            // farther than 300 from the departure point: use the "far" prompt
            if (this.presenter.getDistanceToDeparture() > 300.0d) {
                formatString = formatString(R.string.on_road_voice_arrived_begin_far, departure);
            }
            VoiceMessageBuilder voiceMessageBuilder = new VoiceMessageBuilder();
            voiceMessageBuilder.setContent(2, formatString).setScene(104);
            // Builds the spoken message with the chosen prompt as its content and hands it to
            // VoiceManager.
            VoiceManager.speak(voiceMessageBuilder.build());
        }
        // Passes the updated order on the shared event bus so other parts of the screen can react
        // to the status change.
        this.driverBridge.getEventBus().post("order_status_changed", orderInfo);
    }

    @Override
    public final void getSafeResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1273f7751233329ed3ddcfab6d90099", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1273f7751233329ed3ddcfab6d90099", new Class[0], Void.TYPE);
            return;
        }
        this.presenter.loadData();
    }

    @Override
    public final void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "184a220d17d720ecd46f3914726717a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "184a220d17d720ecd46f3914726717a6", new Class[0], Void.TYPE);
            return;
        }
        super.dismissLoading();
        // The title and arrive-time views come from this fragment's own layout, which is missing
        // when getView() returns null.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.on_road_title_pick);
            this.arriveTimeView = (TextView) getView().findViewById(R.id.tv_order_arrive_time);
        }
        // The slide bar comes from the shared container view rather than this fragment's layout,
        // so it is reset and given this listener and text each time.
        this.slideBar = (SlideBar) this.driverBridge.getContainerView().findViewById(R.id.unlock_bar);
        this.slideBar.setOnUnlockListener(this);
        this.slideBar.setSlideText(R.string.on_road_arrived);
        this.slideBar.reset();
        // Attaching here means the presenter only calls back into the view after the slide bar it
        // relies on has been bound.
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        // driver location updates move the route overlay and reach the presenter
        this.locationSubscription = this.driverBridge.getEventBus().observe("location").subscribe(new Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4c3af1f366fcae5e15b0017022d4fc0e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4c3af1f366fcae5e15b0017022d4fc0e", new Class[]{Object.class}, Void.TYPE);
                } else if (obj != null && (obj instanceof QcsLocation)) {
                    QcsLocation qcsLocation = (QcsLocation) obj;
                    // A hook at the outer class's level can take over handling of this location
                    // and skip both the redraw and the presenter update.
                    if (PatchProxy.isSupport(new Object[]{qcsLocation}, PickFragment.this, PickFragment.changeQuickRedirect, false, "bb62c4edbd9c3049caeaea365c3cba35", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{qcsLocation}, PickFragment.this, PickFragment.changeQuickRedirect, false, "bb62c4edbd9c3049caeaea365c3cba35", new Class[]{QcsLocation.class}, Void.TYPE);
                        return;
                    }
                    if (PickFragment.this.routeOverlay != null) {
                        // Fills only the driver slot of the pair, the opposite slot from
                        // showPassengerLocation.
                        PickFragment.this.routeOverlay.setLocations(new RouteOverlay.LocationPair(qcsLocation, null));
                        PickFragment.this.routeOverlay.draw();
                    }
                    if (PickFragment.this.presenter != null) {
                        PickFragment.this.presenter.onLocationChanged(qcsLocation);
                    }
                }
            }
        });
    }

    @Override
    public final void onUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a5779abcfbc8f9b3491ee3f2ad96c54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a5779abcfbc8f9b3491ee3f2ad96c54", new Class[0], Void.TYPE);
            return;
        }
        SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(getActivity());
        // Confirming sends the arrival request, whose result comes back as onArrived or
        // onArriveError and resets or slides back the bar.
        simpleDialogBuilder.setMessage(R.string.on_road_confirm_begin_point_to_early).setTitle(R.string.tips).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "68d4feaeceac81894b16b51c7b9c8d97", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "68d4feaeceac81894b16b51c7b9c8d97", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else if (PickFragment.this.presenter != null) {
                    PickFragment.this.presenter.confirmArrive();
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "9a912f9cb24179f807ed96af95ffc975", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "9a912f9cb24179f807ed96af95ffc975", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else {
                    // Cancelling returns the bar to its start so the driver can slide again later.
                    PickFragment.this.slideBar.slideBack();
                }
            }
        });
        simpleDialogBuilder.showNonCancelable();
    }

    @Override
    public void onArriveDestination() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8039094cbec8f63a9ada07d10349220b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8039094cbec8f63a9ada07d10349220b", new Class[0], Void.TYPE);
            return;
        }
        super.onArriveDestination();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f20d182194cbe90ea3cb31a58ded2e5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f20d182194cbe90ea3cb31a58ded2e5a", new Class[0], Void.TYPE);
        } else if (this.driverBridge.getNaviManager().getMapType().equals(Navigator.NaviMapType.OVERVIEW_2D)) {
            String formatString = formatString(R.string.on_road_voice_nav_arrived_begin, this.presenter.getDepartureName());
            VoiceMessageBuilder voiceMessageBuilder = new VoiceMessageBuilder();
            voiceMessageBuilder.setContent(2, formatString).setScene(303);
            VoiceManager.speak(voiceMessageBuilder.build());
        }
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "802d0fde9e694e78117d1d4182942049", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "802d0fde9e694e78117d1d4182942049", new Class[0], Void.TYPE);
            return;
        }
        // Created at most once and only here; later calls reuse and redraw the same overlay.
        if (this.routeOverlay == null) {
            this.routeOverlay = new RouteOverlay(this.driverBridge.getMapController().getMap(), null, new RouteGuide(this.driverBridge.getMapController().getMap(), null));
        }
        this.routeOverlay.draw();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (PickContract.Presenter) basePresenter;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc24c5ac274451a74fa9573eaf4c1d5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc24c5ac274451a74fa9573eaf4c1d5a", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.locationSubscription != null) {
            this.locationSubscription.unsubscribe();
        }
        if (this.presenter != null) {
            this.presenter.detachView(this);
        }
        this.driverBridge.getNaviManager().removeListener(this);
        if (this.routeOverlay != null) {
            this.routeOverlay.destroy();
        }
    }

    @Override
    public void onSetDistanceTotalLeft(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a5b4310c046eb9ccf7f4d62a58d5cd73", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a5b4310c046eb9ccf7f4d62a58d5cd73", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSetDistanceTotalLeft(i);
        if (this.presenter != null) {
            this.presenter.updateDistanceLeft(i);
        }
    }
}
