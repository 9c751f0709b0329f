/*
 * Drives the work-on and work-off scenario screen by linking a scene view's circular transition to
 * two panels of cloud and car animations. suspendScene starts the work-on transition and listens
 * for the system's minute tick, so the scene picture can switch between day and night. resumeScene
 * returns to the work-off scene and stops listening. The scene view reports each transition
 * through onSceneStart and onSceneEnd, which hide the outgoing panel and then show and animate the
 * incoming one. onViewCreated must run before either public method, because it binds the views and
 * builds both animator sets.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.widget.AnimateScenesView;

public class ScenarioFragment extends BaseFragment implements AnimateScenesView.SceneListener {
    private ViewGroup workOffPanel;
    private ViewGroup workOnPanel;
    private AnimateScenesView scenesView;

    private AnimatorSet workOffAnimSet;
    private AnimatorSet workOnAnimSet;

    private TimeTickReceiver timeTickReceiver;

    /**
     * True between suspendScene and the next resumeScene; it decides whether resuming plays the
     * circular transition or sets up the work-off state directly.
     */
    private boolean suspended = false;

    /**
     * Builds the work-off set from three cloud animators that play together; it is called from
     * onViewCreated, once the panel's views exist.
     */
    private void initWorkOffAnimators() {
        View cloud1 = workOffPanel.findViewById(R.id.iv_cloud1_off);
        View cloud2 = workOffPanel.findViewById(R.id.iv_cloud2_off);
        View cloud3 = workOffPanel.findViewById(R.id.iv_cloud3_off);

        Animator animator1 = AnimatorInflater.loadAnimator(getActivity(),R.animator.cloud1_move);
        animator1.setTarget(cloud1);

        Animator animator2 = AnimatorInflater.loadAnimator(getActivity(),R.animator.cloud2_move);
        animator2.setTarget(cloud2);

        Animator animator3 = AnimatorInflater.loadAnimator(getActivity(),R.animator.cloud3_move);
        animator3.setTarget(cloud3);

        workOffAnimSet = new AnimatorSet();
        workOffAnimSet.playTogether(animator1, animator2, animator3);
    }

    /**
     * Like the work-off set, but on the work-on panel's clouds with a fourth animator for the car;
     * each resource load returns a separate animator, so the shared cloud resources do not share
     * targets.
     */
    private void initWorkOnAnimators() {
        View cloud1On = workOnPanel.findViewById(R.id.iv_cloud1_on);
        View cloud2On = workOnPanel.findViewById(R.id.iv_cloud2_on);
        View cloud3On = workOnPanel.findViewById(R.id.iv_cloud3_on);
        View car = workOnPanel.findViewById(R.id.iv_running_car);

        Animator animator1 = AnimatorInflater.loadAnimator(getActivity(),R.animator.cloud1_move);
        animator1.setTarget(cloud1On);

        Animator animator2 = AnimatorInflater.loadAnimator(getActivity(),R.animator.cloud2_move);
        animator2.setTarget(cloud2On);

        Animator animator3 = AnimatorInflater.loadAnimator(getActivity(),R.animator.cloud3_move);
        animator3.setTarget(cloud3On);

        Animator animator4 = AnimatorInflater.loadAnimator(getActivity(),R.animator.car_move);
        animator4.setTarget(car);

        workOnAnimSet = new AnimatorSet();
        workOnAnimSet.playTogether(animator1, animator2, animator3, animator4);
    }

    /**
     * Reuses one receiver instance so unregisterTimeTick can find it later; the receiver's own
     * flag records whether it is currently registered.
     */
    private void registerTimeTick() {
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver();
        }
        timeTickReceiver.register(getActivity(), new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    private void unregisterTimeTick() {
        if (timeTickReceiver != null) {
            timeTickReceiver.unregister(getActivity());
        }
    }

    /**
     * The scene view drops this request if a transition is already running, but the flag and the
     * tick listening are still set.
     */
    public void suspendScene() {
        this.suspended = true;
        scenesView.startWorkOn();
        registerTimeTick();
    }

    /**
     * After a suspension this plays the circular transition back to work-off, and its end callback
     * starts the work-off clouds; otherwise no transition runs and the picture, panel and clouds
     * are set directly. In both cases the minute tick is no longer needed.
     */
    public void resumeScene() {
        if(suspended) {
            scenesView.startWorkOff();
        } else {
            scenesView.showWorkOffImage();
            workOffPanel.setVisibility(View.VISIBLE);
            workOffAnimSet.start();
        }
        suspended = false;
        unregisterTimeTick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scenario, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the cloud and car animators so they do not keep running once the fragment is
        // destroyed.
        workOffAnimSet.cancel();
        workOnAnimSet.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Keeps the receiver from staying registered on the activity after the fragment leaves it;
        // a receiver that was never registered is skipped by its own flag.
        unregisterTimeTick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        workOffPanel = (ViewGroup) view.findViewById(R.id.work_off_animate_panel);
        workOnPanel = (ViewGroup) view.findViewById(R.id.work_on_animate_panel);
        scenesView = (AnimateScenesView) view.findViewById(R.id.animate_scenes);
        // The fragment receives the transition callbacks that switch the panels.
        scenesView.setScenesChangedListener(this);

        // Both sets are built up front so suspendScene, resumeScene and the scene callbacks can
        // start or end them without null checks.
        initWorkOffAnimators();
        initWorkOnAnimators();
    }

    @Override
    public void onSceneStart(AnimateScenesView.SceneState sceneState) {
        // A transition is beginning: the scene being replaced has its animations ended and its
        // panel hidden, so only the circular reveal shows during the change.
        if (sceneState == AnimateScenesView.SceneState.WORK_ON) {
            workOffAnimSet.end();
            workOffPanel.setVisibility(View.GONE);
        } else {
            workOnAnimSet.end();
            workOnPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSceneEnd(AnimateScenesView.SceneState sceneState) {
        // The transition has finished: the panel that matches the new scene is shown and its
        // animations start.
        if (sceneState == AnimateScenesView.SceneState.WORK_ON) {
            workOnPanel.setVisibility(View.VISIBLE);
            workOnAnimSet.start();
        } else {
            workOffPanel.setVisibility(View.VISIBLE);
            workOffAnimSet.start();
        }
    }

    /**
     * Minute-tick receiver that tracks its own registration, so unregistering twice, or before any
     * registration, does nothing instead of calling unregisterReceiver.
     */
    private class TimeTickReceiver extends BroadcastReceiver {

        private boolean registered = false;

        public void register(Context context, IntentFilter filter) {
            registered = true;
            context.registerReceiver(this, filter);
        }

        /**
         * Returns true only when a registration was actually removed.
         */
        public boolean unregister(Context context) {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
                return true;
            }

            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a tick that arrives before the views are bound; the scene view
            // changes its picture only when the day or night choice differs.
            if (scenesView != null) {
                scenesView.refreshImage();
            }
        }


    }
}
