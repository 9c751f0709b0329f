/*
 * Shows turn-by-turn guidance from navigation SDK callbacks: a turn icon from the SDK's bundled
 * assets, the distance to the next event and the next road name. It also speaks SDK voice prompts
 * through VoiceManager. Updates are dropped while the fragment is hidden or before its views are
 * bound in onViewCreated. Separately, navStartTime opens a visible interval on start or when
 * shown; getSafeResources reports that interval with the current order's status and id through
 * ReportClient, then zeroes the time so each interval is sent at most once. The NaviListener
 * callbacks not handled here are left empty.
 */
package com.meituan.qcs.r.android.ui.newonroad.fragments;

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
import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.navi.listener.NaviListener;
import com.meituan.qcs.android.voice.base.sound.message.VoiceMessageBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.voice.VoiceManager;
import com.meituan.qcs.r.android.report.ReportClient;
import com.meituan.qcs.r.android.report.ReportHelper;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.navisdk.data.TtsText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NaviFragment extends BaseFragment implements NaviListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * View fields stay null until onViewCreated binds them; the guidance callbacks check for null
     * before touching them.
     */
    private TextView distanceText;
    private TextView distanceUnitText;
    /**
     * Sorted names of the files in the navisdk asset folder, loaded on first use so binarySearch
     * can test whether an icon file exists.
     */
    private List<String> navisdkAssets;
    /**
     * Timestamp from TimeSync for when the fragment became visible; 0 means no interval is open.
     */
    private long navStartTime;
    private TextView roadNameText;
    private SimpleDraweeView turnIcon;

    public NaviFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    private boolean hasNaviAsset(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Without an attached host, getResources cannot be used, so a detached fragment reports
        // that the asset is absent.
        if (!isAdded()) {
            return false;
        }
        if (this.navisdkAssets == null) {
            this.navisdkAssets = new ArrayList();
            try {
                // AssetManager.list returns bare file names in that folder, so callers must pass a
                // name such as "45.png" without any path.
                this.navisdkAssets.addAll(Arrays.asList(getResources().getAssets().list("tencentmap/navisdk")));
                Collections.sort(this.navisdkAssets);
            } catch (IOException e) {
                // If listing fails, this call answers true. The field was already set to the new
                // list before the try, so later calls skip listing and search whatever the list
                // holds.
                return true;
            }
        }
        // binarySearch gives a non-negative index only on an exact match, and it depends on the
        // sort done when the list was filled.
        return Collections.binarySearch(this.navisdkAssets, str) >= 0;
    }

    public static NaviFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L, new Class[0], NaviFragment.class) ? (NaviFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "", new Class[0], NaviFragment.class) : new NaviFragment();
    }

    /**
     * Closes the open visible interval, if there is one, and reports it; it is called both on hide
     * and on stop.
     */
    private void getSafeResources() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.navStartTime > 0) {
            long j = this.navStartTime;
            long now = TimeSync.now();
            // Checks ReportHelper's patch hook with the start and stop times; if a patch is
            // registered, it handles the report instead of the map built below.
            if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(now)}, null, ReportHelper.patchRedirect, true, "", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(now)}, null, ReportHelper.patchRedirect, true, "", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                HashMap hashMap = new HashMap(3);
                hashMap.put("start_time", Long.valueOf(j));
                hashMap.put("stop_time", Long.valueOf(now));
                // When there is no current order, the status defaults to -1 and the order id to
                // its initial value.
                int i = -1;
                String str = "";
                OrderInfo currentOrder = ReportHelper.getCurrentOrder();
                if (currentOrder != null) {
                    i = currentOrder.orderStatus;
                    str = currentOrder.orderId;
                }
                hashMap.put("status", Integer.valueOf(i));
                ReportClient.report("", str, hashMap);
            }
            // Zeroing after reporting means a stop that follows a hide does not send the same
            // interval a second time.
            this.navStartTime = 0;
        }
    }

    private void reportNaviEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // Plays VoiceManager cue 3; it runs both when the fragment is hidden and when it is
            // destroyed.
            VoiceManager.play(3);
        }
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_navi, container, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The cue is played before the superclass tears the fragment down.
        reportNaviEnd();
        super.onDestroy();
    }

    @Override
    public void onEnterMountainRoad() {
    }

    @Override
    public void onExitMountainRoad() {
    }

    @Override
    public final void onNaviReady() {
    }

    @Override
    public void onGpsStatusChanged(boolean isGpsOpen) {
    }

    @Override
    public void onGpsSwitched(boolean isGpsOpen) {
    }

    @Override
    public void onHideCameraEnlargement() {
    }

    @Override
    public void onHideCrossingEnlargement() {
    }

    @Override
    public void onOffRoute() {
    }

    @Override
    public void onRecomputeRouteFinished(boolean recomputed) {
    }

    @Override
    public void onRecomputeRouteStarted() {
    }

    @Override
    public void onSatelliteValidCountChanged(int validCount) {
    }

    @Override
    public void onSetDistanceToNextEvent(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.distanceText != null && this.distanceUnitText != null && !isHidden()) {
            // Distance in the SDK's units. At 3 or less the number is cleared and the unit view
            // hidden. From 4 to 999 the integer is shown, e.g. 350 shows "350". From 1000 up,
            // i/1000 is passed as a float, e.g. 2500 gives 2.5.
            if (i <= 3) {
                this.distanceText.setText("");
                this.distanceUnitText.setVisibility(View.GONE);
            } else if (i < 1000) {
                this.distanceText.setText(String.valueOf(i));
                this.distanceUnitText.setText("");
                this.distanceUnitText.setVisibility(View.VISIBLE);
            } else {
                this.distanceText.setText(String.format(Locale.getDefault(), "", Float.valueOf(((float) i) / 1000.0f)));
                this.distanceUnitText.setText("");
                this.distanceUnitText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSetDistanceTotalLeft(int totalLeft) {
    }

    @Override
    public void onSetNextRoadName(String roadName) {
        if (PatchProxy.isSupport(new Object[]{roadName}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{roadName}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else if (this.roadNameText != null && !isHidden()) {
            this.roadNameText.setText(roadName);
        }
    }

    @Override
    public void onSetTimeTotalLeft(int totalLeft) {
    }

    @Override
    public void onShowCameraEnlargement(String s, Drawable drawable) {
    }

    @Override
    public void onShowCrossingEnlargement(String s, Drawable drawable) {
    }

    @Override
    public void onTurnCompleted() {
    }

    @Override
    public void onTurnDirection(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.turnIcon != null && !isHidden()) {
            String str = "";
            // Codes 60, 61 and 62 skip building a file name; every other code maps to
            // "<code>.png", e.g. 12 gives "12.png".
            switch (i) {
                case 60:
                case 61:
                case 62:
                    break;
                default:
                    str = i + ".png";
                    break;
            }
            // The icon only changes when the file exists in the listed folder; otherwise the
            // previous icon stays on screen.
            if (hasNaviAsset(str)) {
                // The asset URI points into the same tencentmap/navisdk folder that hasNaviAsset
                // lists, so the existence check and the loaded file always match.
                this.turnIcon.setImageURI(Uri.parse("asset:///tencentmap/navisdk/" + str));
            }
        }
    }

    @Override
    public void onTurnStart() {
    }

    @Override
    public void onUpdateDrivingRoadName(String roadName) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.turnIcon = (SimpleDraweeView) view.findViewById(R.id.iv_turn);
        this.distanceText = (TextView) view.findViewById(R.id.tv_distance);
        this.distanceUnitText = (TextView) view.findViewById(R.id.tv_distance_unit);
        this.roadNameText = (TextView) view.findViewById(R.id.tv_road_name);
    }

    @Override
    public void onVoiceBroadcast(TtsText text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{TtsText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "", new Class[]{TtsText.class}, Void.TYPE);
        } else if (!isHidden() && text != null && !TextUtils.isEmpty(text.text)) {
            String replaceAll = text.text.replaceAll("", " ");
            VoiceMessageBuilder voiceMessageBuilder = new VoiceMessageBuilder();
            // Wraps the processed text as parameter 2 of a message with code 303, which
            // VoiceManager then plays.
            voiceMessageBuilder.setCode(303).addParam(2, replaceAll);
            VoiceManager.play(voiceMessageBuilder.build());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0 inside the argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, patchRedirect, false, "", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Hiding plays the end cue and closes the interval. Showing again opens a new interval at
        // the current synced time.
        if (hidden) {
            reportNaviEnd();
            getSafeResources();
            return;
        }
        this.navStartTime = TimeSync.now();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // A fragment that starts while hidden opens no interval; onHiddenChanged(false) opens it
        // once the fragment is shown.
        if (!isHidden()) {
            this.navStartTime = TimeSync.now();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Stopping closes the interval after the superclass has handled onStop; if a hide already
        // reported it, navStartTime is 0 and nothing is sent.
        getSafeResources();
    }
}
