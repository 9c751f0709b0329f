/*
 * Shows and removes one evaluation fragment, found by the tag "fragment_evaluation". It lives
 * either in a parent fragment's child FragmentManager or in an activity's support FragmentManager.
 * showEvaluationView reuses a fragment already under that tag and gives it the new order info, or
 * creates one from the OrderInfo and adds it to the given container; in both cases the listener is
 * set last. removeEvaluationView looks up the same tag in the matching manager and removes that
 * fragment. The two managers are separate, so a show and its remove must use the same kind of
 * host, or the lookup finds nothing.
 */
package com.meituan.qcs.r.module.evaluation.impl;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.evaluation.api.EvaluationView;
import com.meituan.qcs.r.module.evaluation.ui.EvaluationFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IEvaluationImpl implements EvaluationView {

    /**
     * Static hook for PatchProxy: when a patch is reported for a method, accessDispatch runs
     * instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "IEvaluationImpl";

    /**
     * Shared by show and remove to find the single evaluation fragment in a manager. The cast to
     * EvaluationFragment assumes nothing else is added under this tag.
     */
    private static final String FRAGMENT_TAG = "fragment_evaluation";

    /**
     * The parent must be non-null and added; otherwise the call logs and returns, and the listener
     * is not set.
     */
    @Override
    public void showEvaluationView(Fragment parentFragment, int containerViewId, OrderInfo orderInfo,
                                   @Nullable EvaluationView.EvaluationListener listener) {
        if (PatchProxy.isSupport(new Object[]{parentFragment, new Integer(containerViewId), orderInfo, listener}, this, changeQuickRedirect, false, "14fb48a7404d2f1eda72363209d12947", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentFragment, new Integer(containerViewId), orderInfo, listener}, this, changeQuickRedirect, false, "14fb48a7404d2f1eda72363209d12947");
            return;
        }
        if (parentFragment == null || !parentFragment.isAdded()) {
            Logger.e(TAG, "showEvaluationView: parentFragment is null or is not added");
            return;
        }
        EvaluationFragment fragment = (EvaluationFragment) parentFragment.getChildFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        // A new fragment already gets orderInfo through newInstance, so updateOrderInfo is called
        // only on the branch where the fragment is already added.
        if (fragment == null) {
            fragment = EvaluationFragment.newInstance(orderInfo);
        }
        // A fragment that is not yet added is added to containerViewId under FRAGMENT_TAG.
        // commitAllowingStateLoss lets this run after the host has saved its state, but such a
        // transaction can be lost when that state is restored.
        if (!fragment.isAdded()) {
            parentFragment.getChildFragmentManager()
                    .beginTransaction()
                    .add(containerViewId, fragment, FRAGMENT_TAG)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fragment.updateOrderInfo(orderInfo);
            Logger.info(TAG, "showEvaluationView: fragment isAdded");
        }
        // Runs on both branches, so each call hands its own listener to the fragment, whether new
        // or reused.
        fragment.setListener(listener);
    }

    /**
     * Same flow as the parent-fragment overload, but through the activity's support
     * FragmentManager. Only a null activity is rejected here.
     */
    @Override
    public void showEvaluationView(FragmentActivity activity, int containerViewId, OrderInfo orderInfo,
                                   @Nullable EvaluationView.EvaluationListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(containerViewId), orderInfo, listener}, this, changeQuickRedirect, false, "02590964c9623529ee1a51d5281bdf99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(containerViewId), orderInfo, listener}, this, changeQuickRedirect, false, "02590964c9623529ee1a51d5281bdf99");
            return;
        }
        if (activity == null) {
            Logger.e(TAG, "showEvaluationView: activity == null");
            return;
        }
        EvaluationFragment fragment = (EvaluationFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = EvaluationFragment.newInstance(orderInfo);
        }
        if (!fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(containerViewId, fragment, FRAGMENT_TAG).show(fragment).commitAllowingStateLoss();
        } else {
            fragment.updateOrderInfo(orderInfo);
            Logger.info(TAG, "showEvaluationView: fragment isAdded");
        }
        fragment.setListener(listener);
    }

    /**
     * Does nothing if the parent is null or not added. If no fragment is under the tag it only
     * logs, so a repeated call just logs.
     */
    @Override
    public void removeEvaluationView(Fragment parentFragment) {
        if (PatchProxy.isSupport(new Object[]{parentFragment}, this, changeQuickRedirect, false, "81a7ce46ffafdc58186e5f68717aec75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentFragment}, this, changeQuickRedirect, false, "81a7ce46ffafdc58186e5f68717aec75");
            return;
        }
        if (parentFragment == null || !parentFragment.isAdded()) {
            Logger.e(TAG, "removeEvaluationView: parentFragment == null");
            return;
        }
        EvaluationFragment evaluationFragment = (EvaluationFragment) parentFragment.getChildFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        if (evaluationFragment != null) {
            parentFragment.getChildFragmentManager()
                    .beginTransaction()
                    .remove(evaluationFragment)
                    .commitAllowingStateLoss();
        } else {
            Logger.info(TAG, "removeEvaluationView: cannot find fragment");
        }
    }

    /**
     * Removes the tagged fragment from the activity's support manager and does not touch fragments
     * in any child manager.
     */
    @Override
    public void removeEvaluationView(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "e43fef11735d341a13ccd2546e33d4a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "e43fef11735d341a13ccd2546e33d4a0");
            return;
        }
        if (activity == null) {
            Logger.e(TAG, "removeEvaluationView: activity == null");
            return;
        }
        EvaluationFragment evaluationFragment = (EvaluationFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (evaluationFragment != null) {
            // Like the other transactions here, this uses commitAllowingStateLoss(), so it can run
            // after the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(evaluationFragment).commitAllowingStateLoss();
        } else {
            Logger.info(TAG, "removeEvaluationView: cannot find fragment");
        }
    }
}
