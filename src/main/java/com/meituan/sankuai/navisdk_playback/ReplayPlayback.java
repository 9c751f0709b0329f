package com.meituan.sankuai.navisdk_playback;

import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.playback.PlaybackConstants;
import com.meituan.sankuai.navisdk.playback.data.EventPlayback;
import com.meituan.sankuai.navisdk.playback.data.LocationPlayback;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk.playback.data.TbtMsgExtra;
import com.meituan.sankuai.navisdk.playback.upload.PlaybackUploadUtils;
import com.meituan.sankuai.navisdk_playback.data.PlaybackIntentManager;
import com.meituan.sankuai.navisdk_ui.utils.BitmapUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replay engine: it replays a recorded task's fixes in their recorded rhythm (or quickly in
 * fast mode) to the navigation's location listeners, reports the progress, and draws the task's
 * track, events and guidance messages on the bound map.
 */
public class ReplayPlayback {

    /** Hears the replay's progress: how many fixes in all, how many replayed, and the time of the last. */
    public interface IPlaybackProgress {
        void onProgressChanged(AtomicInteger total, AtomicInteger current, long ts);
    }

    public static final String EVENT_TTS = "tts";
    public static final String EVENT_NAVI_PATH = "navi_path";
    public static final String EVENT_ROAD_CONDITION = "road_condition";
    public static final String EVENT_RLINK = "rlink";
    public static final String EVENT_OVERVIEW = "overview";
    public static final String EVENT_ISSUE = "issue";
    public static final String EVENT_PLAY_NAVI_MANUAL = "play_navi_manual";
    public static final String EVENT_WAY_POINT = "way_point";
    public static final String EVENT_PARALLEL = "parallel";
    public static final String EVENT_MULTI_PATH = "multi_path";
    public static final String EVENT_DARK_MODE = "dark_mode";

    /** the step between fixes in fast mode (ms) */
    static final long FAST_STEP_MS = 50;
    /** the longest wait between two fixes (ms): recording gaps are not waited out */
    static final long MAX_GAP_MS = 5000;

    private static final ReplayPlayback INSTANCE = new ReplayPlayback();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<ITaskLoadListener> mTaskLoadListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IPlaybackProgress> mProgressListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger mTotal = new AtomicInteger();
    private final AtomicInteger mCurrent = new AtomicInteger();
    private final Map<String, List<Marker>> mEventMarkers = new HashMap<>();
    private final List<Marker> mTbtMsgMarkers = new ArrayList<>();
    private final Runnable mStep = this::step;

    private volatile TaskPlayback mTask;
    private volatile PlaybackIntentManager mIntentManager;
    private volatile boolean mPlaying;
    private volatile long mLastTs;
    private MTMap mMap;
    private Polyline mPolyline;

    private ReplayPlayback() {
    }

    public static ReplayPlayback getUniqueInstance() {
        return INSTANCE;
    }

    /**
     * Takes a task for replay: the replay starts over at its first fix, its track and events are
     * drawn on the bound map, and the load listeners hear of it.
     */
    public void loadTask(TaskPlayback task) {
        stop();
        clearMap();
        mTask = task;
        mTotal.set(task == null || task.locationPlaybacks == null ? 0 : task.locationPlaybacks.size());
        mCurrent.set(0);
        mLastTs = mTotal.get() > 0 ? task.locationPlaybacks.get(0).time : 0;
        mIntentManager = task == null ? null : new PlaybackIntentManager(this);
        drawTask();
        for (ITaskLoadListener listener : mTaskLoadListeners) {
            listener.onTaskLoaded(task);
        }
        notifyProgress();
    }

    public TaskPlayback getCurrentTaskPlayback() {
        return mTask;
    }

    /** @return the seek commands of the loaded task, or null before a task is loaded */
    public PlaybackIntentManager getPlaybackIntentManager() {
        return mIntentManager;
    }

    public void registerTaskLoadListener(ITaskLoadListener listener) {
        if (listener != null) {
            mTaskLoadListeners.addIfAbsent(listener);
        }
    }

    public void unregisterTaskLoadListener(ITaskLoadListener listener) {
        mTaskLoadListeners.remove(listener);
    }

    public void registerProgressListener(IPlaybackProgress listener) {
        if (listener != null) {
            mProgressListeners.addIfAbsent(listener);
        }
    }

    public void removeProgressListener(IPlaybackProgress listener) {
        mProgressListeners.remove(listener);
    }

