/*
 * Base fragment that mirrors BaseActivity's lifecycle stream for fragments: each lifecycle
 * callback calls the superclass and then pushes the matching FragmentEvent, from ATTACH through
 * DETACH, into a BehaviorSubject. bindUntilEvent wraps that subject with RxLifecycle so a
 * subscription can be cut off at a chosen event, such as DESTROY_VIEW for work tied to the view.
 * setUserVisibleHint is passed on to the onUserVisibleChanged hook after the superclass stores the
 * hint.
 */
package com.meituan.qcsr.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The base fragment of which all other fragments should inherit.
 */
public class BaseFragment extends Fragment {

    /**
     * Starts empty and replays only the latest event to new subscribers; a stream is usually bound
     * to the mirror of the callback that started it, for example onViewCreated with DESTROY_VIEW
     * or onStart with STOP.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Same as {@link BaseActivity#bindUntilEvent}, for fragment events.
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        // As in the activity, the replay ends a stream at once if the awaited event is already the
        // latest one: subscribing with DESTROY_VIEW between onDestroyView and onDestroy completes
        // immediately.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 7943) ?
                (Observable.Transformer) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false,
                        7943) : RxLifecycle.<T, FragmentEvent>bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Invoked when the visible state of this fragment changes.
     */
    protected void onUserVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onAttach(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 7945)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, quickRedirect, false,
                    7945);
            return;
        }
        super.onAttach(context);
        // ATTACH is the first event; before it the subject holds no value.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 7946)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 7946);
            return;
        }
        super.onCreate(savedInstanceState);
        // CREATE fires after the superclass has restored any saved state.
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7953)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7953);
            return;
        }
        super.onDestroy();
        // DESTROY follows DESTROY_VIEW, so streams bound to the view have already ended by this
        // point.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    @Override
    public void onDestroyView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7952)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7952);
            return;
        }
        super.onDestroyView();
        // Ends streams bound to DESTROY_VIEW while the fragment itself stays created, which
        // matters when its view is torn down and rebuilt, as on a back stack.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDetach() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7954)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7954);
            return;
        }
        super.onDetach();
        // DETACH is the final event the subject ever receives.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    @Override
    public void onPause() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7950)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7950);
            return;
        }
        super.onPause();
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onResume() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7949)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7949);
            return;
        }
        super.onResume();
        // RESUME and the other events in this class are emitted only after the superclass call
        // returns.
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7948)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7948);
            return;
        }
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7951)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7951);
            return;
        }
        super.onStop();
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect,
                false, 7947)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this,
                    quickRedirect, false, 7947);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW comes from onViewCreated rather than onCreateView, so it only fires if a
        // subclass that overrides onViewCreated calls super.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{isVisibleToUser}, this, quickRedirect, false,
                7955)) {
            PatchProxy.accessDispatchVoid(new Object[]{isVisibleToUser}, this, quickRedirect,
                    false, 7955);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The hook runs after the superclass stores the hint, so getUserVisibleHint inside an
        // override already returns the new value; the hint may arrive before the view exists, so
        // overrides should not assume there is one.
        onUserVisibleChanged(isVisibleToUser);
    }

    /**
     * Separate static redirect from BaseActivity's; every guarded method in this class reads this
     * one, and null leaves each on its own body.
     */
    static public ChangeQuickRedirect quickRedirect;
}
