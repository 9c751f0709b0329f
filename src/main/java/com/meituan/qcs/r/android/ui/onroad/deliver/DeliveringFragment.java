/*
 * Drives the on-road screen while the driver heads to the trip destination, for one order id
 * passed through newInstance. When isActivityUnavailable runs with a live view and activity, it
 * retitles the screen, wires the bottom panel's SlideBar and fare label, attaches the lazily built
 * DeliveringPresenterImpl and subscribes to "location" events on the bridge's event bus, which
 * feed the RouteTracker. checkLocation either asks the driver about a stale GPS fix or calls
 * proceedNavigation, which asks the presenter to request arrival; the view callbacks onArrived,
 * showError, showEarlyArrivalDialog and showRealTimeInfo update the slide bar, voice prompts and
 * fare. onDestroy detaches the presenter and ends the location subscription, and every method can
 * be replaced wholesale through the PatchProxy redirect check at its top.
 */
package com.meituan.qcs.r.android.ui.onroad.deliver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.ui.onroad.abstraction.NavigationContract;
import com.meituan.qcs.r.android.ui.onroad.abstraction.OrderNavigationFragment;
import com.meituan.qcs.r.android.ui.onroad.route.RouteTracker;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.SlideBar;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class DeliveringFragment extends OrderNavigationFragment implements DeliveringContract.DeliveringView, SlideBar.SlideBarListener {
    /**
     * Static hook shared by all instances and read by every PatchProxy check in this class and its
     * anonymous listeners' own hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first refreshRoute that finds a map, then reused; location fixes that arrive
     * while it is still null are not tracked.
     */
    private RouteTracker routeTracker;
    /**
     * Null until obtainPresenter first runs; going through obtainPresenter keeps one instance for
     * attach, detach and every request.
     */
    @Nullable
    private DeliveringContract.DeliveringPresenter presenter;
    /**
     * Kept so onDestroy can unsubscribe; stays null when isActivityUnavailable never got past its
     * guards.
     */
    private Subscription locationSubscription;
    /**
     * Package-visible and set only in isActivityUnavailable when the bottom panel exists;
     * onArrived, showError and the early-arrival cancel button use it without a null check, so
     * they depend on that setup having run.
     */
    SlideBar slideBar;
    /**
     * Fare label from the bottom panel, or null when no panel was available.
     */
    private TextView subContentView;

    /**
     * The passed presenter is ignored; the fragment builds its own in obtainPresenter.
     */
    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
    }

    public DeliveringFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a123404fe3802efaf6c8750adf0cc65a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a123404fe3802efaf6c8750adf0cc65a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor the early-arrival cancel listener uses to reach slideBar.
     */
    public static SlideBar getSlideBar(DeliveringFragment deliveringFragment) {
        return deliveringFragment.slideBar;
    }

    /**
     * Called from the location subscription: forwards the fix to the tracker when one exists, then
     * calls obtainPresenter, which builds the presenter if it is still missing.
     */
    public static void updateLocation(DeliveringFragment deliveringFragment, QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, deliveringFragment, changeQuickRedirect, false, "8ce2507ee2ba69f241098400dee0518b", 4611686018427387904L, new Class[]{QcsLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, deliveringFragment, changeQuickRedirect, false, "8ce2507ee2ba69f241098400dee0518b", new Class[]{QcsLocation.class}, Void.TYPE);
            return;
        }
        if (deliveringFragment.routeTracker != null) {
            deliveringFragment.routeTracker.onLocationChanged(qcsLocation);
        }
        deliveringFragment.obtainPresenter();
    }

    /**
     * Satisfies the NavigationContract base type with the same lazily created presenter
     * obtainPresenter returns.
     */
    @Override
    @NonNull
    public final NavigationContract.NavigationPresenterBase getPresenter() {
        return obtainPresenter();
    }

    /**
     * The id is stored under "order_id", the key obtainPresenter reads back; for example
     * newInstance("123") leads to a presenter built with "123".
     */
    public static DeliveringFragment newInstance(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "73e83f48afbbe7041e9204d01f0cd689", 4611686018427387904L, new Class[]{String.class}, DeliveringFragment.class)) {
            return (DeliveringFragment) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "73e83f48afbbe7041e9204d01f0cd689", new Class[]{String.class}, DeliveringFragment.class);
        }
        DeliveringFragment deliveringFragment = new DeliveringFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", str);
        deliveringFragment.setArguments(bundle);
        return deliveringFragment;
    }

    @NonNull
    public final DeliveringContract.DeliveringPresenter obtainPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25485d75e74f7e15c0bda37bc59aa763", 4611686018427387904L, new Class[0], DeliveringContract.DeliveringPresenter.class)) {
            return (DeliveringContract.DeliveringPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25485d75e74f7e15c0bda37bc59aa763", new Class[0], DeliveringContract.DeliveringPresenter.class);
        }
        // Requires the fragment to have been created through newInstance, since getArguments() has
        // no Bundle otherwise; a Bundle without the key gives the presenter "" as its order id.
        if (this.presenter == null) {
            this.presenter = new DeliveringPresenterImpl(this, getArguments().getString("order_id", ""));
        }
        return this.presenter;
    }

    @Override
    public final void isActivityUnavailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8202f6346d32463b76126ab7fd0eda3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8202f6346d32463b76126ab7fd0eda3", new Class[0], Void.TYPE);
            return;
        }
        super.isActivityUnavailable();
        // Setup runs only with a view present and an activity that is not finishing; otherwise
        // nothing is wired and slideBar and the subscription stay null.
        if (getView() != null && getActivity() != null && !getActivity().isFinishing()) {
            if (getView() != null) {
                ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.on_road_title_deliver);
                // 8 is View.GONE.
                getView().findViewById(R.id.tv_order_arrive_time).setVisibility(8);
            }
            if (driverBridge.getBottomPanel() != null) {
                // The bar lives in the bridge's shared bottom panel, not this fragment's view, so
                // this fragment registers itself as its listener and resets its text.
                this.slideBar = (SlideBar) driverBridge.getBottomPanel().findViewById(R.id.unlock_bar);
                this.slideBar.setOnUnlockListener(this);
                this.slideBar.setSlideText(R.string.on_road_destination);
                this.slideBar.refresh();
            }
            // Looked up again here, so the label is null whenever the panel is missing.
            this.subContentView = driverBridge.getBottomPanel() != null ? (TextView) driverBridge.getBottomPanel().findViewById(R.id.tv_sub_content) : null;
            if (this.subContentView != null) {
                // 0 is View.VISIBLE; the label shows "0.00" until showRealTimeInfo supplies a
                // fare.
                this.subContentView.setVisibility(0);
                this.subContentView.setText("0.00");
            }
            // Attaches this view to the presenter; onDestroy detaches it.
            obtainPresenter().attachView(this);
            // The bus emits plain Objects, so the listener forwards only QcsLocation values and
            // ignores anything else.
            this.locationSubscription = driverBridge.getEventBus().observe("location").subscribe(new Action1<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void call(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4b96435600948fb30ef106d2a72c476b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4b96435600948fb30ef106d2a72c476b", new Class[]{Object.class}, Void.TYPE);
                    } else if (obj instanceof QcsLocation) {
                        DeliveringFragment.updateLocation(DeliveringFragment.this, (QcsLocation) obj);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e7e0c8b1038c2f0f60420bcc5c0edd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e7e0c8b1038c2f0f60420bcc5c0edd4", new Class[0], Void.TYPE);
            return;
        }
        // The superclass teardown runs first, then the detach; obtainPresenter here builds a
        // presenter if none exists yet, only so it can be detached.
        super.onDestroy();
        obtainPresenter().detachView(this);
        // Null when isActivityUnavailable never subscribed.
        if (this.locationSubscription != null) {
            this.locationSubscription.unsubscribe();
        }
    }

    @Override
    public final void checkLocation() {
        // Two redirect checks guard this method; the inner one has its own key, and only the outer
        // one also skips the VoicePlayer.cancel call below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "649f54923a96fff8c845bec6dae2b356", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "649f54923a96fff8c845bec6dae2b356", new Class[0], Void.TYPE);
        } else {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bbc2dd9f291ab95f6aa219a66a49011", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bbc2dd9f291ab95f6aa219a66a49011", new Class[0], Void.TYPE);
            } else {
                // For example, a fix taken 40 s ago gives 40000 ms > 30000 ms and opens the
                // dialog, while one taken 20 s ago proceeds at once.
                QcsLocation location = LocationUtils.getLastLocation();
                // ask the driver before proceeding when the last fix is invalid or older than 30 seconds
                if ((!location.isValid() || TimeSync.currentTimeMillis() - location.getTime() > TimeUnit.SECONDS.toMillis(30)) && getActivity() != null) {
                    // The dialog is not cancelable, so it closes only through one of its two
                    // buttons; both listener factories receive this fragment.
                    new SimpleDialogBuilder(getActivity()).setTitle(R.string.hint).setMessage(R.string.on_road_get_gps_location_failed).setCancelable(false).setNegativeButton(R.string.on_road_try_again_later, TryAgainLaterListener.create(this)).setPositiveButton(R.string.on_road_confirm, ConfirmLocationListener.create(this)).create().show();
                } else {
                    proceedNavigation();
                }
            }
            // Reached after the dialog is shown, after navigation proceeds, or after the inner
            // redirect runs.
            VoicePlayer.cancel(2);
        }
    }

    @Override
    public final void onOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "584b5b6c19f5e1f4d195e8dcaa731216", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "584b5b6c19f5e1f4d195e8dcaa731216", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // The superclass runs first, so the destination detail written next replaces any address
        // text it set; nothing is written without an address view or travel info.
        super.onOrderInfo(orderInfo);
        TravelInfo travelInfo = orderInfo.travelInfo;
        if (this.addressView != null && travelInfo != null) {
            this.addressView.setText(travelInfo.destinationDetail);
        }
    }

    @Override
    public final void onResumeNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abfab1979bcdcb45df7f1be844849161", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abfab1979bcdcb45df7f1be844849161", new Class[0], Void.TYPE);
            return;
        }
        // Pausing and resuming both end by redrawing the route through refreshRoute.
        super.onResumeNavigation();
        refreshRoute();
    }

    @Override
    public final void onPauseNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cfb98c622257e28c0417c0154c717fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cfb98c622257e28c0417c0154c717fa", new Class[0], Void.TYPE);
            return;
        }
        super.onPauseNavigation();
        refreshRoute();
    }

    private void refreshRoute() {
        // Does nothing until the bridge has a map container with a map.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21cdced90dcccd3034e9c1fcf51b5b8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21cdced90dcccd3034e9c1fcf51b5b8a", new Class[0], Void.TYPE);
        } else if (driverBridge.getMapContainer() != null && driverBridge.getMapContainer().getMap() != null) {
            // Clears the map and removes the stored departure and destination markers, then starts
            // the tracker only the first time; later calls only clear the map and markers.
            driverBridge.getMapContainer().getMap().clear();
            if (this.departureMarker != null) {
                this.departureMarker.remove();
            }
            if (this.destinationMarker != null) {
                this.destinationMarker.remove();
            }
            if (this.routeTracker == null) {
                this.routeTracker = new RouteTracker(getContext(), driverBridge.getMapContainer().getMap(), null);
                this.routeTracker.start();
            }
        }
    }

    /**
     * Package-private entry that asks the presenter to request arrival; checkLocation calls it
     * when the fix is fresh or no activity is available.
     */
    final void proceedNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ec3a58770f0acdcf2c58560f71c7c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ec3a58770f0acdcf2c58560f71c7c7", new Class[0], Void.TYPE);
            return;
        }
        obtainPresenter().requestArrival();
    }

    @Override
    public final void onArrived(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "afcce7a2c2be7f732e51726a3307dec1", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "afcce7a2c2be7f732e51726a3307dec1", new Class[]{OrderInfo.class}, Void.TYPE);
            return;
        }
        // Plays the arrived-at-destination voice prompt first, then runs handleArrival, then
        // refreshes the slide bar.
        SoundPromptBuilder soundPromptBuilder = new SoundPromptBuilder();
        soundPromptBuilder.setType(104).addText(2, safeGetString(R.string.on_road_voice_arrived_destination));
        VoicePlayer.play(soundPromptBuilder.build());
        handleArrival();
        this.slideBar.refresh();
    }

    @Override
    public final void showError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "c02ef9dc6a8a2fb2b6dce7bfb44c6217", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "c02ef9dc6a8a2fb2b6dce7bfb44c6217", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // Resetting the bar returns it to its start so the driver can slide again after the failed
        // request; the toast shows the exception's formatted message.
        this.slideBar.reset();
        ToastUtils.show(getContext(), apiException.formatErrorMessage());
    }

    @Override
    public final void showEarlyArrivalDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "159efd4f3ccc869cebe28d3f4e421a76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "159efd4f3ccc869cebe28d3f4e421a76", new Class[0], Void.TYPE);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(getActivity());
            simpleDialogBuilder.setMessage(R.string.on_road_confirm_destination_to_early).setTitle(R.string.tips).setPositiveButton(R.string.on_road_confirm_arrive_destination, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "cea77365faedbece04f755c557835733", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "cea77365faedbece04f755c557835733", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        // Confirming asks the presenter to accept the early arrival.
                        DeliveringFragment.this.obtainPresenter().confirmEarlyArrival();
                    }
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "c04a9ad83a45401bb39c95fd2eb0ea34", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "c04a9ad83a45401bb39c95fd2eb0ea34", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        // Cancelling only resets the slide bar, so no arrival request is sent.
                        DeliveringFragment.getSlideBar(DeliveringFragment.this).reset();
                    }
                }
            });
            simpleDialogBuilder.createAndShow();
        }
    }

    @Override
    public final void showRealTimeInfo(RealTimeOrderInfo realTimeOrderInfo) {
        if (PatchProxy.isSupport(new Object[]{realTimeOrderInfo}, this, changeQuickRedirect, false, "04e6f8ae7e4e1b11dfb11d22ec4ce959", 4611686018427387904L, new Class[]{RealTimeOrderInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{realTimeOrderInfo}, this, changeQuickRedirect, false, "04e6f8ae7e4e1b11dfb11d22ec4ce959", new Class[]{RealTimeOrderInfo.class}, Void.TYPE);
            return;
        }
        String str = realTimeOrderInfo.money;
        // An empty or null fare falls back to "0.0"; for example, money "" is shown as the
        // on_road_real_money text formatted with "0.0", and money "12.5" is formatted with "12.5".
        if (TextUtils.isEmpty(str)) {
            str = "0.0";
        }
        // Skipped when the bottom panel was missing at setup; otherwise the label is made visible
        // again before the fare is written.
        if (this.subContentView != null) {
            this.subContentView.setVisibility(0);
            this.subContentView.setText(getString(R.string.on_road_real_money, str));
        }
    }
}
