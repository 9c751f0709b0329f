/*
 * Fragment whose layout holds a progress view, a failure message and a retry button. On attach it
 * requires the host context to implement OnFragmentInteractionListener, and it drops that
 * reference on detach. After the view is created, onViewCreated looks up the three child views,
 * wires the button to the static onRetryClicked and reads an optional int request id from the
 * arguments. Every method first asks PatchProxy whether a replacement exists and, if one does,
 * dispatches to it instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows a loading indicator, a load-failure message and a retry button.
 * Activities that contain this fragment must implement the
 * {@link com.meituan.qcs.r.android.ui.home.RetryFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 *
 */
public class RetryFragment extends BaseFragment{
    /**
     * Every PatchProxy check in this class reads this one static field, so assigning it affects
     * all of the class's methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect2;

    public RetryFragment() {
        // When PatchProxy reports a replacement for the constructor, accessDispatch runs it;
        // otherwise construction adds nothing to the default Fragment setup.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "7187d8e362bb8a75ec2c9d511ff12d45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "7187d8e362bb8a75ec2c9d511ff12d45", new Class[0], Void.TYPE);
        }
    }

    private View loadingView;
    private View loadFailedView;
    private View retryButton;
    private OnFragmentInteractionListener listener;
    /**
     * Stays 0 unless the arguments carry the key "extra_req_id".
     */
    private int requestId;

    /**
     * Declares no methods, so a host only has to implement it to pass the check in onAttach.
     */
    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, "fa8635631cc6230de5ce869a27ccb80c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, "fa8635631cc6230de5ce869a27ccb80c", new Class[]{Context.class}, Void.TYPE);
        } else {
            super.onAttach(context);
            // The host context itself must be the listener; any other context fails at once with a
            // RuntimeException that names it, so the fragment never attaches to a host that lacks
            // the interface.
            if (context instanceof OnFragmentInteractionListener) {
                listener = (OnFragmentInteractionListener) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect2, false, "5de43ee432cda9e0adba6f3f38bb689f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect2, false, "5de43ee432cda9e0adba6f3f38bb689f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_retry, container, false);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "cc721e46981a66844271c4249401462f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "cc721e46981a66844271c4249401462f", new Class[0], Void.TYPE);
        } else {
            super.onDetach();
            // Clearing the reference stops the detached fragment from holding on to its former
            // host.
            listener = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect2, false, "d1b9950b609416a63a22fc9a28caf2b9", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect2, false, "d1b9950b609416a63a22fc9a28caf2b9", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);

            // A clickable root consumes touches, so taps on empty areas do not fall through to
            // views underneath.
            view.setClickable(true);
            loadingView = view.findViewById(R.id.pb_load);
            loadFailedView = view.findViewById(R.id.tv_load_failed);
            retryButton = view.findViewById(R.id.btn_load_retry);
            // The lambda passes this fragment explicitly because onRetryClicked is static and
            // needs an instance for its PatchProxy check.
            retryButton.setOnClickListener(v -> onRetryClicked(this, v));
            // Checking containsKey leaves requestId at its current value when the key is absent,
            // instead of taking getInt's default.
            if (getArguments() != null && getArguments().containsKey("extra_req_id")) {
                requestId = getArguments().getInt("extra_req_id");
            }
        }
    }

    // Click handler for the retry button.
    public static void onRetryClicked(RetryFragment fragment, View v) {
        // The fragment argument is the receiver for the patch lookup, and only v goes in the
        // argument array; with no replacement, a click has no further effect.
        if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect2, false, "511ee569b093c4ea6e75ce545407efca", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect2, false, "511ee569b093c4ea6e75ce545407efca", new Class[]{View.class}, Void.TYPE);
        }
    }
}
