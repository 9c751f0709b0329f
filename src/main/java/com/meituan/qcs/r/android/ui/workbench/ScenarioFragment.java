/*
 * Shows an animated scene view and, above it, a panel in which two car images move together while
 * the scene is in work-on mode. The scene view reports mode changes back to this fragment: work-on
 * shows the panel and starts the combined car animation, and any other mode ends it and hides the
 * panel. A minute-tick broadcast receiver, registered on the activity when the view is created and
 * unregistered on detach, refreshes the scene picture and recolours the cars for dark or light
 * scenes. onViewCreated must run first, since it assigns the views, the animator set and the
 * receiver that every other method uses.
 */
package com.meituan.qcs.r.android.ui.workbench;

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
import android.widget.ImageView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.widget.AnimateScenesView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The scene view calls onWorkOnMode and onNonWorkMode on this fragment once it is set as its
 * listener in onViewCreated.
 */
public class ScenarioFragment extends BaseFragment implements AnimateScenesView.ScenesChangedListener {

    /**
     * Handed to each PatchProxy check in this class; whenever PatchProxy.isSupport reports a
     * replacement for a method, the call goes to PatchProxy.accessDispatch and the local body
     * below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static accessor through which the inner TimeTickReceiver reads scenesView.
     */
    public static AnimateScenesView getScenesView(ScenarioFragment scenarioFragment) {
        return scenarioFragment.scenesView;
    }

    /**
     * Static accessor through which the inner TimeTickReceiver reaches the private
     * updateCarImages.
     */
    public static void updateCarImagesFor(ScenarioFragment scenarioFragment) {
        scenarioFragment.updateCarImages();
    }

    /**
     * Non-static inner receiver, so it holds the enclosing fragment and reads its views on every
     * tick.
     */
    class TimeTickReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Tracks whether the receiver is currently registered, so registration happens once and
         * unregisterReceiver is never called on a receiver that is not registered, which Android
         * rejects with an exception.
         */
        boolean registered;

