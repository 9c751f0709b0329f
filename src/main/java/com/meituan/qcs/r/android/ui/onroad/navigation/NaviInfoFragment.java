/*
 * Abstract base for a navigation guidance panel: a subclass supplies the layout through
 * getLayoutId, and this class inflates it and binds the turn icon, distance, distance unit and
 * road name views. As a NaviInfoCallback it receives navigation events, updates those views and
 * speaks guidance text through VoicePlayer. Like the travel info panel, it times each visible
 * span, which opens in onStart or on showing and is reported on stop or hiding, after which
 * startTime is set back to 0. Of the callbacks, only the four crossing and lane image hooks are
 * non-final.
 */
package com.meituan.qcs.r.android.ui.onroad.navigation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.android.navi.base.callback.NaviInfoCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.base.BaseFragment;

import java.util.Locale;

/**
 * 导航播报
 *
 */
public abstract class NaviInfoFragment extends BaseFragment implements NaviInfoCallback {

    /**
     * Start of the open visible span in TimeSync milliseconds; 0 means no span is open.
     */
    private long startTime;

    protected ImageView turnIcon;

    protected TextView distanceText;

    protected TextView distanceUnitText;

    protected TextView roadNameText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass layout must hold the ids bound in onViewCreated; a missing id leaves its
        // field null, and the matching update is then skipped.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        turnIcon = (ImageView) view.findViewById(R.id.iv_turn);
        distanceText = (TextView) view.findViewById(R.id.tv_distance);
        distanceUnitText = (TextView) view.findViewById(R.id.tv_distance_unit);
        roadNameText = (TextView) view.findViewById(R.id.tv_road_name);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            startTime = TimeSync.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        reportNaviTime();
    }

    private void reportNaviTime() {
        final long startTime = this.startTime;
        // 0 means either no span was opened or it was already reported; skipping here prevents a
        // double report when onStop follows a hide.
        if (startTime <= 0) {
            return;
        }
        final long endTime = TimeSync.currentTimeMillis();
        AnalyticsHelper.reportNaviInfoDuration(startTime, endTime);
        this.startTime = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes and reports the span; showing again opens a new one from the current time.
        if (hidden) {
            // 页面被隐藏
            reportNaviTime();
        } else {
            // 页面再显示
            startTime = TimeSync.currentTimeMillis();
        }
    }

    public abstract int getLayoutId();

    /**
     * These final empty callbacks mean start, reroute, arrival and stop events change nothing in
     * this panel and cannot be handled by a subclass.
     */
    @Override
    public final void onNaviStart() {
    }

    @Override
    public final void onReroute() {

    }

    @Override
    public final void onArrive() {

    }

    @Override
    public final void onNaviStop() {

    }


    @Override
    public final void updateTurnIcon(Drawable drawable) {
        // A null drawable keeps the previous turn icon.
        if (turnIcon != null && drawable != null) {
            turnIcon.setImageDrawable(drawable);
        }
    }


    @Override
    public final void updateDistance(int i) {
        // The distance is taken as metres. At 3 or less, the text shows the "now" wording and the
        // unit is hidden. For example, 350 shows "350" with the metres unit, and 1234 shows "1.2"
        // with the kilometres unit.
        if (distanceText != null && distanceUnitText != null && i > 3) {
            if (i < 1000) {
                distanceText.setText(String.valueOf(i));
                distanceUnitText.setText("米后");
                distanceUnitText.setVisibility(View.VISIBLE);
            } else {
                // The default locale is used, so the decimal separator may be a comma on some
                // devices.
                distanceText.setText(String.format(Locale.getDefault(), "%.1f", i / 1000.0f));
                distanceUnitText.setText("公里后");
                distanceUnitText.setVisibility(View.VISIBLE);
            }
        } else if (distanceText != null && distanceUnitText != null) {
            distanceText.setText("现在");
            distanceUnitText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void updateRoadName(String s) {
        // A null or empty name leaves the last road name on screen.
        if (roadNameText != null && !TextUtils.isEmpty(s)) {
            roadNameText.setText(s);
        }
    }

    /**
     * Remaining distance, errors, remaining time, speed and speed limit are ignored.
     */
    @Override
    public final void updateRemainDistance(int i) {

    }

    @Override
    public final void onNaviError(int i, NaviError naviError) {

    }

    @Override
    public final void updateRemainTime(int i) {

    }

    @Override
    public final void updateSpeed(int i) {

    }

    @Override
    public final void updateSpeedLimit(int i) {

    }

    /**
     * Empty hooks that CrossNaviInfoFragment overrides, calling these first.
     */
    @Override
    public void showCrossingImage(Drawable drawable) {

    }

    @Override
    public void hideCrossingImage() {

    }

    @Override
    public final void speakNaviText(String message) {
        // Only an attached and visible panel speaks, so hidden fragments stay silent.
        if (this.isAdded() && !this.isHidden() && message != null && !TextUtils.isEmpty(message)) {
            // The regex escapes the brackets, so each literal "[p0]" marker becomes a space.
            String replacedText = message.replaceAll("\\[p0\\]", " ");
            SoundPromptBuilder soundBuilder = new SoundPromptBuilder();
            soundBuilder.setType(203).addText(2, replacedText);
            VoicePlayer.play(soundBuilder.build());
        }
    }

    @Override
    public void showLaneImage(Drawable drawable) {

    }

    @Override
    public void hideLaneImage() {

    }
}
