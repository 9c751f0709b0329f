/*
 * Base support-library fragment that republishes its lifecycle as an Rx stream and reads string
 * resources even while detached. Every method first asks PatchProxy whether a replacement is
 * registered under its own key and, if so, dispatches there and skips its body. Otherwise each
 * lifecycle override calls the framework first and then pushes the matching FragmentEvent into one
 * BehaviorSubject. bindUntilEvent turns that subject into a transformer that ends a subscriber's
 * stream when a chosen event arrives. The string helpers route through getSafeResources so they
 * keep working before attach and after detach.
 */
package com.meituan.qcs.r.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.rider.android.MApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

public class BaseFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance and subclass; each method passes it to
     * PatchProxy.isSupport, which decides whether that call is diverted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single source for bindUntilEvent; written only by the lifecycle overrides below, always
     * after their super call, so a subscriber never sees an event before the framework step has
     * finished.
     */
    private rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject;

    public BaseFragment() {
        // Same guard shape as every method: when isSupport is true, accessDispatch runs instead
        // and the local body is skipped, here leaving the subject unassigned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ab2fe7538c863ae67ae208d1d67ae54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ab2fe7538c863ae67ae208d1d67ae54", new Class[0], Void.TYPE);
        } else {
            // Created with no initial value, so a subscriber added before the first lifecycle
            // event gets nothing until onAttach(Context) emits ATTACH; afterwards each new
            // subscriber first receives the latest event.
            this.lifecycleSubject = rx.subjects.BehaviorSubject.create();
        }
    }

    // Falls back to the application's resources when the fragment is not attached.
    private Resources getSafeResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcbbd0df24a99a2e59953f350a73e281", 4611686018427387904L, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcbbd0df24a99a2e59953f350a73e281", new Class[0], Resources.class);
        }
        // Only IllegalStateException is caught; any other failure from super.getResources() still
        // reaches the caller.
        try {
            return super.getResources();
        } catch (IllegalStateException e) {
            // Strings are then looked up in the application-wide resources rather than the host
            // activity's.
            return MApplication.getInstance().getResources();
        }
    }

    /**
     * Final, so subclasses cannot replace it. The arguments fill the format specifiers of the
     * resource. For example, a resource "%1$d min" with i pointing at it and objArr {3} yields "3
     * min"; an empty objArr leaves any specifiers unfilled.
     */
    public final String formatString(@StringRes int i, Object... objArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), objArr}, this, changeQuickRedirect, false, "45bc7964de8db7ca9c0ce1ab500b36b3", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i), objArr}, this, changeQuickRedirect, false, "45bc7964de8db7ca9c0ce1ab500b36b3", new Class[]{Integer.TYPE, Object[].class}, String.class);
        }
        return getSafeResources().getString(i, objArr);
    }

    /**
     * Returns a transformer for use with Observable.compose; the bound stream completes when
     * lifecycleSubject emits fragmentEvent. Events this class never emits, such as one for
     * onActivityCreated, cannot be targeted.
     */
    public final <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent fragmentEvent) {
        if (PatchProxy.isSupport(new Object[]{fragmentEvent}, this, changeQuickRedirect, false, "483d68ca9b7ed4f5f8f8f64eb918a4fd", 4611686018427387904L, new Class[]{FragmentEvent.class}, rx.Observable.Transformer.class)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[]{fragmentEvent}, this, changeQuickRedirect, false, "483d68ca9b7ed4f5f8f8f64eb918a4fd", new Class[]{FragmentEvent.class}, rx.Observable.Transformer.class);
        }
        // If the subject has already passed the requested event, the stream is not cut until that
        // event is emitted again, for example DESTROY_VIEW on a later view teardown.
        return RxLifecycle.<T, FragmentEvent>bindUntilEvent(this.lifecycleSubject, fragmentEvent);
    }

    /**
     * Plain lookup with no formatting, so text such as "%d" is returned as written; an unknown id
     * makes getString throw rather than return null.
     */
    public final String getStringRes(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e3fbc49a5d6562b3afb63ad65d899be5", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e3fbc49a5d6562b3afb63ad65d899be5", new Class[]{Integer.TYPE}, String.class);
        }
        return getSafeResources().getString(i);
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42c56bd55380c824c75c72d183025bd5", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42c56bd55380c824c75c72d183025bd5", new Class[0], Context.class);
        }
        // Plain pass-through; it still returns null when detached, unlike the resource helpers
        // above.
        return super.getContext();
    }

    @Override
    @Nullable
    public View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f69c0e8abf3f67e7b35939a6aa87c8a", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f69c0e8abf3f67e7b35939a6aa87c8a", new Class[0], View.class);
        }
        // Null before a view exists and again after onDestroyView, so callers must check it.
        return super.getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0e7e7f3a3912547ce768362edf982a1b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0e7e7f3a3912547ce768362edf982a1b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Pass-through with no event emitted.
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "5fe8bef3e3f4a722feec784719a46fd1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "5fe8bef3e3f4a722feec784719a46fd1", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // i is the request code and i2 the result code, forwarded unchanged to the framework
        // handler.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9b81abe2ce066e8125ff5aff3d96d549", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9b81abe2ce066e8125ff5aff3d96d549", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Emits nothing; the support Fragment reaches this overload from onAttach(Context), which
        // is where ATTACH is emitted, so one attach yields one event.
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "61502cfc4aafebf56ed5248914159188", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "61502cfc4aafebf56ed5248914159188", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // First event a subscriber can observe on a fresh fragment.
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "2c552be32e6ff5017fd90a4d8d314854", 4611686018427387904L, new Class[]{Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "2c552be32e6ff5017fd90a4d8d314854", new Class[]{Fragment.class}, Void.TYPE);
            return;
        }
        // Called when a child fragment is attached; no event is emitted for it.
        super.onAttachFragment(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "88dcf753ebd50e91f56481b49bf552f8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "88dcf753ebd50e91f56481b49bf552f8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Emitted after super.onCreate, so state restored from bundle is in place before CREATE
        // subscribers react.
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "2c5b89ce3055a465ad7a0c2183b09c99", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "2c5b89ce3055a465ad7a0c2183b09c99", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The base support Fragment returns null here, so a subclass that needs a view must
        // override this; CREATE_VIEW is emitted later, in onViewCreated.
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c68f147b5de4d7ed7d72aef15a5147f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c68f147b5de4d7ed7d72aef15a5147f4", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Streams bound to DESTROY complete here, after the framework teardown has already run.
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea2e7599e83d47d9af4a2a21a03b8513", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea2e7599e83d47d9af4a2a21a03b8513", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Emitted after super.onDestroyView, so subscribers bound to DESTROY_VIEW may still
        // receive items after the framework has torn down the view.
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "371c703e8bcf328d86a861a599229b55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "371c703e8bcf328d86a861a599229b55", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Last event in the cycle; the subject is never completed, so a later re-attach keeps
        // emitting into the same subject.
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        // The boolean travels to the patch dispatcher as a Byte, 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "01c13582547c839f2bae3fd1f6fa74cb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "01c13582547c839f2bae3fd1f6fa74cb", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Hide and show changes emit no lifecycle event, so streams bound to PAUSE or STOP keep
        // running while the fragment is merely hidden.
        super.onHiddenChanged(z);
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5f5c269cf965a05660138cd981c0f1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5f5c269cf965a05660138cd981c0f1d", new Class[0], Void.TYPE);
            return;
        }
        // Pass-through; nothing held here is released on low memory.
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a4ed3a1f53f33f66f51b7a838091cc7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a4ed3a1f53f33f66f51b7a838091cc7", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Emitted after the framework pause, pairing with RESUME below.
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "e8ef432e839d8442863c9ce71e8cf214", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "e8ef432e839d8442863c9ce71e8cf214", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // strArr and iArr are parallel arrays from the permission request and are passed on
        // unchanged.
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "581b9fddf39222da2cec73cd4ef52142", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "581b9fddf39222da2cec73cd4ef52142", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Every resume pushes RESUME again, so a transformer waiting for PAUSE that was created
        // after an earlier pause still ends at the next one.
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "44986d50989e2b15920e50260af208be", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "44986d50989e2b15920e50260af208be", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Nothing from the subject is saved; after recreation a new subject starts empty and
        // replays nothing from the old instance.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b11450f1a14509b46bb7f150fa86f97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b11450f1a14509b46bb7f150fa86f97", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Emitted once the framework start completes; the first START follows CREATE_VIEW when a
        // view is shown.
        this.lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b3190279fa28958d1f628d5f7e2472f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b3190279fa28958d1f628d5f7e2472f", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Streams bound to STOP complete here; a later onStart emits START again for new bindings.
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "8e83aeb16da44c66ab5a3057f6862301", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "8e83aeb16da44c66ab5a3057f6862301", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Because CREATE_VIEW is emitted only here, a subclass that overrides onViewCreated
        // without calling super never emits it.
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b74ed40f09a9b7b2ffce8e0ad3f07a8a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b74ed40f09a9b7b2ffce8e0ad3f07a8a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Pass-through; visibility-hint changes emit no lifecycle event.
        super.setUserVisibleHint(z);
    }
}
