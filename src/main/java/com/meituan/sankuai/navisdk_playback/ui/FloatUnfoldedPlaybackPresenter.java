/*
 * Builds the expanded panel of a floating playback debug window and wires each control to the
 * ReplayPlayback singleton, the Navigator singleton, the map and the default SharedPreferences.
 * The constructor calls refreshView, which runs one setup method per section. Data comes in
 * through two listeners registered on ReplayPlayback. The task-load listener stores the loaded
 * TaskPlayback and refreshes the title and seek-bar range; the progress listener rewrites the
 * status text. The activity, NaviView and MTMap are looked up lazily and cached in fields until
 * unbindPlaybackControl clears them, and onDestroy removes the listeners. Each method and callback
 * body first passes its arguments to PatchProxy.isSupport and, when that is true, hands the call
 * to accessDispatch instead of running its own code.
 */
package com.meituan.sankuai.navisdk_playback.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.networklog.d;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.api.inside.adapter.NavigatorInternal;
import com.meituan.sankuai.navisdk.api.inside.interfaces.DefaultNavigateDebuggerListener;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebuggerListener;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigator;
import com.meituan.sankuai.navisdk.api.inside.model.GpsQualityStatus;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.StartNaviParams;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.playback.PlaybackConstants;
import com.meituan.sankuai.navisdk.playback.PlaybackStorage;
import com.meituan.sankuai.navisdk.playback.data.LocationPlayback;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk.playback.data.TbtMsgExtra;
import com.meituan.sankuai.navisdk.playback.data.VersionInfoPlayBack;
import com.meituan.sankuai.navisdk.playback.upload.PlaybackUploadUtils;
import com.meituan.sankuai.navisdk.playback.utils.TimeUtil;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.utils.DeviceInfoUtil;
import com.meituan.sankuai.navisdk.utils.GsonUtil;
import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.meituan.sankuai.navisdk_playback.Constants;
import com.meituan.sankuai.navisdk_playback.ITaskLoadListener;
import com.meituan.sankuai.navisdk_playback.R;
import com.meituan.sankuai.navisdk_playback.ReplayPlayback;
import com.meituan.sankuai.navisdk_playback.base.INaviPlaybackActivity;
import com.meituan.sankuai.navisdk_playback.base.TaskExportUtils;
import com.meituan.sankuai.navisdk_playback.data.PlaybackIntentManager;
import com.meituan.sankuai.navisdk_playback.select.LocalPlaybackTaskDialog;
import com.meituan.sankuai.navisdk_playback.select.OnlinePlaybackTaskDialog;
import com.meituan.sankuai.navisdk_playback.select.data.DeviceItem;
import com.meituan.sankuai.navisdk_ui.NaviView;
import com.meituan.sankuai.navisdk_ui.utils.BitmapUtils;
import com.meituan.sankuai.navisdk_ui.utils.PhoneUtils;
import com.meituan.sankuai.navisdk_ui.utils.ToastUtil;
import com.meituan.sankuai.navisdk_ui.utils.UiConstants;
import com.meituan.sankuai.navisdk_ui.utils.debugger.TestConfigDialog;
import com.sankuai.andytools.b;
import com.sankuai.andyutil.floating.BaseFloatingWindowController;
import com.sankuai.andyutil.viewutil.a;
import com.sankuai.common.utils.ag;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FloatUnfoldedPlaybackPresenter {
    /**
     * Read by the PatchProxy checks in the outer class's methods and lambdas. The anonymous
     * listener classes below declare their own static field with this name, which shadows this one
     * inside their bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FloatUnfoldedPlaybackPresenter";
    /**
     * Cached map and NaviView. getMTMap and getNavi fill them lazily, and unbindPlaybackControl
     * resets them to null so the next access looks them up again from the current activity.
     */
    public MTMap mtMap;
    public NaviView navView;
    /**
     * Created at the end of setupLocProgressControlBtn, filled by updatePlaybackInfo with
     * buildTitle's text, and set to null in onDestroy so later task loads skip it.
     */
    private TextView playbackInfoTV;
    /**
     * Always the application context, because the constructor unwraps the caller's context.
     * Activity launches below therefore add the new-task flag, and dialogs are given getActivity()
     * instead.
     */
    private Context mContext;

    /**
     * Supplied by the constructor and used by every setup method and by the transparency slider.
     */
    private a mViewHelper;

    /**
     * Overwritten by each getActivity() call, so it can hold a destroyed activity. The click
     * handlers read it only right after getActivity() has returned non-null.
     */
    @Nullable
    public Activity activity = null;

    /**
     * Task most recently delivered to taskLoadListener; null until a task loads. The GPS preview
     * seek bar, updatePlaybackInfo and setupTbtDebug all read it.
     */
    private TaskPlayback currentTaskPlayback;

    /**
     * A type missing from the map starts unchecked. The map lives as long as the presenter, so
     * switches rebuilt by a later refreshView show the last state the user chose.
     */
    private HashMap<String, Boolean> tbtShowSwitchMap = new HashMap<>(); // 缓存各TBT 类型的显示开关状态

    /**
     * Created in setupInfoUpdateView and written only by the progress listener; it stays null
     * until that section is built.
     */
    TextView playbackStatus;
    TextView playbackStatus2;
    /**
     * Holds the latest formatted progress line plus the upload error text built by the progress
     * listener.
     */
    volatile String playbackStatusInfo;

    /**
     * Registered with ReplayPlayback in setupInfoUpdateView and removed in onDestroy. The values
     * are read from the AtomicIntegers at the moment of the call.
     */
    private ReplayPlayback.IPlaybackProgress playbackProgress = new ReplayPlayback.IPlaybackProgress() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChanged(AtomicInteger total, AtomicInteger current, long ts) {
            Object[] objArr = {total, current, new Long(ts)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ceb1d6d3930dc586923c09fe17fa7c5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ceb1d6d3930dc586923c09fe17fa7c5");
            } else if (playbackStatus != null) {
                // Takes the upload error string from ReplayPlayback on every progress tick, so the
                // status always shows the latest error next to the position.
                String error = ReplayPlayback.getUniqueInstance().currentUploadErrorMsg();
                // Long errors are clipped so the status text stays short. A 600-character message
                // becomes its first 450 characters plus "...", which is 453 characters.
                if (error.length() > 450) {
                    error = error.substring(0, 450) + "...";
                }
                // Two-digit zero padding: with current 3 and total 12 the line reads "进度03/12"
                // followed by the Chinese-formatted time of ts, then a newline and the error text.
                playbackStatusInfo = String.format(Locale.CHINA, playbackStatusInfo = "进度%02d/%02d %s", Integer.valueOf(current.get()), Integer.valueOf(total.get()), TimeUtil.getChineseTime(new Date(ts))) + "\n" + error;
                // Reaching the last item, for example 12/12, adds a completion prefix line; any
                // other position shows the plain status.
                if (current.get() == total.get()) {
                    playbackStatus.setText("回溯已完成：\n" + playbackStatusInfo);
                } else {
                    playbackStatus.setText(playbackStatusInfo);
                }
            }
        }
    };
    /**
     * Holder returned for the GPS preview seek bar. updatePlaybackInfo sets its range through d(),
     * and the seek callback writes the previewed point's time through c(). onDestroy nulls it so
     * task loads stop touching it.
     */
    private a.c_2 seekBarViewHolder;
    /**
     * Single map marker for the previewed GPS point. It is created on the first preview, moved on
     * later ones, and removed in unbindPlaybackControl.
     */
    private Marker mCurrentTraceMarker = null;
    /**
     * Index of the last previewed GPS point, used by the "快进到GPS点" button. It starts at 0, so
     * pressing that button before any preview targets the first point.
     */
    private int locProgress = 0;
    /**
     * Kept so setupInfoUpdateView can remove the previous listener before adding a new one, and so
     * onDestroy can remove it from Navigator.
     */
    private INavigateDebuggerListener mNavigateDebuggerListener;

    /**
     * Called by ReplayPlayback when a task loads. It refreshes only the title and the seek range;
     * the TBT section is not rebuilt here, so its switches reflect the task known at the last
     * refreshView.
     */
    private ITaskLoadListener taskLoadListener = taskPlayback -> {
        Object[] objArr = {taskPlayback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f96a1110c85bc9444a01375f4b38ec7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f96a1110c85bc9444a01375f4b38ec7");
            return;
        }
        currentTaskPlayback = taskPlayback;
        updatePlaybackInfo();
    };

    /**
     * Keeps the helper, switches to the application context and builds the whole panel at once.
     * After construction all listeners are registered and every section exists.
     */
    public FloatUnfoldedPlaybackPresenter(@NotNull Context context, a viewHelper) {
        Object[] objArr = {context, viewHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ce219915b906dc5234e15bf15a580e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ce219915b906dc5234e15bf15a580e9");
            return;
        }
        mViewHelper = viewHelper;
        // The application context lives as long as the process, so this presenter does not keep
        // the caller's activity reachable through this field.
        mContext = context.getApplicationContext();
        refreshView();
    }

    /**
     * Shows buildTitle's text for the current task and sizes the preview seek bar by its GPS point
     * count. The count falls back to 1 when there is no task or no points. With 250 points the max
     * is 250, and position 250 is ignored by the seek callback because it fails the size check.
     */
    private void updatePlaybackInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1ea9d714fee62d35d0112d01a4499c57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1ea9d714fee62d35d0112d01a4499c57");
            return;
        }
        if (playbackInfoTV != null) {
            playbackInfoTV.setText(buildTitle(currentTaskPlayback));
        }
        if (seekBarViewHolder != null) {
            // A max of 1 instead of 0 when there is no data; any position is then rejected by the
            // seek callback's empty-list guard.
            int size = 1;
            if (!(currentTaskPlayback == null || currentTaskPlayback.locationPlaybacks == null || currentTaskPlayback.locationPlaybacks.isEmpty())) {
                size = currentTaskPlayback.locationPlaybacks.size();
            }
            seekBarViewHolder.d().setMax(size);
        }
    }

    /**
     * Returns an empty string when the task or its indexInfo is null. Otherwise it returns four
     * lines: start time with total duration, uuid, system, and the GPS point count with the navi
     * type name. A null point list counts as 0, giving "0个GPS".
     */
    public String buildTitle(TaskPlayback taskPlayback) {
        Object[] objArr = {taskPlayback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce7e49b23ce894ee36a38b59b0aa9aef", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce7e49b23ce894ee36a38b59b0aa9aef");
        } else if (taskPlayback == null || taskPlayback.indexInfo == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(TimeUtil.getChineseTime(taskPlayback.indexInfo.startNaviPlayback));
            sb.append(", 耗时 ");
            sb.append(TimeUtil.getTaskTotalTime(taskPlayback.indexInfo.startNaviPlayback, taskPlayback.indexInfo.stopNaviPlayback));
            sb.append("\n");
            sb.append("uuid:");
            sb.append(taskPlayback.indexInfo.uuid);
            sb.append("\n");
            sb.append("system:");
            sb.append(taskPlayback.indexInfo.system);
            sb.append("\n");
            sb.append(taskPlayback.locationPlaybacks != null ? taskPlayback.locationPlaybacks.size() : 0);
            sb.append("个GPS");
            sb.append(", ");
            sb.append(PlaybackConstants.NaviTypeToStr(taskPlayback.indexInfo.naviType));
            return sb.toString();
        }
    }

    /**
     * Rebuilds the panel in a fixed order. Constants.updatePref runs first because the switches
     * below take their initial checked state from Constants flags. setupLocProgressControlBtn
     * creates seekBarViewHolder and playbackInfoTV, and setupProgressControlBtn registers the
     * progress listener.
     */
    public void refreshView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39105eeae7c6e71da80eb8896fcaf968", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39105eeae7c6e71da80eb8896fcaf968");
            return;
        }
        Constants.updatePref(mContext);
        mViewHelper.a();
        registerPlaybackListener();
        setupTaskControlBtn();
        setupLocProgressControlBtn();
        setupViewBindBtn();
        setupTbtDebug();
        setupOtherToolsBtn();
        setupTestBtn();
        setupProgressControlBtn();
        // Runs last because playbackInfoTV and seekBarViewHolder only exist once
        // setupLocProgressControlBtn has run. It also fills them for a task that loaded before
        // this rebuild.
        updatePlaybackInfo();
    }

    /**
     * Subscribes taskLoadListener so later task loads update currentTaskPlayback. onDestroy
     * unregisters the same instance.
     */
    private void registerPlaybackListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59a657a9859adfc2e813d2161a83e657", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59a657a9859adfc2e813d2161a83e657");
        } else {
            ReplayPlayback.getUniqueInstance().registerTaskLoadListener(taskLoadListener);
        }
    }

    /**
     * Task-selection buttons. Both fold the floating window first, then open a task dialog only
     * when a live activity is available.
     */
    private void setupTaskControlBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3088d15f1cf6bf44dc2e305a62e34a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3088d15f1cf6bf44dc2e305a62e34a3");
            return;
        }
        mViewHelper.a(mViewHelper.b(), mContext != null ? mContext.getPackageName() : "", 10.0f);
        FlexboxLayout layout = mViewHelper.a("任务管理", true, false, true);
        mViewHelper.a(layout, "本地回溯任务列表", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "029fac58a69ea0307ec622560f2319d8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "029fac58a69ea0307ec622560f2319d8");
                return;
            }
            // Folding happens before the activity check, so the window folds even when no dialog
            // can be shown.
            FloatingWindowController.getIns().foldNow();
            if (getActivity() != null) {
                LocalPlaybackTaskDialog.showLocalPlaybackList(activity);
            }
        });
        mViewHelper.a(layout, "在线收藏回溯", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "59536871f57b416eb910cb457aeb05f5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "59536871f57b416eb910cb457aeb05f5");
                return;
            }
            FloatingWindowController.getIns().foldNow();
            // mContext is checked because checkInit reads it. checkInit then makes sure NaviInit
            // and PlaybackStorage have a context before the online list is shown.
            if (getActivity() != null && mContext != null) {
                checkInit();
                OnlinePlaybackTaskDialog.showOnlineCollectTaskList(activity);
            }
        });
    }

    /**
     * GPS fast-forward section: a pause/resume switch, a jump to the previewed point, an auto-zoom
     * switch, a second status line, the preview seek bar and the task title text.
     */
    private void setupLocProgressControlBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "12627f389d189f6ba74dbb569c02f456", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "12627f389d189f6ba74dbb569c02f456");
            return;
        }
        FlexboxLayout layout = mViewHelper.a("GPS快进");
        // Starts unchecked. Checking it pauses the replay and unchecking resumes it; the switch
        // does not read the replay's actual state.
        mViewHelper.a(layout, "继续", "暂停", false, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "542ed9610db1803ce54f749ff9ff784d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "542ed9610db1803ce54f749ff9ff784d");
                return;
            }
            if (z) {
                ReplayPlayback.getUniqueInstance().pause();
            } else {
                ReplayPlayback.getUniqueInstance().resume();
            }
        });
        // Jumps to the index remembered by the preview seek bar. The press does nothing while
        // ReplayPlayback has no PlaybackIntentManager.
        mViewHelper.a(layout, "快进到GPS点", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "941e437660d8e8bfd62cf13a5bdcd9ae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "941e437660d8e8bfd62cf13a5bdcd9ae");
            } else if (ReplayPlayback.getUniqueInstance().getPlaybackIntentManager() != null) {
                ReplayPlayback.getUniqueInstance().getPlaybackIntentManager().fastForwardToLoc(locProgress);
            }
        });
        // Updates the in-memory flag read by the seek callback and persists it under
        // is_fast_seek_auto_zoom.
        mViewHelper.a(layout, "快进自动视角", "快进不动", Constants.isFastSeekAutoZoom, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "d33ea006838bfe7cb6177f37e69306b2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "d33ea006838bfe7cb6177f37e69306b2");
                return;
            }
            Constants.isFastSeekAutoZoom = z;
            storePref("is_fast_seek_auto_zoom", z);
        });
        // Color -16777216 is opaque black (0xFF000000).
        playbackStatus2 = new TextView(mContext);
        playbackStatus2.setTextColor(-16777216);
        layout.addView(playbackStatus2);
        // Layout params are read after addView because the parent assigns default params when the
        // view is added. Width -1 is MATCH_PARENT, so the text takes a full row of the flex
        // layout.
        ViewGroup.LayoutParams layoutParams = playbackStatus2.getLayoutParams();
        layoutParams.width = -1;
        playbackStatus2.setLayoutParams(layoutParams);
        // Preview callback. It moves the trace marker to the chosen point, shows its time,
        // remembers the index, and can fit the camera around the stretch between the replay
        // position and that point.
        seekBarViewHolder = mViewHelper.a(layout, "预览GPS", 0, 1, 1, 0, new a.d() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(@Nullable SeekBar seekBar, int i, boolean z) {
                Object[] objArr = {seekBar, new Integer(i), new Byte(z ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25a230afcf7195447e178dd38bf23381", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25a230afcf7195447e178dd38bf23381");
                } else if (currentTaskPlayback == null || currentTaskPlayback.locationPlaybacks == null || currentTaskPlayback.locationPlaybacks.isEmpty() || currentTaskPlayback.locationPlaybacks.size() <= i) {
                } else {
                    LocationPlayback locationPlayback = currentTaskPlayback.locationPlaybacks.get(i);
                    // Stored before the map work so the fast-forward button uses this point even
                    // if the marker update fails.
                    locProgress = i;
                    seekBarViewHolder.c().setText(TimeUtil.getChineseTime(locationPlayback.time));
                    updateTracePreview(locationPlayback);
                    // first is treated as the replay's current point index; it is compared with
                    // the seek index and used as the start of the bounds.
                    Pair<Long, Long> progress = ReplayPlayback.getUniqueInstance().progress();
                    if (Constants.isFastSeekAutoZoom) {
                        // Camera fitting runs only when previewing ahead of the replay. With the
                        // replay at index 100 and the preview at 160, points 100 to 159 are
                        // bounded and the camera fits them with 20 dp padding on each side.
                        // Previewing at or behind the replay leaves the camera alone.
                        if (i > progress.first.longValue()) {
                            LatLngBounds fromLatLngs = FloatUnfoldedPlaybackPresenter.fromLatLngs(currentTaskPlayback.locationPlaybacks, Math.toIntExact(progress.first.longValue()), i);
                            if (fromLatLngs != null) {
                                int dp2px = PhoneUtils.dp2px(20.0f);
                                MTMap map = getMTMap();
                                if (map != null) {
                                    map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(fromLatLngs, dp2px, dp2px, dp2px, dp2px));
                                }
                            }
                        }
                    }
                }
            }
        });
        playbackInfoTV = mViewHelper.a(mViewHelper.b(), "");
    }

    /**
     * Returns the lat/lng box of the points in the half-open range [start, end), skipping null
     * entries. It returns null for an empty list, end beyond the size, start after end, or a
     * negative start. For points (30,120), (31,121) and (29,119) with start 0 and end 3, the box
     * runs from (29,119) to (31,121).
     */
    public static LatLngBounds fromLatLngs(List<LocationPlayback> list, int start, int end) {
        Object[] objArr = {list, new Integer(start), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a3e328b06ab9120ab9f2b588c4d5b2ba", 4611686018427387904L)) {
            return (LatLngBounds) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a3e328b06ab9120ab9f2b588c4d5b2ba");
        } else if (ListUtils.isEmpty(list)) {
            return null;
        } else {
            int size = list.size();
            if (size < end || start > end || start < 0) {
                return null;
            }
            // Each bound starts at the opposite extreme, so the first point read sets both its min
            // and max. The seek callback calls this only with end greater than start, so at least
            // one index is visited.
            double minLng = 180.0d;
            double maxLng = -180.0d;
            double minLat = 90.0d;
            double maxLat = -90.0d;
            while (start < list.size() && start < end) {
                LocationPlayback locationPlayback = list.get(start);
                if (locationPlayback != null) {
                    double lat = locationPlayback.latitude;
                    double lng = locationPlayback.longitude;
                    minLat = Math.min(minLat, lat);
                    minLng = Math.min(minLng, lng);
                    maxLat = Math.max(maxLat, lat);
                    maxLng = Math.max(maxLng, lng);
                }
                start++;
            }
            return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        }
    }

    /**
     * Shows the previewed point on the map. The marker is built on first use and only repositioned
     * later. Nothing happens while no map is reachable, and exceptions are caught so a map failure
     * does not break the seek callback.
     */
    private void updateTracePreview(LocationPlayback location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e831f6cd4b891c9dd93cced4cddaeda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e831f6cd4b891c9dd93cced4cddaeda");
            return;
        }
        try {
            if (getMTMap() != null) {
                if (mCurrentTraceMarker == null) {
                    // The marker is created at the target position, so the method returns without
                    // a separate move. Its z-index is the vehicle layer's index plus 60000, which
                    // places it above items at the vehicle index. The anchor (0.5, 0.87) puts a
                    // point near the bottom centre of the icon on the location.
                    mCurrentTraceMarker = getMTMap().addMarker(new MarkerOptions().position(location.getLatLng()).anchor(0.5f, 0.87f).icon(BitmapUtils.createPoiMarkerBitmap(mContext, R.drawable.mtnv_plan_way_point, "迹", 12.0f)).zIndex(UiConstants.MarkerIndex.VEHICLE_Z_INDEX + 60000).useSharedLayer(false).infoWindowEnable(false).setFlat(true));
                    return;
                }
                mCurrentTraceMarker.setPosition(location.getLatLng());
            }
        } catch (Exception e) {
            b.a(TAG, "updateTracePreview() called with: loc = [" + location + "]", e);
        }
    }

    /**
     * Returns the cached view if set. Otherwise it searches the current activity and caches the
     * result. A miss stores null, so the next call searches again rather than remembering the
     * failure.
     */
    @Nullable
    private NaviView getNavi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2169f51869e818d49cf460408203952", 4611686018427387904L)) {
            return (NaviView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2169f51869e818d49cf460408203952");
        }
        NaviView naviView = this.navView;
        if (naviView != null) {
            return naviView;
        }
        Activity activity2 = getActivity();
        if (activity2 != null) {
            this.navView = FloatPlaybackUIBinder.findNaviView(activity2);
        } else {
            this.navView = null;
        }
        return this.navView;
    }

    /**
     * Same lazy pattern as getNavi, one level down: the map comes from the NaviView's map view. It
     * returns null while no NaviView can be found and retries on the next call.
     */
    private MTMap getMTMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26abea223401465574724c5949ff7d45", 4611686018427387904L)) {
            return (MTMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26abea223401465574724c5949ff7d45");
        } else if (mtMap != null) {
            return mtMap;
        } else {
            if (getNavi() != null) {
                this.mtMap = getNavi().getMapView().getMap();
            } else {
                this.mtMap = null;
            }
            return mtMap;
        }
    }

    /**
     * View-binding section. Most switches follow one pattern: set a Constants flag, persist it
     * under a preference key, then apply visibility to the matching markers ReplayPlayback already
     * holds. The returned layout is not used by refreshView.
     */
    private FlexboxLayout setupViewBindBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e57a83b1ec0a149882636aca0a11254", 4611686018427387904L)) {
            return (FlexboxLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e57a83b1ec0a149882636aca0a11254");
        }
        FlexboxLayout layout = mViewHelper.a("回溯视图管理", false);
        // Opens a separate playback page through a view intent. startActivity throws
        // ActivityNotFoundException when nothing handles the URI, and that case is caught here.
        mViewHelper.a(layout, "启动自研回溯页面", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "269d3790a9c0f393c9fd48d70b4c2b73", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "269d3790a9c0f393c9fd48d70b4c2b73");
            } else if (mContext != null) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mapdemo://www.mapapp.example/navisdkplayback"));
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a start from the application
                    // context needs.
                    intent.addFlags(268435456);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    b.a(FloatUnfoldedPlaybackPresenter.TAG, "启动自研回溯页面; 如果没有集成 mtnavi-playback module，则无法调起", e);
                }
            }
        });
        // Bind and unbind pass null to FloatPlaybackUIBinder; these two lambdas take no presenter
        // state.
        mViewHelper.a(layout, "绑定地图", callback -> {
            if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "0e40b9b17e1afa0ef6e4bfbb174bd476", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "0e40b9b17e1afa0ef6e4bfbb174bd476");
            } else {
                FloatPlaybackUIBinder.bindPlaybackControl(null);
            }
        });
        mViewHelper.a(layout, "地图解绑", callback -> {
            if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "7467580b11c8809f81f041638af7f160", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "7467580b11c8809f81f041638af7f160");
            } else {
                FloatPlaybackUIBinder.unbindPlaybackControl(null);
            }
        });
        // Applied once while building, so Navigator matches the stored QCS flag even if the switch
        // is never touched.
        setIsOpenSDK(Constants.isQCSMode);
        // Persists the choice under is_qcs_mode and pushes it to Navigator through setIsOpenSDK.
        mViewHelper.a(layout, "打车配置", "天行健配置", Constants.isQCSMode, new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "b419da351566cd3eaa0251768b6bfdc4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "b419da351566cd3eaa0251768b6bfdc4");
                    return;
                }
                storePref("is_qcs_mode", z);
                setIsOpenSDK(z);
            }
        });
        // The polyline is null until ReplayPlayback has one; the flag is still stored.
        mViewHelper.a(layout, "轨迹线显示", "轨迹线关闭", Constants.isPolylineVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "4414c50b0d4396ce2f5e848ab8a4e999", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "4414c50b0d4396ce2f5e848ab8a4e999");
                return;
            }
            Constants.isPolylineVisible = z;
            storePref("polyline_visible", Constants.isPolylineVisible);
            if (ReplayPlayback.getUniqueInstance().getPolyline() != null) {
                ReplayPlayback.getUniqueInstance().getPolyline().setVisible(Constants.isPolylineVisible);
            }
        });
        // Hides or shows every TTS marker ReplayPlayback currently holds; markers created later
        // are not touched here.
        mViewHelper.a(layout, "TTS显示", "TTS关闭", Constants.isTTSVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "6c1efbec84ab3054c59f987b4ff47a77", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "6c1efbec84ab3054c59f987b4ff47a77");
                return;
            }
            Constants.isTTSVisible = z;
            storePref("tts_visible", Constants.isTTSVisible);
            if (ReplayPlayback.getUniqueInstance().getTTSMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getTTSMarkerList()) {
                    marker.setVisible(Constants.isTTSVisible);
                }
            }
        });
        // Unlike most switches, an empty list leads to drawing the navi-path markers through
        // drawNaviPathMarker rather than toggling any.
        mViewHelper.a(layout, "算路显示", "算路关闭", Constants.isNaviPathVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "b645c383e0d18da1a87c33cf3d072e6c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "b645c383e0d18da1a87c33cf3d072e6c");
                return;
            }
            Constants.isNaviPathVisible = z;
            storePref("is_play_navi_path_visible", Constants.isNaviPathVisible);
            if (ReplayPlayback.getUniqueInstance().getNaviPathMarkerList().size() > 0) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getNaviPathMarkerList()) {
                    marker.setVisible(Constants.isNaviPathVisible);
                }
                return;
            }
            ReplayPlayback.getUniqueInstance().drawNaviPathMarker(mContext);
        });
        // Same flag, persist and apply pattern for road-condition markers, under
        // road_condition_visible.
        mViewHelper.a(layout, "路况显示", "路况关闭", Constants.isRoadConditionVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "e9d0e09dcc11184cbd45b461358f2b21", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "e9d0e09dcc11184cbd45b461358f2b21");
                return;
            }
            Constants.isRoadConditionVisible = z;
            storePref("road_condition_visible", Constants.isRoadConditionVisible);
            if (ReplayPlayback.getUniqueInstance().getRoadConditionMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getRoadConditionMarkerList()) {
                    marker.setVisible(Constants.isRoadConditionVisible);
                }
            }
        });
        // Same pattern for RLink markers, persisted under rlink_visible.
        mViewHelper.a(layout, "RLink显示", "RLink关闭", Constants.isRLinkVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "3f61e3c2e4417508fc57914cf9e3c3df", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "3f61e3c2e4417508fc57914cf9e3c3df");
                return;
            }
            Constants.isRLinkVisible = z;
            storePref("rlink_visible", Constants.isRLinkVisible);
            if (ReplayPlayback.getUniqueInstance().getrLinkMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getrLinkMarkerList()) {
                    marker.setVisible(Constants.isRLinkVisible);
                }
            }
        });
        // Same pattern for overview markers, persisted under overview_visible.
        mViewHelper.a(layout, "全览显示", "全览关闭", Constants.isOverViewVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "4baced94273d03031b1a8365c0f62008", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "4baced94273d03031b1a8365c0f62008");
                return;
            }
            Constants.isOverViewVisible = z;
            storePref("overview_visible", Constants.isOverViewVisible);
            if (ReplayPlayback.getUniqueInstance().getOverviewMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getOverviewMarkerList()) {
                    marker.setVisible(Constants.isOverViewVisible);
                }
            }
        });
        // Same pattern for issue markers, persisted under issue_visible.
        mViewHelper.a(layout, "问题显示", "问题关闭", Constants.isIssueVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "d4bf436a945b19c6cfdf874ba432e0f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "d4bf436a945b19c6cfdf874ba432e0f8");
                return;
            }
            Constants.isIssueVisible = z;
            storePref("issue_visible", Constants.isIssueVisible);
            if (ReplayPlayback.getUniqueInstance().getIssueMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getIssueMarkerList()) {
                    marker.setVisible(Constants.isIssueVisible);
                }
            }
        });
        // Same pattern for the markers of manually triggered voice playback, persisted under
        // is_play_navi_manual_visible.
        mViewHelper.a(layout, "点击语音播报显示", "点击语音播报关闭", Constants.isPlayNaviManualVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "cb30829a77ad87c98c5aaa00fe09f09b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "cb30829a77ad87c98c5aaa00fe09f09b");
                return;
            }
            Constants.isPlayNaviManualVisible = z;
            storePref("is_play_navi_manual_visible", Constants.isPlayNaviManualVisible);
            if (ReplayPlayback.getUniqueInstance().getPlayNaviManualMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getPlayNaviManualMarkerList()) {
                    marker.setVisible(Constants.isPlayNaviManualVisible);
                }
            }
        });
        // Like the navi-path switch, an empty list leads to drawing waypoint markers through
        // drawWayPointMarker instead of toggling.
        mViewHelper.a(layout, "途经点事件显示", "途经点事件关闭", Constants.isWayPointVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "7508358a45aacba23770088e83493e01", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "7508358a45aacba23770088e83493e01");
                return;
            }
            Constants.isWayPointVisible = z;
            storePref("is_play_navi_waypoint_visible", Constants.isWayPointVisible);
            if (ReplayPlayback.getUniqueInstance().getWayPointMarkerList().size() > 0) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getWayPointMarkerList()) {
                    marker.setVisible(Constants.isWayPointVisible);
                }
                return;
            }
            ReplayPlayback.getUniqueInstance().drawWayPointMarker(mContext);
        });
        // Same pattern for parallel-road markers, persisted under parallel_visible.
        mViewHelper.a(layout, "平行路显示", "平行路关闭", Constants.isParallelVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "462865101ce1596910085234ebba19c7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "462865101ce1596910085234ebba19c7");
                return;
            }
            Constants.isParallelVisible = z;
            storePref("parallel_visible", Constants.isParallelVisible);
            if (ReplayPlayback.getUniqueInstance().getParallelMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getParallelMarkerList()) {
                    marker.setVisible(Constants.isParallelVisible);
                }
            }
        });
        // Same pattern for alternative-route markers, persisted under multi_path_visible.
        mViewHelper.a(layout, "多备选路线显示", "多备选路线关闭", Constants.isMultiPathVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "41af89d0dbf337afc41691604e622190", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "41af89d0dbf337afc41691604e622190");
                return;
            }
            Constants.isMultiPathVisible = z;
            storePref("multi_path_visible", Constants.isMultiPathVisible);
            if (ReplayPlayback.getUniqueInstance().getMultiPathMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getMultiPathMarkerList()) {
                    marker.setVisible(Constants.isMultiPathVisible);
                }
            }
        });
        // Only changes visibility of ReplayPlayback's dark-mode markers and stores
        // dark_mode_visible; the map style itself is not touched here.
        mViewHelper.a(layout, "夜间模式打开", "夜间模式关闭", Constants.isDarkModeVisible, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "65180966c264ee87798056969dbb352e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "65180966c264ee87798056969dbb352e");
                return;
            }
            Constants.isDarkModeVisible = z;
            storePref("dark_mode_visible", Constants.isDarkModeVisible);
            if (ReplayPlayback.getUniqueInstance().getDarkModeMarkerList() != null) {
                for (Marker marker : ReplayPlayback.getUniqueInstance().getDarkModeMarkerList()) {
                    marker.setVisible(Constants.isDarkModeVisible);
                }
            }
        });
        // Alpha is progress divided by the bar's max. If the max is 100, progress 90 gives alpha
        // 0.9. The value is not persisted.
        mViewHelper.a(layout, "透明度", 10, 100, 10, 90, (seekBar, progress, fromUser) -> {
            Object[] objArr1 = {seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "3bee4b20e9393ad1ac8ac9cc5e456b06", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "3bee4b20e9393ad1ac8ac9cc5e456b06");
            } else {
                mViewHelper.b().setAlpha((((float) progress) * 1.0f) / ((float) seekBar.getMax()));
            }
        });
        return layout;
    }

    /**
     * Builds one show/hide switch per distinct TBT message type of the task known at refreshView
     * time. Without a task or extra TBT messages, the section header stays empty.
     */
    private FlexboxLayout setupTbtDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb9111c25f7a91c5a49b5f8201a34428", 4611686018427387904L)) {
            return (FlexboxLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb9111c25f7a91c5a49b5f8201a34428");
        }
        FlexboxLayout layout = mViewHelper.a("TBT MSG", false);
        if (!(currentTaskPlayback == null || currentTaskPlayback.extraMsg == null || currentTaskPlayback.extraMsg.extraTBTMsg == null || currentTaskPlayback.extraMsg.extraTBTMsg.size() <= 0)) {
            // TreeSet drops duplicates and sorts by natural string order, so types "B", "A", "B"
            // give two switches: A, then B.
            TreeSet treeSet = new TreeSet();
            for (TbtMsgExtra tbtMsgExtra : currentTaskPlayback.extraMsg.extraTBTMsg) {
                treeSet.add(tbtMsgExtra.type);
            }
            Iterator it = treeSet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // Map.getOrDefault exists only from API 24, so older devices get the header
                // without switches.
                if (Build.VERSION.SDK_INT >= 24) {
                    mViewHelper.a(layout, str + " 显示", str + " 关闭", ((Boolean) tbtShowSwitchMap.getOrDefault(str, false)).booleanValue(), (compoundButton, z) -> {
                        Object[] objArr1 = {str, compoundButton, new Byte(z ? (byte) 1 : 0)};
                        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "1bab59d2c9b018fa54145edf557429f3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "1bab59d2c9b018fa54145edf557429f3");
                            return;
                        }
                        // Stores the choice for later rebuilds, then changes only markers whose
                        // tag is a TbtMsgExtra of this same type.
                        tbtShowSwitchMap.put(str, z);
                        if (ReplayPlayback.getUniqueInstance().getTbtMsgMarkerList() != null) {
                            for (Marker marker : ReplayPlayback.getUniqueInstance().getTbtMsgMarkerList()) {
                                if (marker.getTag() instanceof TbtMsgExtra) {
                                    if (TextUtils.equals(((TbtMsgExtra) marker.getTag()).type, str)) {
                                        marker.setVisible(z);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        return layout;
    }

    /**
     * Pushes the open-SDK flag into Navigator's CommonDataEditor. It only acts when the Navigator
     * instance is a NavigatorInternal and a CallManager is obtained.
     */
    private void setIsOpenSDK(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc9f87ba47f1e25a9181ba67ed0345dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc9f87ba47f1e25a9181ba67ed0345dd");
            return;
        }
        try {
            Navigator navigator = Navigator.getInstance();
            if (navigator instanceof NavigatorInternal) {
                // The object returned for the name mCallManager is cast to CallManager. A failed
                // cast or a failure inside the call is caught below, and the flag is then not
                // applied.
                CallManager manager = (CallManager) ag.a(navigator, "mCallManager");
                if (manager != null) {
                    ((CommonData.CommonDataEditor) manager.get(CommonData.CommonDataEditor.class)).setOpenSDK(z);
                }
            }
        } catch (Exception e) {
            b.a(TAG, "setIsOpenSDK() called with: isChecked = [" + z + "]", e);
        }
    }

    /**
     * Tool export buttons. They pass ReplayPlayback's current task, which can differ from this
     * presenter's currentTaskPlayback field and can be null.
     */
    private void setupOtherToolsBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7a0e13d543d13efef4be7e073cca06a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7a0e13d543d13efef4be7e073cca06a");
            return;
        }
        FlexboxLayout layout = mViewHelper.a("工具联动", false);
        mViewHelper.a(layout, "导出到回溯文件PostV2", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "74b62d32308ced6b17170cd0a625ab5f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "74b62d32308ced6b17170cd0a625ab5f");
                return;
            }
            TaskExportUtils.saveToPostV2(ReplayPlayback.getUniqueInstance().getCurrentTaskPlayback());
        });
        mViewHelper.a(layout, "导出到评测工具", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "b3fb5b489b607512ea7ab670625c1f10", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "b3fb5b489b607512ea7ab670625c1f10");
                return;
            }
            TaskExportUtils.saveToMapPlay(ReplayPlayback.getUniqueInstance().getCurrentTaskPlayback());
        });
        // Copies the device UUID, records three diagnostic strings, and shows the UUID as the
        // button's text. copyUUIDToClipboard returns null only when mContext is null.
        mViewHelper.a(layout, "获取UUID", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "d92011cb1a821a6eef543a364740a1d3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "d92011cb1a821a6eef543a364740a1d3");
                return;
            }
            String copyUUIDToClipboard = copyUUIDToClipboard();
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) ("⚠️ Logan.isEnableIncrementalUpload() = " + d.h()));
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) ("⚠️ VersionInfoPlayBack " + GsonUtil.toJson(new VersionInfoPlayBack())));
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) ("⚠️ UUID " + copyUUIDToClipboard));
            ((TextView) view).setText(copyUUIDToClipboard);
        });
        // Exports the current replay task through TaskExportUtils.saveToGpsMock.
        mViewHelper.a(layout, "导出到位置助手-文件", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "a2fa542c72d3d4e3e0c9bfe62c7b21fb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "a2fa542c72d3d4e3e0c9bfe62c7b21fb");
                return;
            }
            TaskExportUtils.saveToGpsMock(ReplayPlayback.getUniqueInstance().getCurrentTaskPlayback());
        });
        // Folds the window, then opens the root-directory dialog for the current activity.
        mViewHelper.a(layout, "本地回溯", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fa8f244684647f5a1330d0e9a76f1005", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fa8f244684647f5a1330d0e9a76f1005");
                    return;
                }
                FloatingWindowController.getIns().foldNow();
                OnlinePlaybackTaskDialog.showRootPathDirDialog(getActivity());
            }
        });
    }

    /**
     * Time-control section. setupInfoUpdateView runs first so the status line and GPS quality text
     * come first in this layout.
     */
    private void setupProgressControlBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e5c7f0691fc4565d0665a235c7a64772", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e5c7f0691fc4565d0665a235c7a64772");
            return;
        }
        FlexboxLayout layout = mViewHelper.a("时间进度控制", false);
        setupInfoUpdateView(layout);
        // Stored in Constants and persisted under isFastMode.
        mViewHelper.a(layout, "快速模式", "正常模式", Constants.isFastMode, (compoundButton, z) -> {
            Object[] objArr1 = {compoundButton, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "d90bf06b90bfbf10921c7233a9c1d83c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "d90bf06b90bfbf10921c7233a9c1d83c");
                return;
            }
            Constants.isFastMode = z;
            storePref("isFastMode", Constants.isFastMode);
        });
        // Reports "任务未初始化" when ReplayPlayback has no PlaybackIntentManager, unlike the
        // fast-forward buttons, which stay silent.
        mViewHelper.a(layout, "快速Issue", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "ee14145b2907b429db45a23f790e7084", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "ee14145b2907b429db45a23f790e7084");
                return;
            }
            PlaybackIntentManager playbackIntentManager = ReplayPlayback.getUniqueInstance().getPlaybackIntentManager();
            if (playbackIntentManager != null) {
                playbackIntentManager.quickSeekIssue();
            } else {
                ToastUtil.toast("任务未初始化");
            }
        });
        // Fixed steps are given in milliseconds: 5000 is 5 s, up to 60000 for 60 s.
        mViewHelper.a(layout, "快进5s", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "a8cf74f4f7ecc370c26a102a49952419", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "a8cf74f4f7ecc370c26a102a49952419");
            } else if (ReplayPlayback.getUniqueInstance().getPlaybackIntentManager() != null) {
                ReplayPlayback.getUniqueInstance().getPlaybackIntentManager().fastForward(5000);
            }
        });
        mViewHelper.a(layout, "快进15s", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "e13decfc44c3c1d58e380e2c35a547ec", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "e13decfc44c3c1d58e380e2c35a547ec");
            } else if (ReplayPlayback.getUniqueInstance().getPlaybackIntentManager() != null) {
                ReplayPlayback.getUniqueInstance().getPlaybackIntentManager().fastForward(15000);
            }
        });
        mViewHelper.a(layout, "快进30s", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "b1a0cc3da9e79100d87a0378832e9180", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "b1a0cc3da9e79100d87a0378832e9180");
            } else if (ReplayPlayback.getUniqueInstance().getPlaybackIntentManager() != null) {
                ReplayPlayback.getUniqueInstance().getPlaybackIntentManager().fastForward(30000);
            }
        });
        mViewHelper.a(layout, "快进60s", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "25ad431f70b34da1a3110c66b6a3ce37", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "25ad431f70b34da1a3110c66b6a3ce37");
            } else if (ReplayPlayback.getUniqueInstance().getPlaybackIntentManager() != null) {
                ReplayPlayback.getUniqueInstance().getPlaybackIntentManager().fastForward(60000);
            }
        });
        // Fetched once while building and captured by the custom-forward lambda.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Uses the value set by the seconds slider. The value is saved under FastForwardMS only
        // when this button is pressed; commit writes synchronously, unlike storePref's apply.
        Button customForwardButton = mViewHelper.a(layout, "自定义快进", view -> {
            Object[] objArr1 = {defaultSharedPreferences, view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "38488e6e072605f884313e2e4df9e49e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "38488e6e072605f884313e2e4df9e49e");
            } else if (ReplayPlayback.getUniqueInstance().getPlaybackIntentManager() != null) {
                ReplayPlayback.getUniqueInstance().getPlaybackIntentManager().fastForward(Constants.sFastForward);
                defaultSharedPreferences.edit().putInt("FastForwardMS", Constants.sFastForward).commit();
            }
        });
        // Slider values are seconds. The initial position is Constants.sFastForward / 1000, so
        // 30000 ms starts at 30.
        mViewHelper.a(layout, "快进秒数", 5, 600, 10, Constants.sFastForward / 1000, (seekBar, fastForward, fromUser) -> {
            Object[] objArr1 = {customForwardButton, seekBar, new Integer(fastForward), new Byte(fromUser ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "6f993866966d5c80e313e6008baaf2ad", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "6f993866966d5c80e313e6008baaf2ad");
                return;
            }
            // Converts seconds to milliseconds and relabels the button. A value of 125 stores
            // 125000 and shows "快进2分5秒".
            Constants.sFastForward = fastForward * 1000;
            customForwardButton.setText("快进" + (fastForward / 60) + "分" + (fastForward % 60) + "秒");
        });
    }

    /**
     * Test section: route switch, launches of other pages, storage mode, debug dialog, play/stop,
     * device task list, crash test and upload flags.
     */
    private void setupTestBtn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ce97d2aead369b681793179f138dc8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ce97d2aead369b681793179f138dc8c");
            return;
        }
        FlexboxLayout layout = mViewHelper.a("测试按钮", false);
        // The initial state comes from Navigator, not from preferences, so the switch reflects the
        // live setting each time it is built.
        mViewHelper.a(layout, "备选路线业务开关", Boolean.valueOf(Navigator.getInstance().isMultipleRouteEnable()), new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                Object[] objArr = {compoundButton, new Byte(z ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bfbd8dc32bf992e2f48feea093ca917", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bfbd8dc32bf992e2f48feea093ca917");
                } else {
                    Navigator.getInstance().setMultipleRouteEnable(z);
                }
            }
        });
        // Sends an implicit intent by action and default category from the application context,
        // with the new-task flag.
        mViewHelper.a(layout, "存储测试", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "2c91b0b7317c043487c0b175c6385775", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "2c91b0b7317c043487c0b175c6385775");
            } else if (mContext != null) {
                Intent intent = new Intent();
                intent.setAction("com.meituan.sankuai.navidemo.storageTest");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(268435456);
                mContext.startActivity(intent);
            }
        });
        // Sets up navigation through FloatPlaybackUIBinder.naviInit, then starts a navigation page
        // limited to this app's package by setPackage. The extra START_NAVI_PARAMS carries
        // StartNaviParams with naviType 2 as JSON, which is also written to Log.e.
        mViewHelper.a(layout, "自研导航页面", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "07180dee0148a2ab0a9f3a2a36356283", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "07180dee0148a2ab0a9f3a2a36356283");
            } else if (mContext != null) {
                try {
                    FloatPlaybackUIBinder.naviInit(mContext.getApplicationContext());
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("imapapp://www.mapapp.example/mapchannel/navi/navigation"));
                    intent.addFlags(268435456);
                    intent.setPackage(mContext.getPackageName());
                    StartNaviParams startNaviParams = new StartNaviParams();
                    startNaviParams.setNaviType(2);
                    String gsonString = startNaviParams.toGsonString();
                    Log.e("naviParamsJson", gsonString);
                    intent.putExtra("START_NAVI_PARAMS", gsonString);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    b.a(FloatUnfoldedPlaybackPresenter.TAG, "自研导航页面 called 如果没有集成 mtnavi-app module，则无法调起", e);
                }
            }
        });
        // Looks up the NaviView in the current activity, records both lookups, and calls
        // unLockCar(-1) when a view is found.
        mViewHelper.a(layout, "导航视图测试", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "fd475a60462c5eb9bd0b92f959220a9a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "fd475a60462c5eb9bd0b92f959220a9a");
                return;
            }
            Activity activity2 = getActivity();
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) ("onClick() called with: activity = [" + activity2 + "]"));
            NaviView findNaviView = FloatPlaybackUIBinder.findNaviView(activity2);
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) ("onClick() called with: nav = [" + findNaviView + "]"));
            if (findNaviView != null) {
                findNaviView.unLockCar(-1);
            }
        });
        // Two-step behaviour: with a task loaded, a press only stops the replay. With none, and if
        // the current activity is an INaviPlaybackActivity, it finishes that activity and
        // relaunches the playback page from the application context.
        mViewHelper.a(layout, "重启Native回溯页面", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "69ba316ce7b4d801c05326ba458e312a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "69ba316ce7b4d801c05326ba458e312a");
                return;
            }
            FloatingWindowController.getIns().foldNow();
            if (ReplayPlayback.getUniqueInstance().getCurrentTaskPlayback() != null) {
                ReplayPlayback.getUniqueInstance().stop();
                return;
            }
            Activity activity2 = getActivity();
            if (activity2 != null && (activity2 instanceof INaviPlaybackActivity)) {
                activity2.finish();
                mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mapdemo://www.mapapp.example/navisdkplayback")).addFlags(268435456));
            }
        });
        // Builds an upload request as JSON bytes covering the past 24 hours. 86400000 ms is 24 ×
        // 3600 × 1000, so at time T the range is T − 86400000 to T.
        mViewHelper.a(layout, "上传最近一天的回溯文件", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "f0ef519a38221506746433b68cf125b4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "f0ef519a38221506746433b68cf125b4");
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            PlaybackUploadUtils.handlePushMsgUploadS3Async(String.format("{ \"enable\": true, \"startTime\": %s, \"endTime\": %s }\n", Long.valueOf(currentTimeMillis - 86400000), Long.valueOf(currentTimeMillis)).getBytes(), mContext.getApplicationContext());
        });
        // These two handlers use mContext for PlaybackStorage, so they are only added when it is
        // set.
        if (mContext != null) {
            mViewHelper.a(layout, "切外置", view -> {
                Object[] objArr1 = {view};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "95725477a28a7d4248d541630b7c2752", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "95725477a28a7d4248d541630b7c2752");
                    return;
                }
                // The stored setting and the live PlaybackStorage instance are both updated, so
                // the current process and later starts agree on the derived mode.
                SettingStorage.setBoolean("sp_key_playback_storage_is_derived_mode", true);
                PlaybackStorage.getInstance(mContext).setIsDerivedMode(true);
            });
            mViewHelper.a(layout, "切内置", view -> {
                Object[] objArr1 = {view};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "ee62f4244bcd2b19b385e36368fd27a5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "ee62f4244bcd2b19b385e36368fd27a5");
                    return;
                }
                SettingStorage.setBoolean("sp_key_playback_storage_is_derived_mode", false);
                PlaybackStorage.getInstance(mContext).setIsDerivedMode(false);
            });
        }
        // getActivity() refreshes the activity field, so the dialog gets the live activity just
        // checked.
        mViewHelper.a(layout, "调试弹窗", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "4e14dc2898e142df5098e2096184a49b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "4e14dc2898e142df5098e2096184a49b");
            } else if (getActivity() != null) {
                new TestConfigDialog(activity).show();
            }
        });
        // Start and stop act directly on ReplayPlayback with no task check here.
        mViewHelper.a(layout, "开始", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "e8b50e4b87d2da2ea53e54c1a8480a40", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "e8b50e4b87d2da2ea53e54c1a8480a40");
                return;
            }
            ReplayPlayback.getUniqueInstance().play();
        });
        mViewHelper.a(layout, "停止", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "b089545b22b4886491db1e20cf21cdda", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "b089545b22b4886491db1e20cf21cdda");
                return;
            }
            ReplayPlayback.getUniqueInstance().stop();
        });
        // Opens the online task list filtered to a DeviceItem built from this device's UUID, after
        // the same checkInit step as the favourites list.
        mViewHelper.a(layout, "本设备在线任务列表", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "6c044d49f2212be36c5fa89079ba1fff", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "6c044d49f2212be36c5fa89079ba1fff");
                return;
            }
            FloatingWindowController.getIns().foldNow();
            if (getActivity() != null && mContext != null) {
                checkInit();
                OnlinePlaybackTaskDialog.showOnlineTaskList(activity, new DeviceItem(DeviceInfoUtil.getUUID(mContext)));
            }
        });
        // The integer division by zero throws ArithmeticException before anything is logged, so
        // every press crashes the app.
        mViewHelper.a(layout, "测试crash", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, null, changeQuickRedirect1, true, "12546c01602061c80818f3e85815d485", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, null, changeQuickRedirect1, true, "12546c01602061c80818f3e85815d485");
                return;
            }
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) ("测试crash,方便验证crash场景" + (5 / 0)));
        });
        // Shows the two upload-on-finish flags from PlaybackConstants in a snackbar on the current
        // activity.
        mViewHelper.a(layout, "开关状态", view -> {
            Object[] objArr1 = {view};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, false, "21f894f39c775301b1815bf15c73816d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, false, "21f894f39c775301b1815bf15c73816d");
                return;
            }
            StringBuilder sb = new StringBuilder("PlaybackConstants.isUploadErrorNavWhenFinishEnable():" + PlaybackConstants.isUploadErrorNavWhenFinishEnable() + "\n");
            sb.append("PlaybackConstants.isUploadWhenFinishEnable():");
            sb.append(PlaybackConstants.isUploadWhenFinishEnable());
            String sb2 = sb.toString();
            ToastUtil.snackbar(getActivity(), sb2, true);
        });
    }

    /**
     * Initialises only when NaviInit has no context yet. It then sets the application context and
     * initialises PlaybackStorage with it, so repeat calls do nothing. Callers check mContext
     * first.
     */
    private void checkInit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6fe7db81919c4f03139b01fd296134b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6fe7db81919c4f03139b01fd296134b3");
        } else if (NaviInit.getContext() == null) {
            Context applicationContext = mContext.getApplicationContext();
            NaviInit.setContext(applicationContext);
            PlaybackStorage.getInstance(applicationContext).init(applicationContext);
        }
    }

    /**
     * Creates the progress status line and subscribes it right away, so the listener always finds
     * the view. It also adds a GPS-quality line driven by a Navigator debugger listener.
     */
    private void setupInfoUpdateView(FlexboxLayout flexboxLayout) {
        Object[] objArr = {flexboxLayout};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7647ce58e1ee75b14fa567539d18eb5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7647ce58e1ee75b14fa567539d18eb5d");
            return;
        }
        playbackStatus = new TextView(mContext);
        playbackStatus.setTextColor(-16777216);
        ReplayPlayback.getUniqueInstance().registerProgressListener(playbackProgress);
        final TextView textView = new TextView(mContext);
        textView.setTextColor(-16777216);
        try {
            // A previous listener from an earlier refreshView is removed first, so only one
            // presenter callback stays registered on Navigator.
            if (mNavigateDebuggerListener != null) {
                Navigator.getInstance().removeNavigateDebuggerListener(mNavigateDebuggerListener);
            }
            mNavigateDebuggerListener = new DefaultNavigateDebuggerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCurrentLocationChanged(ILocationManager.LocationProviderType locationProviderType, MtLocation mtLocation) {
                    Object[] objArr = {locationProviderType, mtLocation};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "b6ce3b6eed57974e12901784a0b0fbbd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "b6ce3b6eed57974e12901784a0b0fbbd");
                    } else {
                        // Each location update is turned into a NaviLocation, and its GPS quality
                        // code is shown as text.
                        textView.setText(GpsQualityStatus.getString(new NaviLocation(mtLocation).gpsQuality));
                    }
                }
            };
            Navigator.getInstance().addNavigateDebuggerListener(mNavigateDebuggerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added before reading layout params, as in setupLocProgressControlBtn; width -1 is
        // MATCH_PARENT.
        flexboxLayout.addView(playbackStatus);
        ViewGroup.LayoutParams layoutParams = playbackStatus.getLayoutParams();
        layoutParams.width = -1;
        playbackStatus.setLayoutParams(layoutParams);
        flexboxLayout.addView(textView);
    }

    /**
     * Undoes what refreshView set up: it removes the Navigator and ReplayPlayback listeners, drops
     * the title and seek holder so later callbacks skip them, and removes the trace marker and
     * cached views.
     */
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e309d2faef68976230c56aca038da507", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e309d2faef68976230c56aca038da507");
            return;
        }
        b.a(TAG, (CharSequence) "onDestroy() called");
        Navigator.getInstance().removeNavigateDebuggerListener(mNavigateDebuggerListener);
        ReplayPlayback.getUniqueInstance().removeProgressListener(playbackProgress);
        ReplayPlayback.getUniqueInstance().unregisterTaskLoadListener(taskLoadListener);
        playbackInfoTV = null;
        seekBarViewHolder = null;
        unbindPlaybackControl();
    }

    /**
     * Writes one boolean to the default preferences. apply returns at once and writes in the
     * background, so the value is visible in memory immediately.
     */
    public void storePref(String name, boolean checked) {
        Object[] objArr = {name, new Byte(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d2528863f24d4e8b5c89abaf74efb9d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d2528863f24d4e8b5c89abaf74efb9d2");
            return;
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        edit.putBoolean(name, checked);
        edit.apply();
    }

    /**
     * Copies the device UUID to the clipboard, shows a short toast and returns the UUID, or
     * returns null without touching the clipboard when mContext is null. "clipboard" is the
     * CLIPBOARD_SERVICE name and 0 is LENGTH_SHORT.
     */
    public String copyUUIDToClipboard() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9c5aa2bb0a949373af9e14f04016dad", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9c5aa2bb0a949373af9e14f04016dad");
        } else if (mContext == null) {
            return null;
        } else {
            String uuid = DeviceInfoUtil.getUUID(mContext.getApplicationContext());
            ((ClipboardManager) mContext.getApplicationContext().getSystemService("clipboard")).setText(uuid);
            Toast.makeText(mContext.getApplicationContext(), "UUID已复制", 0).show();
            return uuid;
        }
    }

    /**
     * Reads the activity from BaseFloatingWindowController on every call, stores it in the field,
     * and returns it only if it is non-null and not destroyed.
     */
    public Activity getActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f271caa43d31a383727e4517d1791b1", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f271caa43d31a383727e4517d1791b1");
        }
        this.activity = BaseFloatingWindowController.getActivity();
        if (activityOk()) {
            return this.activity;
        }
        return null;
    }

    /**
     * False when no activity is stored or when the stored one reports isDestroyed().
     */
    private boolean activityOk() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f627911514c4882f9a7bf6eef324b41", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f627911514c4882f9a7bf6eef324b41")).booleanValue();
        }
        Activity activity2 = this.activity;
        return (activity2 == null || activity2.isDestroyed()) ? false : true;
    }

    /**
     * Removes the trace marker and clears the cached activity, NaviView and map. The next preview
     * then creates a fresh marker on whatever map getMTMap finds. Marker removal errors are caught
     * so the caches are still cleared.
     */
    public void unbindPlaybackControl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4148bead24226985f6950cc213c080b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4148bead24226985f6950cc213c080b9");
            return;
        }
        try {
            if (mCurrentTraceMarker != null) {
                mCurrentTraceMarker.remove();
                mCurrentTraceMarker = null;
            }
        } catch (Exception e) {
            b.a(FloatUnfoldedPlaybackPresenter.TAG, (CharSequence) "unbindPlaybackControl() called");
        }
        this.activity = null;
        this.navView = null;
        this.mtMap = null;
    }
}
