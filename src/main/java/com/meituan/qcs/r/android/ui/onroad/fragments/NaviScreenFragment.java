/*
 * Fragment that shows turn-by-turn guidance: a turn icon, the distance to the next event, and the
 * next road name. It also speaks navigation prompts and reports how long the screen was visible.
 * The host activity is taken in onAttach as the source of navigation events and of an order
 * stream. The fragment registers for events in onActivityCreated and unregisters in onDestroy.
 * Visible time is measured in startTimeMillis: it starts in onStart or when the fragment is shown.
 * It is reported with the latest order in reportNaviDuration when the fragment is hidden or
 * stopped.
 */
package com.meituan.qcs.r.android.ui.onroad.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.android.time.SyncedClock;
import com.meituan.qcs.android.navi.listener.NaviEventHandler;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.ui.onroad.interfaces.BannerContract;
import com.meituan.qcs.r.android.ui.onroad.interfaces.OnRoadNavigationCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.navisdk.data.TtsText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;

public class NaviScreenFragment extends BaseFragment implements NaviEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sorted names of the files in the tencentmap/navisdk asset folder. It is filled on first use
     * by assetExists and stays non-null afterwards.
     */
    private List<String> assetFileNames;
    private TextView distanceUnitView;
    private TextView distanceView;
    /**
     * Set in onAttach only when the host implements BannerContract; otherwise it stays null.
     */
    private BannerContract naviListener;
    /**
     * Latest order from the host's order observable. reportNaviDuration needs it for the order id
     * and status.
     */
    private OrderInfo orderInfo;
    private OnRoadNavigationCallback roadNavCallback;
    private TextView roadNameView;
    /**
     * Start of the current visible period, from SyncedClock. A value of 0 means nothing is being
     * timed.
     */
    private long startTimeMillis;
    private SimpleDraweeView turnIconView;

    public NaviScreenFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Lists the asset folder once, sorts the names, and uses a binary search on that list. The
     * sort is required for Collections.binarySearch to be correct.
     */
    private boolean assetExists(String filename) {
        if (PatchProxy.isSupport(new Object[]{filename}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filename}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (this.assetFileNames == null) {
            this.assetFileNames = new ArrayList();
            try {
                for (String str : getResources().getAssets().list("tencentmap/navisdk")) {
                    this.assetFileNames.add(str);
                }
                Collections.sort(this.assetFileNames);
            } catch (IOException e) {
                // If listing fails, this call returns true so the icon is still tried. The list is
                // already non-null, so later calls search it without listing again.
                return true;
            }
        }
        return Collections.binarySearch(this.assetFileNames, filename) >= 0;
    }

    public static NaviScreenFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], NaviScreenFragment.class) ? (NaviScreenFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], NaviScreenFragment.class) : new NaviScreenFragment();
    }

    /**
     * Reports only when a visible period is running and an order is known. For example, if the
     * fragment was shown at 1000 ms and hidden at 61000 ms, the report carries start_time 1000,
     * stop_time 61000 and the order status.
     */
    private void reportNaviDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.startTimeMillis > 0 && this.orderInfo != null) {
            String orderId = this.orderInfo.orderId;
            int orderStatus = this.orderInfo.orderStatus;
            long startTime = this.startTimeMillis;
            long stopTime = SyncedClock.currentTimeMillis();
            // A redirect registered on ReportParams replaces building and sending the report. It
            // also returns before startTimeMillis is cleared.
            if (PatchProxy.isSupport(new Object[]{orderId, new Integer(orderStatus), new Long(startTime), new Long(stopTime)}, null, ReportParams.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{orderId, new Integer(orderStatus), new Long(startTime), new Long(stopTime)}, null, ReportParams.changeQuickRedirect, true, "", new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            Map<String, Object> hashMap = new HashMap<>(3);
            hashMap.put("start_time", Long.valueOf(startTime));
            hashMap.put("stop_time", Long.valueOf(stopTime));
            hashMap.put("status", Integer.valueOf(orderStatus));
            EventReporter.report("", orderId, hashMap);
            // Clearing to 0 means a later onStop after a hide does not report the same period
            // again.
            this.startTimeMillis = 0;
        }
    }

    /**
     * Navigation events that are not overridden with a body here, such as this one, are ignored by
     * this screen.
     */
    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public final void onNaviReset() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The host listeners were captured in onAttach, which runs before this, so registration
        // can use them.
        if (this.naviListener != null) {
            this.naviListener.getNaviEvents().register(this);
        }
        if (this.roadNavCallback != null) {
            // Each emitted order replaces orderInfo. The durations reported later always use the
            // most recent order.
            this.roadNavCallback.getOrderObservable().subscribe(new Subscriber<OrderInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onError(Throwable th) {
                }

                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onNext(OrderInfo orderInfo) {
                    if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{OrderInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "", new Class[]{OrderInfo.class}, Void.TYPE);
                    } else {
                        NaviScreenFragment.this.orderInfo = orderInfo;
                    }
                }
            });
        }
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onArriveDestination() {
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Each interface is checked on its own. A host may provide either one, both or neither,
        // and the code that uses them checks for null.
        if (context instanceof BannerContract) {
            this.naviListener = (BannerContract) context;
        }
        if (context instanceof OnRoadNavigationCallback) {
            this.roadNavCallback = (OnRoadNavigationCallback) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The container is passed only for layout parameters. The fragment manager attaches the
        // view itself.
        return inflater.inflate(R.layout.fragment_navi_screen, container, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // This matches the registration in onActivityCreated, so the event source no longer calls
        // back into a destroyed fragment.
        if (this.naviListener != null) {
            this.naviListener.getNaviEvents().unregister(this);
        }
        super.onDestroy();
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onEnterMountainRoad() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onExitMountainRoad() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onGpsStatusChanged(boolean isValid) {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onGpsSwitched(boolean gpsOpen) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding ends and reports the current period. Showing starts a new one, even if a period
        // was already being timed.
        if (hidden) {
            reportNaviDuration();
        } else {
            this.startTimeMillis = SyncedClock.currentTimeMillis();
        }
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onHideCameraEnlargement() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onHideCrossingEnlargement() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onOffRoute() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onRecomputeRouteFinished(boolean success) {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onRecomputeRouteStarted() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onSatelliteValidCountChanged(int satelliteValidCount) {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onSetDistanceToNextEvent(int distance) {
        if (PatchProxy.isSupport(new Object[]{new Integer(distance)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(distance)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.distanceView != null && this.distanceUnitView != null) {
            // Distances of 3 or less clear the number and set the unit view to GONE. Values from 4
            // to 999 show the integer with the unit visible.
            if (distance <= 3) {
                this.distanceView.setText("");
                this.distanceUnitView.setVisibility(8);
            } else if (distance < 1000) {
                this.distanceView.setText(String.valueOf(distance));
                this.distanceUnitView.setText("");
                this.distanceUnitView.setVisibility(0);
            } else {
                // Values from 1000 up are divided by 1000 before formatting; for example, 2500 is
                // passed to String.format as 2.5f.
                this.distanceView.setText(String.format(Locale.getDefault(), "", Float.valueOf(((float) distance) / 1000.0f)));
                this.distanceUnitView.setText("");
                this.distanceUnitView.setVisibility(0);
            }
        }
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onSetDistanceTotalLeft(int distance) {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onSetNextRoadName(String nextRoadName) {
        if (PatchProxy.isSupport(new Object[]{nextRoadName}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nextRoadName}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else if (this.roadNameView != null) {
            this.roadNameView.setText(nextRoadName);
        }
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onSetTimeTotalLeft(int timeLeftMs) {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onShowCameraEnlargement(String cameraUrl, Drawable cameraDrawable) {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onShowCrossingEnlargement(String crossingUrl, Drawable crossingDrawable) {
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // A fragment that starts hidden begins timing only later, when onHiddenChanged(false) is
        // called.
        if (!isHidden()) {
            this.startTimeMillis = SyncedClock.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Stopping ends the visible period. If the fragment was hidden first, startTimeMillis is
        // already 0 and nothing is sent.
        reportNaviDuration();
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onTurnCompleted() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onTurnDirection(int direction) {
        String str;
        if (PatchProxy.isSupport(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.turnIconView != null) {
            // Directions 60, 61 and 62 share one end icon. Any other value, such as 12, maps to
            // "navi_icon_12.png".
            if (direction == 60 || direction == 61 || direction == 62) {
                str = "navi_icon_end.png";
            } else {
                str = "navi_icon_" + String.valueOf(direction) + ".png";
            }
            // An icon missing from the asset list leaves the current image unchanged.
            if (assetExists(str)) {
                this.turnIconView.setImageURI(Uri.parse("asset:///tencentmap/navisdk/" + str));
            }
        }
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onTurnStart() {
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onUpdateDrivingRoadName(String roadName) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // These lookups give the non-null views that the event handlers check for.
        this.turnIconView = (SimpleDraweeView) view.findViewById(R.id.iv_turn);
        this.distanceView = (TextView) view.findViewById(R.id.tv_distance);
        this.distanceUnitView = (TextView) view.findViewById(R.id.tv_distance_unit);
        this.roadNameView = (TextView) view.findViewById(R.id.tv_road_name);
    }

    @Override // com.meituan.qcs.android.navi.listener.NaviEventHandler
    public void onVoiceBroadcast(TtsText ttsText) {
        if (PatchProxy.isSupport(new Object[]{ttsText}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{TtsText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttsText}, this, changeQuickRedirect, false, "", new Class[]{TtsText.class}, Void.TYPE);
        } else if (!isHidden() && ttsText != null && !TextUtils.isEmpty(ttsText.text)) {
            String text = ttsText.text.replaceAll("", " ");
            SoundMessage.SoundMessageBuilder builder = new SoundMessage.SoundMessageBuilder();
            builder.soundType = 203;
            // The interrupt flag is set on the object that addText returns. After this, the
            // builder is built and handed to the shared SoundManager.
            builder.addText(2, text).interrupt = true;
            SoundManager.getInstance().play(builder.build());
        }
    }
}