        TimeTickReceiver() {
            if (PatchProxy.isSupport(new Object[]{ScenarioFragment.this}, this, changeQuickRedirect, false, "9bf24b44bb3317b483c8cf56f615157d", 4611686018427387904L, new Class[]{ScenarioFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ScenarioFragment.this}, this, changeQuickRedirect, false, "9bf24b44bb3317b483c8cf56f615157d", new Class[]{ScenarioFragment.class}, Void.TYPE);
            } else {
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, TimeTickReceiver.changeQuickRedirect, false, "2bfd45a37397299ca2853b82709212a6", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, TimeTickReceiver.changeQuickRedirect, false, "2bfd45a37397299ca2853b82709212a6", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (ScenarioFragment.getScenesView(ScenarioFragment.this) != null) {
                AnimateScenesView scenesView = ScenarioFragment.getScenesView(ScenarioFragment.this);
                // refresh the scene image unless the view is in work-off mode
                if (PatchProxy.isSupport(new Object[0], scenesView, AnimateScenesView.changeQuickRedirect, false, "885b2e7e268f8cd86f3a3f1f864faf72", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], scenesView, AnimateScenesView.changeQuickRedirect, false, "885b2e7e268f8cd86f3a3f1f864faf72", new Class[0], Void.TYPE);
                } else {
                    // In work-off mode the scene picture is left as is; otherwise the resource is
                    // recomputed and set only when it differs, which avoids reloading the same
                    // drawable each minute.
                    if (scenesView.animationMode != AnimateScenesView.AnimationMode.WORK_OFF) {
                        int sceneImageRes = scenesView.getSceneImageRes();
                        if (scenesView.sceneImageRes != sceneImageRes) {
                            scenesView.sceneImageRes = sceneImageRes;
                            scenesView.sceneImage.setImageResource(sceneImageRes);
                        }
                    }
                }
                // Recolours the cars after the scene may have switched between dark and light;
                // relies on runningCar and runningCar2 being assigned, which onViewCreated does
                // before registering this receiver.
                ScenarioFragment.updateCarImagesFor(ScenarioFragment.this);
            }
        }
    }

    /**
     * Plays both car animators at once; built in onViewCreated, started on work-on, ended on other
     * modes and cancelled in onDestroy.
     */
    private AnimatorSet carAnimator;
    private ImageView runningCar;
    private ImageView runningCar2;
    boolean working;
    AnimateScenesView scenesView;
    TimeTickReceiver timeTickReceiver;
    private ViewGroup workOnPanel;

    public ScenarioFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10bcd0c879f419149403879e87b87b0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10bcd0c879f419149403879e87b87b0a", new Class[0], Void.TYPE);
        } else {
            working = false;
        }
    }

    /**
     * Dark scenes get white car drawables and light scenes black ones, so the cars keep contrast
     * against the background.
     */
    private void updateCarImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f05ec4114f4ce9ff45804597e1d0521", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f05ec4114f4ce9ff45804597e1d0521", new Class[0], Void.TYPE);
        } else if (AnimateScenesView.isDarkScene()) {
            this.runningCar.setImageResource(R.drawable.ic_white_running_car);
            this.runningCar2.setImageResource(R.drawable.ic_white_running_car2);
        } else {
            this.runningCar.setImageResource(R.drawable.ic_black_running_car);
            this.runningCar2.setImageResource(R.drawable.ic_black_running_car2);
        }
    }

    /**
     * Unregisters from the activity because onViewCreated registered the receiver with
     * getActivity(); the registered flag makes repeated calls harmless.
     */
    final void unregisterTimeTickReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df3dff0fe72e6050a0f0b47739a861de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df3dff0fe72e6050a0f0b47739a861de", new Class[0], Void.TYPE);
        } else if (this.timeTickReceiver != null) {
            TimeTickReceiver timeTickReceiver = this.timeTickReceiver;
            Context activity = getActivity();
            if (PatchProxy.isSupport(new Object[]{activity}, timeTickReceiver, TimeTickReceiver.changeQuickRedirect, false, "111055621f7a39f584fb2bed6831e8d5", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
                ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, timeTickReceiver, TimeTickReceiver.changeQuickRedirect, false, "111055621f7a39f584fb2bed6831e8d5", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
            } else if (timeTickReceiver.registered) {
                activity.unregisterReceiver(timeTickReceiver);
                timeTickReceiver.registered = false;
            }
        }
    }

    /**
     * Any mode other than WORK_ON ends the car animation, which jumps the cars to their final
     * values, and hides the panel (8 is View.GONE).
     */
    @Override
    public final void onNonWorkMode(AnimateScenesView.AnimationMode animationMode) {
        if (PatchProxy.isSupport(new Object[]{animationMode}, this, changeQuickRedirect, false, "47c7c8611c4a79645e059d33097ddf32", 4611686018427387904L, new Class[]{AnimateScenesView.AnimationMode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animationMode}, this, changeQuickRedirect, false, "47c7c8611c4a79645e059d33097ddf32", new Class[]{AnimateScenesView.AnimationMode.class}, Void.TYPE);
        } else if (animationMode != AnimateScenesView.AnimationMode.WORK_ON) {
            this.carAnimator.end();
            this.workOnPanel.setVisibility(8);
        }
    }

    /**
     * Makes the panel visible (0 is View.VISIBLE) before starting the animation so the cars are
     * drawn while they move.
     */
    @Override
    public final void onWorkOnMode(AnimateScenesView.AnimationMode animationMode) {
        if (PatchProxy.isSupport(new Object[]{animationMode}, this, changeQuickRedirect, false, "d306905f6433497fa6b87db706e48348", 4611686018427387904L, new Class[]{AnimateScenesView.AnimationMode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animationMode}, this, changeQuickRedirect, false, "d306905f6433497fa6b87db706e48348", new Class[]{AnimateScenesView.AnimationMode.class}, Void.TYPE);
        } else if (animationMode == AnimateScenesView.AnimationMode.WORK_ON) {
            this.workOnPanel.setVisibility(0);
            this.carAnimator.start();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "dd2ae00ea976183a3a66d880f49d96cc", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "dd2ae00ea976183a3a66d880f49d96cc", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_scenario, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16aba5221c49d4e73130ef066d1656ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16aba5221c49d4e73130ef066d1656ac", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Stops the car animation when the fragment is destroyed; carAnimator is assigned in
        // onViewCreated.
        this.carAnimator.cancel();
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fad60c1ca988ada58855ea35873ac28a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fad60c1ca988ada58855ea35873ac28a", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Detach is where the activity-registered minute-tick receiver is removed, matching the
        // registration made against the activity.
        unregisterTimeTickReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "39b7453383486a7ca694abac53d37411", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "39b7453383486a7ca694abac53d37411", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // The panel must be found first because both car views are looked up inside it.
        this.workOnPanel = (ViewGroup) view.findViewById(R.id.work_on_animate_panel);
        this.scenesView = (AnimateScenesView) view.findViewById(R.id.animate_scenes);
        this.scenesView.setScenesChangedListener(this);
        // set up the running car animations
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fa0e3d451605fc988cdb41e2e4e1235", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fa0e3d451605fc988cdb41e2e4e1235", new Class[0], Void.TYPE);
        } else {
            // Each car gets its own animator loaded from resources and bound to its view;
            // playTogether then runs both in parallel under one set.
            Animator loadAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.car_move);
            this.runningCar = (ImageView) this.workOnPanel.findViewById(R.id.iv_running_car);
            loadAnimator.setTarget(this.runningCar);
            Animator loadAnimator2 = AnimatorInflater.loadAnimator(getActivity(), R.animator.car_move2);
            this.runningCar2 = (ImageView) this.workOnPanel.findViewById(R.id.iv_running_car2);
            loadAnimator2.setTarget(this.runningCar2);
            this.carAnimator = new AnimatorSet();
            this.carAnimator.playTogether(loadAnimator, loadAnimator2);
        }
        // Sets the initial car colours for the current scene before the first tick arrives.
        updateCarImages();
        // The receiver object is reused if the view is recreated while the fragment stays
        // attached, and the registered check keeps it from being registered a second time.
        if (this.timeTickReceiver == null) {
            this.timeTickReceiver = new TimeTickReceiver();
        }
        if (!this.timeTickReceiver.registered) {
            // ACTION_TIME_TICK is broadcast once a minute and reaches only receivers registered in
            // code, which is why it is registered here rather than in the manifest.
            getActivity().registerReceiver(this.timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            this.timeTickReceiver.registered = true;
        }
    }
}
