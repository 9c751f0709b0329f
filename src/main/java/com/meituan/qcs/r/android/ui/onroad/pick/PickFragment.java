/*
 * Drives the on-road pickup screen, where the driver heads to the passenger's departure point and
 * slides a bar to confirm arrival. When the base class calls isActivityUnavailable, the screen
 * binds its views, attaches a lazily built PickPresenter and forwards "location" events from the
 * event bus to it. The presenter calls back through the IPickView methods to fill in order text,
 * move the passenger and driver markers, voice prompts and show errors or an early-arrival dialog.
 * When the route finishes, the map is cleared and redrawn with a RouteTracker-backed PickupRoute.
 * Every public method first asks PatchProxy whether a replacement is registered on redirect; if
 * so, the call is forwarded and the body below is skipped.
 */
package com.meituan.qcs.r.android.ui.onroad.pick;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.ui.onroad.abstraction.OrderNavigationFragment;
import com.meituan.qcs.r.android.ui.onroad.abstraction.contract.NavigationPresenterBase;
import com.meituan.qcs.r.android.ui.onroad.pick.contract.IPickPresenter;
import com.meituan.qcs.r.android.ui.onroad.pick.contract.IPickView;
import com.meituan.qcs.r.android.ui.onroad.route.PickupRoute;
import com.meituan.qcs.r.android.ui.onroad.route.RouteTracker;
import com.meituan.qcs.r.android.utils.CityIdParser;
import com.meituan.qcs.r.android.utils.DateUtils;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.SlideBar;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A Fragment that is also the pickup view for the presenter and the unlock listener for the
 * arrival SlideBar; the map layers and the location subscription live only as long as this
 * fragment.
 */
public class PickFragment extends OrderNavigationFragment implements View.OnClickListener, IPickView, SlideBar.SlideBarListener {
    /**
     * Consulted by every PatchProxy.isSupport check in this class; each anonymous listener below
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect redirect;
    private TextView arriveTimeText;
    private SlideBar slideBar;
    /**
     * Set in isActivityUnavailable and unsubscribed in onDestroy; it stays null if the view or
     * activity was not ready, which onDestroy checks for.
     */
    private Subscription locationSubscription3;
    /**
     * Stays null until the first getPresenter call builds it; the setPresenter override leaves it
     * untouched.
     */
    @Nullable
    private IPickPresenter presenter;
    /**
     * Draws passenger and driver positions on the map; it is created either by
     * updatePassengerLocation on auto start or by handleRouteFinished.
     */
    private PickupRoute passengerLayer;
    /**
     * Built at most once, in handleRouteFinished, and then shared with passengerLayer through its
     * routeTracker field.
     */
    private RouteTracker routeLayer;

    /**
     * Bundle key that newInstance writes and getPresenter reads back to give the presenter its
     * order id.
     */
    private static final String ARGUMENT_ORDER_ID = "order_id";

    /**
     * The public no-argument constructor must stay so the platform can recreate the fragment;
     * state arrives through the arguments Bundle.
     */
    public PickFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5adf26a3a29bd91c0b0c1ef35810c9c6",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5adf26a3a29bd91c0b0c1ef35810c9c6",