    /** Replays from the current fix (from the first after the end). */
    public void play() {
        if (mTask == null || mTotal.get() == 0 || mPlaying) {
            return;
        }
        if (mCurrent.get() >= mTotal.get()) {
            mCurrent.set(0);
        }
        mPlaying = true;
        PlaybackConstants.setIsPlayingBack(true);
        mHandler.post(mStep);
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mStep);
    }

    public void resume() {
        if (!mPlaying && mTask != null && mCurrent.get() < mTotal.get()) {
            mPlaying = true;
            PlaybackConstants.setIsPlayingBack(true);
            mHandler.post(mStep);
        }
    }

    /** Ends the replay; the next play starts at the first fix. */
    public void stop() {
        pause();
        mCurrent.set(0);
        PlaybackConstants.setIsPlayingBack(false);
        notifyProgress();
    }

    /** @return (fixes replayed, fixes in all) */
    public Pair<Long, Long> progress() {
        return new Pair<>((long) mCurrent.get(), (long) mTotal.get());
    }

    public String currentUploadErrorMsg() {
        return PlaybackUploadUtils.getLastErrorMsg();
    }

    /**
     * Jumps to a fix: it is replayed at once and the replay goes on from the next one.
     */
    public void seekTo(int index) {
        List<LocationPlayback> points = points();
        if (points.isEmpty()) {
            return;
        }
        int target = Math.max(0, Math.min(index, points.size() - 1));
        mHandler.removeCallbacks(mStep);
        mCurrent.set(target);
        emit(points.get(target));
        mCurrent.set(target + 1);
        notifyProgress();
        if (mPlaying) {
            if (target + 1 < points.size()) {
                scheduleNext(target);
            } else {
                mPlaying = false;
                PlaybackConstants.setIsPlayingBack(false);
            }
        }
    }

    /** @return the index of the first fix at or after time, or the last index */
    public int indexAtOrAfter(long time) {
        List<LocationPlayback> points = points();
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).time >= time) {
                return i;
            }
        }
        return points.size() - 1;
    }

    /** @return the time of the last replayed fix (the first fix's before any) */
    public long currentTime() {
        return mLastTs;
    }

    private List<LocationPlayback> points() {
        TaskPlayback task = mTask;
        return task == null || task.locationPlaybacks == null ? new ArrayList<>() : task.locationPlaybacks;
    }

    private void step() {
        List<LocationPlayback> points = points();
        int index = mCurrent.get();
        if (!mPlaying || index >= points.size()) {
            return;
        }
        emit(points.get(index));
        mCurrent.set(index + 1);
        notifyProgress();
        if (index + 1 < points.size()) {
            scheduleNext(index);
        } else {
            mPlaying = false;
            PlaybackConstants.setIsPlayingBack(false);
        }
    }

    private void scheduleNext(int index) {
        List<LocationPlayback> points = points();
        if (index + 1 >= points.size()) {
            return;
        }
        long delay = Constants.isFastMode ? FAST_STEP_MS
                : Math.max(0, Math.min(MAX_GAP_MS, points.get(index + 1).time - points.get(index).time));
        mHandler.postDelayed(mStep, delay);
    }

    private void emit(LocationPlayback point) {
        mLastTs = point.time;
        MtLocation location = new MtLocation(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setSpeed(point.speed);
        location.setBearing(point.bearing);
        location.setAccuracy(point.accuracy);
        location.setTime(point.time);
        Bundle extras = location.getExtras();
        extras.putString("from", "playback");
        Navigator.getInstance().getNavigateDebugger().getListenerCollection()
                .onCurrentLocationChanged(ILocationManager.LocationProviderType.MOCK, location);
    }

    private void notifyProgress() {
        for (IPlaybackProgress listener : mProgressListeners) {
            listener.onProgressChanged(mTotal, mCurrent, mLastTs);
        }
    }

    // ---- map ----

    /** Draws the loaded task on the map (and later tasks, until unbound). */
    public void bindMap(MTMap map) {
        if (mMap == map) {
            return;
        }
        clearMap();
        mMap = map;
        drawTask();
    }

    public void unbindMap() {
        clearMap();
        mMap = null;
    }

    public Polyline getPolyline() {
        return mPolyline;
    }

    public List<Marker> getTTSMarkerList() {
        return markers(EVENT_TTS);
    }

    public List<Marker> getNaviPathMarkerList() {
        return markers(EVENT_NAVI_PATH);
    }

    public List<Marker> getRoadConditionMarkerList() {
        return markers(EVENT_ROAD_CONDITION);
    }

    public List<Marker> getrLinkMarkerList() {
        return markers(EVENT_RLINK);
    }

    public List<Marker> getOverviewMarkerList() {
        return markers(EVENT_OVERVIEW);
    }

    public List<Marker> getIssueMarkerList() {
        return markers(EVENT_ISSUE);
    }

    public List<Marker> getPlayNaviManualMarkerList() {
        return markers(EVENT_PLAY_NAVI_MANUAL);
    }

    public List<Marker> getWayPointMarkerList() {
        return markers(EVENT_WAY_POINT);
    }

    public List<Marker> getParallelMarkerList() {
        return markers(EVENT_PARALLEL);
    }

    public List<Marker> getMultiPathMarkerList() {
        return markers(EVENT_MULTI_PATH);
    }

    public List<Marker> getDarkModeMarkerList() {
        return markers(EVENT_DARK_MODE);
    }

    public List<Marker> getTbtMsgMarkerList() {
        return mTbtMsgMarkers;
    }

    /** Draws the route-plan events (once), with a marked icon. */
    public void drawNaviPathMarker(Context context) {
        drawEvents(EVENT_NAVI_PATH, Constants.isNaviPathVisible, context, "算");
    }

    /** Draws the way-point events (once), with a marked icon. */
    public void drawWayPointMarker(Context context) {
        drawEvents(EVENT_WAY_POINT, Constants.isWayPointVisible, context, "途");
    }

    private List<Marker> markers(String category) {
        List<Marker> list = mEventMarkers.get(category);
        if (list == null) {
            list = new ArrayList<>();
            mEventMarkers.put(category, list);
        }
        return list;
    }

    private void drawTask() {
        TaskPlayback task = mTask;
        if (mMap == null || task == null) {
            return;
        }
        List<LatLng> track = new ArrayList<>();
        for (LocationPlayback point : points()) {
            track.add(point.getLatLng());
        }
        if (!track.isEmpty()) {
            mPolyline = mMap.addPolyline(new PolylineOptions().addAll(track).width(8f)
                    .color(Color.BLUE).visible(Constants.isPolylineVisible));
        }
        drawEvents(EVENT_TTS, Constants.isTTSVisible, null, null);
        drawEvents(EVENT_ROAD_CONDITION, Constants.isRoadConditionVisible, null, null);
        drawEvents(EVENT_RLINK, Constants.isRLinkVisible, null, null);
        drawEvents(EVENT_OVERVIEW, Constants.isOverViewVisible, null, null);
        drawEvents(EVENT_ISSUE, Constants.isIssueVisible, null, null);
        drawEvents(EVENT_PLAY_NAVI_MANUAL, Constants.isPlayNaviManualVisible, null, null);
        drawEvents(EVENT_PARALLEL, Constants.isParallelVisible, null, null);
        drawEvents(EVENT_MULTI_PATH, Constants.isMultiPathVisible, null, null);
        drawEvents(EVENT_DARK_MODE, Constants.isDarkModeVisible, null, null);
        if (task.extraMsg != null && task.extraMsg.extraTBTMsg != null) {
            for (TbtMsgExtra msg : task.extraMsg.extraTBTMsg) {
                // guidance messages start hidden; the panel shows them type by type
                Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(msg.latitude, msg.longitude))
                        .title(msg.type).snippet(msg.msg).tag(msg).visible(false));
                mTbtMsgMarkers.add(marker);
            }
        }
    }

    private void drawEvents(String category, boolean visible, Context context, String iconText) {
        TaskPlayback task = mTask;
        List<Marker> list = markers(category);
        if (mMap == null || task == null || task.extraMsg == null || task.extraMsg.events == null || !list.isEmpty()) {
            return;
        }
        for (EventPlayback event : task.extraMsg.events) {
            if (!category.equals(event.category)) {
                continue;
            }
            MarkerOptions options = new MarkerOptions().position(new LatLng(event.latitude, event.longitude))
                    .title(category).snippet(event.msg).tag(event).visible(visible);
            if (context != null) {
                options.icon(BitmapUtils.createPoiMarkerBitmap(context, R.drawable.mtnv_plan_way_point, iconText, 12.0f));
            }
            list.add(mMap.addMarker(options));
        }
    }

    private void clearMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (List<Marker> list : mEventMarkers.values()) {
            for (Marker marker : list) {
                marker.remove();
            }
        }
        mEventMarkers.clear();
        for (Marker marker : mTbtMsgMarkers) {
            marker.remove();
        }
        mTbtMsgMarkers.clear();
    }
}
