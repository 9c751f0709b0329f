/*
 * Drives the heat-map navigation screen on top of the shared navigation fragment. Once the view
 * exists, it adds the normal and cross info panels to the top panel with only the normal one
 * visible, and hides the traffic, overview and report widgets, doing that hiding again on each
 * resume. Navigation start plays a voice prompt. Arrival and cancel both go through
 * dismissSearchingDialog, which speaks the stop prompt and then sends a back press to the host
 * activity. Where a method opens with PatchProxy.isSupport, a true answer hands the call and its
 * arguments to PatchProxy.accessDispatch and the local body is skipped.
 */
package com.meituan.qcs.r.android.ui.heatmap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.voice.base.sound.builder.SoundPromptBuilder;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.android.ui.onroad.abstraction.AbstractNavigationFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 导航界面控制类
public class AnchorNavigationFragment extends AbstractNavigationFragment {

    /**
     * Redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect quickRedirect2;

    public AnchorNavigationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "f1cfbd4f320ea2a8422b5ee03ab35923", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "f1cfbd4f320ea2a8422b5ee03ab35923", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect2, false, "c1a5d3b5252e14a1a66dbd6221838342", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect2, false, "c1a5d3b5252e14a1a66dbd6221838342", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            switchEnabled = true;
            // commitNowAllowingStateLoss commits synchronously, so both child panels are attached
            // and crossInfoFragment is already hidden when this returns; it also does not throw if
            // the activity state has already been saved.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.topPanel, normalInfoFragment)
                    .add(R.id.topPanel, crossInfoFragment)
                    .hide(crossInfoFragment)
                    .commitNowAllowingStateLoss();
            // The null checks inside let this run whether or not each inherited widget has been
            // created at this point.
            isActivityUnavailable();
        }
    }

    @Override
    public final void navigateBetween(final LatLng origin, final LatLng destination) {
    }

    @Override
    public final void onNavigationStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "40ba6f44a25d816b4cf099cbb41a8de6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "40ba6f44a25d816b4cf099cbb41a8de6", new Class[0], Void.TYPE);
        } else {
            super.onNavigationStart();
            // The prompt text is added under 2 with type 203; unlike playVoice, the voice queue is
            // not cleared first.
            VoicePlayer.play(new SoundPromptBuilder()
                    .addText(2, getString(R.string.heat_map_voice_nav_start))
                    .setType(203)
                    .build());
        }
    }

    @Override
    public final void onNavigationResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "16577683c69cd15c79433f09edb05f13", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "16577683c69cd15c79433f09edb05f13", new Class[0], Void.TYPE);
        } else {
            super.onNavigationResume();
            // Hides the traffic, overview and report widgets again on every resume, the same way
            // as at view creation.
            isActivityUnavailable();
        }
    }


    @Override
    public final void switchTo3DMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "d18ca1597aa521b60646bf13a6d24392", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "d18ca1597aa521b60646bf13a6d24392", new Class[0], Void.TYPE);
            return;
        }
        super.switchTo3DMode();
        // If there is no navigation or no navi view, only the parent switch runs and the navi
        // view's map mode is left as it was.
        if (driverBridge.getNavigation() != null && driverBridge.getNavigation().getNaviView() != null) {
            driverBridge.getNavigation().getNaviView().setMapMode(NaviMapMode.NAVIGATION_3D);
        }
    }

    /**
     * 对部件进行处理
     */
    private void isActivityUnavailable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "08404db34dc76da42ddb9b3792bf3e6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "08404db34dc76da42ddb9b3792bf3e6f", new Class[0], Void.TYPE);
        } else {
            //去掉路况信息
            if (trafficController != null) {
                trafficController.setVisibility(View.GONE);
            }
            //去掉全览按钮
            if (overviewButton != null) {
                overviewButton.setVisibility(View.GONE);
            }
            //去掉报路况
            if (reportButton != null) {
                reportButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onArrivedDestination() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "589635e23562ba804bc0fd313ba806ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "589635e23562ba804bc0fd313ba806ef", new Class[0], Void.TYPE);
            return;
        }
        super.onArrivedDestination();
        // Arrival ends the screen the same way a cancel does: stop prompt first, then a back press
        // to the activity.
        dismissSearchingDialog();

    }

    @Override
    public final void onNavigationCancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "b2de581550dc7bfc7d051d1c62c3761f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "b2de581550dc7bfc7d051d1c62c3761f", new Class[0], Void.TYPE);
        } else {
            super.onNavigationCancel();
            dismissSearchingDialog();
        }
    }

    @Override
    public final void onNavigationStopped() {
    }

    private void dismissSearchingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect2, false, "7282482e95119601c89482a0e60f11c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect2, false, "7282482e95119601c89482a0e60f11c9", new Class[0], Void.TYPE);
            return;
        }
        // getResources here and getActivity below both need the fragment to be attached to an
        // activity when dismissSearchingDialog runs.
        playVoice(getResources().getString(R.string.heat_map_voice_nav_stop));

        getActivity().onBackPressed();
    }

    public final void playVoice(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, quickRedirect2, false, "6b1ff4aeb21d88bf01fb19ea12ee1eef", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, quickRedirect2, false, "6b1ff4aeb21d88bf01fb19ea12ee1eef", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (content != null) {
            // A null content plays nothing and leaves the queue alone; otherwise the queue for 2
            // is cleared (the same value the text is added under), and then the new prompt plays
            // with type 202.
            VoicePlayer.clearQueue(2);
            VoicePlayer.play(new SoundPromptBuilder()
                    .addText(2, content)
                    .setType(202)
                    .build());
        }
    }

}