                    new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the order id in the arguments so it survives fragment recreation, rather than in a
     * field that would be lost.
     */
    @NonNull
    public static PickFragment newInstance(@NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, null, redirect, true, "8199c768c2f8972c1c288e90d5cf0bde",

                4611686018427387904L, new Class[]{String.class}, PickFragment.class)) {
            return (PickFragment) PatchProxy.accessDispatch(new Object[]{orderId}, null, redirect, true, "8199c768c2f8972c1c288e90d5cf0bde",

                    new Class[]{String.class}, PickFragment.class);
        }
        PickFragment pickFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_ORDER_ID, orderId);
        pickFragment.setArguments(args);
        return pickFragment;
    }

    /**
     * Runs the base class's setup first, then binds this screen only while a view exists and the
     * activity is not finishing; otherwise nothing is bound or subscribed.
     */
    @Override
    public final void isActivityUnavailable() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cc0dc1245335ca42453dbc77251fc259",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cc0dc1245335ca42453dbc77251fc259",

                    new Class[0], Void.TYPE);
            return;
        }
        super.isActivityUnavailable();
        // The views are looked up before the presenter is attached; until then arriveTimeText is
        // null and onOrderInfo leaves the arrive-time text alone.
        if (getView() != null && getActivity() != null && !getActivity().isFinishing()) {
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.on_road_title_pick);
                this.arriveTimeText = (TextView) getView().findViewById(R.id.tv_order_arrive_time);
            }
            // The slide bar lives in the shared bottom panel and not in this fragment's view, so
            // it is found through driverBridge; prepare sets it up for a fresh slide.
            View contentView = this.driverBridge.getBottomPanel();
            if (contentView != null) {
                this.slideBar = (SlideBar) contentView.findViewById(R.id.unlock_bar);
                this.slideBar.setOnUnlockListener(this);
                this.slideBar.setSlideText(R.string.on_road_arrived);
                this.slideBar.prepare();
            }


            // Attached before the location subscription starts, so location updates reach a
            // presenter that already holds this view.
            getPresenter().attachView(this);

            // Subscribes to the untyped "location" stream; only non-null QcsLocation payloads are
            // passed on, and any other object is ignored.
            this.locationSubscription3 = this.driverBridge.getEventBus().toObservable("location").subscribe(new Action1<Object>() {
                public static ChangeQuickRedirect redirect;

                @Override
                public final void call(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, "d9144f6b104daba7c2bf85405274e632",
                            4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, "d9144f6b104daba7c2bf85405274e632",

                                new Class[]{Object.class}, Void.TYPE);
                    } else if (obj != null && (obj instanceof QcsLocation)) {
                        // Goes through getPresenter, so the presenter is built on demand if it
                        // does not exist yet.
                        PickFragment.this.getPresenter().onDriverLocationChanged((QcsLocation) obj);
                    }
                }
            });
        }
    }

    /**
     * Tears down in the reverse order of setup: the location stream stops before the view is
     * detached, so no update arrives for a detached view.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "ae013bb4a1841475d33535f7e1efd20b",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ae013bb4a1841475d33535f7e1efd20b",

                    new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.locationSubscription3 != null) {
            this.locationSubscription3.unsubscribe();
        }
        // Detaches this fragment from the presenter, which getPresenter returns and builds first
        // if it was never created.
        getPresenter().detachView(this);
    }

    /**
     * Hands the navigation base class the same pickup presenter, so navigation and pickup logic
     * share one instance.
     */
    @Override
    @NonNull

    public final NavigationPresenterBase getNavigationPresenter() {
        return getPresenter();
    }

    /**
     * Builds the presenter lazily on first use, so callers never see null; if the order id
     * argument is missing, it gets the empty string.
     */
    @NonNull

    public final IPickPresenter getPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2cded1f95e092dcb42f29300935e6da2",
                4611686018427387904L, new Class[0], IPickPresenter.class)) {
            return (IPickPresenter) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2cded1f95e092dcb42f29300935e6da2",

                    new Class[0], IPickPresenter.class);
        }
        if (this.presenter == null) {
            this.presenter = new PickPresenter(this, getArguments().getString(ARGUMENT_ORDER_ID, ""));
        }
        return this.presenter;
    }

    @Override

    public void setPresenter(@Nullable BasePresenter basePresenter) {
    }

    /**
     * Called when the driver completes the slide; asks the presenter to confirm arrival, then
     * stops the voice player with the same value 2 this class passes to setContent when it builds
     * prompts.
     */
    @Override
    public final void onUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "352605ac9d48128bf8288e2e78bd77ad",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "352605ac9d48128bf8288e2e78bd77ad",

                    new Class[0], Void.TYPE);
            return;
        }
        getPresenter().confirmArrive();
        VoicePlayer.stop(2);
    }

    /**
     * The base class handles its share of the order first; this override then fills in the
     * departure address and the formatted deadline.
     */
    @Override
    public final void onOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, redirect, false, "5bece0239959976b6f9480cce8e67987",
                4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirect, false, "5bece0239959976b6f9480cce8e67987",

                    new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        super.onOrderInfo(orderInfo);
        // Without travel info, the address view keeps whatever text it had.
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (this.addressView != null && travelInfo != null) {
            this.addressView.setText(travelInfo.departureDetail);
        }
        if (this.arriveTimeText != null) {
            // The deadline timestamp goes through CityIdParser.parseTimestamp and is formatted as
            // hours and minutes, e.g. 14:05, into the resource string. For a 13-character result,
            // both spans cover indices 3 to 10. The resource must yield at least six characters so
            // the end index never falls below the start.
            SpannableString spannable = new SpannableString(formatString(R.string.on_road_arrive_time, new Object[]{DateUtils.format(CityIdParser.parseTimestamp(orderInfo.arriveDepDeadlineTimestamp), "HH:mm")}));
            // Bold white highlight for the part between the 3-character prefix and suffix
            spannable.setSpan(new StyleSpan(1), 3, spannable.length() - 3, 33);
            // Both spans use flag 33, which is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
            // either edge does not take on the styling.
            spannable.setSpan(new ForegroundColorSpan(-1), 3, spannable.length() - 3, 33);
            this.arriveTimeText.setText(spannable);
        }
    }

    /**
     * Creates the pickup layer only when isAutoStart is true and the map and context are ready;
     * without an existing layer and without auto start, the update is dropped.
     */
    @Override
    public final void updatePassengerLocation(@NonNull PassengerLocation passengerLocation, boolean isAutoStart) {
        if (PatchProxy.isSupport(new Object[]{passengerLocation, new Byte(isAutoStart ? (byte) 1 : 0)}, this, redirect, false, "9467e4fe7514c9276385ce6a7a15a4f5",
                4611686018427387904L, new Class[]{PassengerLocation.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passengerLocation, new Byte(isAutoStart ? (byte) 1 : 0)}, this, redirect, false, "9467e4fe7514c9276385ce6a7a15a4f5",

                    new Class[]{PassengerLocation.class, Boolean.TYPE}, Void.TYPE);
            return;
        } else if (this.passengerLayer == null && isAutoStart) {
            // Bails out before creating anything if the bridge, map controller, map or context is
            // missing, so a later call can try again.
            if (this.driverBridge == null || this.driverBridge.getMapController() == null || this.driverBridge.getMapController().getMap() == null || getContext() == null) {
                return;
            }
            this.passengerLayer = new PickupRoute(getContext(), this.driverBridge.getMapController().getMap(), null, null);
        }
        if (this.passengerLayer != null) {
            // Only the passenger slot of LocationData is filled here; updateDriverLocation fills
            // the driver slot, so each call redraws with one side's new data.
            PickupRoute.LocationData data = new PickupRoute.LocationData(null, passengerLocation);
            this.passengerLayer.setLocationData(data);
            this.passengerLayer.draw();
        }
    }

    /**
     * The driver position is drawn only once a pickup layer exists; the orderInfo argument is not
     * used in the body.
     */
    @Override
    public final void updateDriverLocation(@NonNull QcsLocation driverLocation, @NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{driverLocation, orderInfo}, this, redirect, false, "a71d0c6b4bc7eb9489ebde8a64dcbc87",
                4611686018427387904L, new Class[]{QcsLocation.class, OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{driverLocation, orderInfo}, this, redirect, false, "a71d0c6b4bc7eb9489ebde8a64dcbc87",

                    new Class[]{QcsLocation.class, OrderInfo.class}, Void.TYPE);
        } else if (this.passengerLayer != null) {
            PickupRoute.LocationData data = new PickupRoute.LocationData(driverLocation, null);
            this.passengerLayer.setLocationData(data);
            this.passengerLayer.draw();
        }
    }

    /**
     * Triggered when the driver gets close to the pickup point: re-arms the slide bar, voices a
     * near or far prompt, then ends turn-by-turn navigation.
     */
    @Override
    public final void onArriveNear(@Nullable OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, redirect, false, "8ae617531cbf4a32674beecc17bc8215",
                4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirect, false, "8ae617531cbf4a32674beecc17bc8215",

                    new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // Resets the bar so the driver can slide to confirm, even if an earlier attempt left it in
        // another state.
        this.slideBar.prepare();
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, redirect, false, "223343c800b66e34177843cd54ab90e1",
                4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirect, false, "223343c800b66e34177843cd54ab90e1",

                    new Class[]{OrderInfo.class}, Void.TYPE);
        } else if (orderInfo != null && orderInfo.getTravelInfo() != null) {
            // No prompt is voiced when the order carries no travel info.
            String depDetail = orderInfo.getTravelInfo().departure;
            // Fills the prompt with the short departure name from travel info, not the
            // departureDetail text used for the address view.
            String voiceText = formatString(R.string.on_road_voice_arrived_begin_near, new Object[]{depDetail});
            // Use the "far" prompt when more than 300 away from the departure point
            if (getPresenter().getDistanceToDeparture() > 300.0d) {
                voiceText = formatString(R.string.on_road_voice_arrived_begin_far, new Object[]{depDetail});
            }
            // Builds the prompt from the chosen text, with content slot 2 and type 104, and plays
            // it.
            SoundPromptBuilder builder = new SoundPromptBuilder();
            builder.setContent(2, voiceText).setType(104);
            VoicePlayer.play(builder.build());
        }
        // Runs whether or not a prompt was played.
        stopNavigation();
    }

    /**
     * Shows the error text from the API exception, then resets the slide bar so the driver can try
     * confirming again.
     */
    @Override
    public final void showError(ApiException error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, redirect, false, "3bf46afdc4fe121abf69623badc74459",
                4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, redirect, false, "3bf46afdc4fe121abf69623badc74459",

                    new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        ToastUtils.show(getContext(), error.formatErrorMessage());
        this.slideBar.reset();
    }

    /**
     * Offers the driver a choice when arrival is reported too early; nothing is shown if the
     * activity is gone or finishing.
     */
    @Override
    public final void showEarlyArriveDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "27f3d472f3fb05ce88c0abd223abf51e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "27f3d472f3fb05ce88c0abd223abf51e",

                    new Class[0], Void.TYPE);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            // Confirming calls forceArrive on the presenter; cancelling resets the slide bar so it
            // can be used again.
            SimpleDialogBuilder builder = new SimpleDialogBuilder(getActivity());
            builder.setMessage(R.string.on_road_confirm_begin_point_to_early).setTitle(R.string.tips).setPositiveButton(R.string.on_road_confirm_arrive_departure, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "a7e8d588b2416d2d2aaa03a3468228a8",
                            4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "a7e8d588b2416d2d2aaa03a3468228a8",

                                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Inside the anonymous class, the outer instance is reached through
                    // PickFragment.this.
                    PickFragment.this.getPresenter().forceArrive();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "a160f0cccc87877be0e34e244cd5245d",
                            4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "a160f0cccc87877be0e34e244cd5245d",

                                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Uses the static getSlideBar accessor to reach the outer fragment's private
                    // slideBar.
                    PickFragment.getSlideBar(PickFragment.this).reset();
                }
            });
            builder.showDialog();
        }
    }

    /**
     * Arriving at the destination and completing the route end in the same cleanup,
     * handleRouteFinished.
     */
    @Override
    public final void onArrivedDestination() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0672b0aceb85e6803f9ea3ce30779693",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0672b0aceb85e6803f9ea3ce30779693",

                    new Class[0], Void.TYPE);
            return;
        }
        handleRouteFinished();
    }

    /**
     * Overrides the base callback but leaves the base work to handleRouteFinished, which calls
     * super directly.
     */
    @Override
    public final void onRouteCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d14df7bbd98c877579b076d70f086ab3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d14df7bbd98c877579b076d70f086ab3",

                    new Class[0], Void.TYPE);
            return;
        }
        handleRouteFinished();
    }

    /**
     * It calls super.onRouteCompleted and not onRouteCompleted, because this class's override
     * routes back here and would recurse. Map work runs only when the map is reachable.
     */
    private void handleRouteFinished() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "ac54017dbb8a3f373550727c69bbeb4a",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ac54017dbb8a3f373550727c69bbeb4a",

                    new Class[0], Void.TYPE);
            return;
        }
        // Lets the base class finish its route handling before the map is cleared and redrawn.
        super.onRouteCompleted();
        // Everything below needs a live map. Without one, the prompt, marker removal and redraw
        // are all skipped.
        if (this.driverBridge != null && this.driverBridge.getMapController() != null && this.driverBridge.getMapController().getMap() != null) {
            this.driverBridge.getMapController().getMap().clear();
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5760101dc87ac4a8ad5186c692a3b535",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5760101dc87ac4a8ad5186c692a3b535",

                        new Class[0], Void.TYPE);
            } else if (!(this.driverBridge == null || this.driverBridge.getMapController() == null || this.driverBridge.getMapController().getNavigator() == null || this.switchEnabled)) {
                // The arrival prompt plays only when a navigator exists and switchEnabled is
                // false; it names the departure taken from the presenter and uses type 203.
                String voiceText = formatString(R.string.on_road_voice_nav_arrived_begin, new Object[]{getPresenter().getDepartureName()});
                SoundPromptBuilder builder = new SoundPromptBuilder();
                builder.setContent(2, voiceText).setType(203);
                VoicePlayer.play(builder.build());
            }
            // Markers and the passenger layer are removed after the map clear, so their own
            // references are released too.
            if (this.departureMarker != null) {
                this.departureMarker.remove();
            }
            if (this.destinationMarker != null) {
                this.destinationMarker.remove();
            }
            // The layer object is kept after remove so it can be redrawn below with the route
            // tracker.
            if (this.passengerLayer != null) {
                this.passengerLayer.remove();
            }
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e48f4190c3f3f354d1957b83ae336dfc",
                    4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e48f4190c3f3f354d1957b83ae336dfc",

                        new Class[0], Void.TYPE);
            } else if (this.driverBridge != null && this.driverBridge.getMapController() != null && this.driverBridge.getMapController().getMap() != null && getContext() != null) {
                // The tracker is created only once. Later finishes reuse it and skip the attach or
                // create step.
                if (this.routeLayer == null) {
                    this.routeLayer = new RouteTracker(getContext(), this.driverBridge.getMapController().getMap(), null);
                    if (this.passengerLayer != null) {
                        // An existing pickup layer gets the tracker attached; otherwise a new
                        // layer is built around it.
                        this.passengerLayer.routeTracker = this.routeLayer;
                    } else {
                        // Reached when no passenger update ever created the layer, e.g. when
                        // isAutoStart was never true.
                        this.passengerLayer = new PickupRoute(getContext(), this.driverBridge.getMapController().getMap(), null, this.routeLayer);
                    }
                }
                // Redraws the layer onto the map after the clear above.
                this.passengerLayer.draw();
            }
        }
    }

    /**
     * A static accessor that lets the anonymous dialog listener read the private slideBar of a
     * given fragment.
     */
    public static SlideBar getSlideBar(PickFragment pickFragment) {
        return pickFragment.slideBar;
    }
}
