/*
 * A base page for the passport screens, built on the support Fragment. It owns three parts: a
 * FragmentPresenter, a Binding from BindingFactory, and an ArgumentStore. When the view is
 * created, the page finds its nearest ParentCallback and ArgumentProvider, first the parent
 * fragment and then the activity. It hands that callback its binding, links its store to that
 * provider, and registers with the callback on every resume. The ArgumentProvider methods and the
 * param/state helpers read and write the store, and getParam falls back to a BaseActivity host.
 * Most methods first ask PatchProxy.isSupport and, when it returns true, let
 * PatchProxy.accessDispatch produce the result instead of the body below.
 */
package com.meituan.passport;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.base.argument.ArgumentMap;
import com.meituan.passport.base.argument.ArgumentProvider;
import com.meituan.passport.base.argument.ArgumentStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * The page is a ParentCallback for its own child pages and an ArgumentProvider for them. It
 * forwards child presenters to its own presenter, and argument calls to its own store.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BaseFragment extends Fragment implements ParentCallback, ArgumentProvider {

    /**
     * A static handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onViewCreated, so canPresent, isPresentable when added, bindPresenter and
     * registerPresenter need the view to have been created first.
     */
    private FragmentPresenter presenter;
    /**
     * Made once per instance in the constructor and handed to the parent callback each time the
     * view is created.
     */
    private FragmentPresenter.Binding binding;
    /**
     * Resolved in onViewCreated and cleared in onDestroy. While it is null, onResume registers
     * nothing.
     */
    private ParentCallback parentCallback;
    /**
     * Saved in onSaveInstanceState and released in onDestroy.
     */
    private ArgumentStore argumentStore;

    public BaseFragment() {
        // When the check passes, the dispatched call replaces the whole constructor body, so
        // binding, arguments and the store are not set up here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57f263eb3f3892e15827deccde866d38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57f263eb3f3892e15827deccde866d38");
            return;
        }
        binding = BindingFactory.create(this);
        // An empty Bundle means getArguments is non-null even when the caller sets no arguments.
        setArguments(new Bundle());
        // The store gets the concrete subclass name, not BaseFragment, so different page classes
        // pass it different names.
        argumentStore = new ArgumentStore(getClass().getName());
    }

    /** This page's presenter, for the binding its parent switches (null before onViewCreated). */
    FragmentPresenter presenter() {
        return presenter;
    }

    public boolean isPresentable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5df1a3cb495e384e4b8d1dcfbc0923ae", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5df1a3cb495e384e4b8d1dcfbc0923ae");
        }
        // isAdded is checked first, so canPresent, and with it the presenter, is only reached once
        // the page is added.
        return isAdded() && canPresent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f31c08de7d172a2608ea5093e23a603", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f31c08de7d172a2608ea5093e23a603");
            return;
        }
        super.onCreate(savedInstanceState);
        // A lifecycle trace to standard output, repeated in the other callbacks, that shows the
        // class name and, where printed, whether the page is added.
        System.out.println(getClass().getName() + " create " + isAdded());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e56edd73c260737cc06492a4c5e0e874", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e56edd73c260737cc06492a4c5e0e874");
        }
        System.out.println(getClass().getName() + " createView " + isAdded());
        // Pages that show their own layout override this, and the super call is the fallback.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8dd8ba3d13a11b03145712de4df891a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8dd8ba3d13a11b03145712de4df891a2");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        System.out.println(getClass().getName() + " createActivity " + isAdded());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "b0a28734ce3d5d2b6685a8b319dae538", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "b0a28734ce3d5d2b6685a8b319dae538");
            return;
        }
        super.onSaveInstanceState(outState);
        System.out.println(getClass().getName() + " saveInstance");
        // The store's state is saved after the Fragment state, on each save of the page.
        argumentStore.saveState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b0f7dd9053379808eb89e03d18db8377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b0f7dd9053379808eb89e03d18db8377");
            return;
        }
        // A new presenter is created on every view creation, so a recreated view starts with a
        // fresh presenter and none of the earlier bindings.
        presenter = new FragmentPresenter();
        // The parent fragment takes precedence over the hosting activity.
        Fragment parentFragment = getParentFragment();
        // The activity is only considered when the page is added, so getActivity is used only
        // while attached.
        if (parentFragment != null && parentFragment instanceof ParentCallback) {
            parentCallback = (ParentCallback) parentFragment;
        } else if (isAdded() && getActivity() instanceof ParentCallback) {
            parentCallback = (ParentCallback) getActivity();
        }
        if (parentCallback != null) {
            // When the parent is a BaseFragment, this lands in the parent's presenter. The call
            // reaches parent.presenter.bindPresenter(thisPage, binding), so the parent's own
            // onViewCreated must already have run.
            parentCallback.bindPresenter(this, binding);
        }
        ArgumentProvider provider = null;
        // Same precedence as for the callback. The provider found may be a different object from
        // the callback when only one of the two interfaces is implemented.
        if (parentFragment != null && parentFragment instanceof ArgumentProvider) {
            provider = (ArgumentProvider) parentFragment;
        } else if (isAdded() && getActivity() instanceof ArgumentProvider) {
            provider = (ArgumentProvider) getActivity();
        }
        if (provider != null) {
            // With no provider found, the store keeps no parent.
            argumentStore.setParent(provider);
        }
        // The super call comes after the wiring, so the callback and the store's parent are set up
        // before it runs.
        super.onViewCreated(view, savedInstanceState);
        System.out.println(getClass().getName() + " viewCreated " + isAdded());
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "638e2a156c05de35b53dbb5914975e18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "638e2a156c05de35b53dbb5914975e18");
            return;
        }
        super.onAttach(context);
        System.out.println(getClass().getName() + " attach " + isAdded());
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf0e9deb96f84a1a3ee512ee6a8338fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf0e9deb96f84a1a3ee512ee6a8338fd");
            return;
        }
        super.onDetach();
        System.out.println(getClass().getName() + " detach");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fdbf19e42592eeb0bd63e16a5cafcd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fdbf19e42592eeb0bd63e16a5cafcd7");
            return;
        }
        super.onPause();
        System.out.println(getClass().getName() + " pause");
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93ae60b19b7e678e95b9d47cfc8cf017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93ae60b19b7e678e95b9d47cfc8cf017");
            return;
        }
        super.onStart();
        System.out.println(getClass().getName() + " start " + isAdded());
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16a91657106bb5ef5b294290c9bb8f02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16a91657106bb5ef5b294290c9bb8f02");
            return;
        }
        super.onResume();
        System.out.println(getClass().getName() + " resume" + isAdded());
        // The page registers again on each resume, not once, so a parent sees this page every time
        // it comes back to the front.
        if (parentCallback != null) {
            parentCallback.registerPresenter(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e07e79547daac5793b75451b343513d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e07e79547daac5793b75451b343513d6");
            return;
        }
        super.onDestroy();
        System.out.println(getClass().getName() + " destory");
        // After the store is released, the parent reference is dropped, so a later onResume cannot
        // register this page again.
        argumentStore.release();
        parentCallback = null;
    }

    /**
     * The default is false. A subclass returns true to be presentable even while its presenter is
     * not active.
     */
    public boolean shouldShow() {
        return false;
    }

    public final boolean canPresent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62bc1a808286c87d726a322ecce20d98", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62bc1a808286c87d726a322ecce20d98");
        }
        // The presenter is asked first, so shouldShow is consulted only when it is inactive. With
        // an inactive presenter, the default page gives false, and a page overriding shouldShow to
        // true gives true.
        return presenter.isActive() || shouldShow();
    }

    @Override
    public void bindPresenter(Object presenter, FragmentPresenter.Binding binding) {
        if (PatchProxy.isSupport(new Object[]{presenter, binding}, this, changeQuickRedirect, false, "b90f19bbc9b10ac52aa01393f6c5e638", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{presenter, binding}, this, changeQuickRedirect, false, "b90f19bbc9b10ac52aa01393f6c5e638");
            return;
        }
        this.presenter.bindPresenter(presenter, binding);
    }

    @Override
    public void registerPresenter(Object presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, this, changeQuickRedirect, false, "55b5ddccfe29806211616515e753ba6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{presenter}, this, changeQuickRedirect, false, "55b5ddccfe29806211616515e753ba6b");
            return;
        }
        this.presenter.registerPresenter(presenter);
    }

    @Override
    public <T> T getArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "bacc41d7e46aa0f5822279f9b1a9663a", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "bacc41d7e46aa0f5822279f9b1a9663a");
        }
        return argumentStore.getArgument(key);
    }

    @Override
    public <T> T getArgumentOrDefault(String key, T defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "4bf19feac0f3e764c1b12cbd3588f01b", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "4bf19feac0f3e764c1b12cbd3588f01b");
        }
        return argumentStore.getArgumentOrDefault(key, defaultValue);
    }

    @Override
    public ArgumentMap getArgs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92749c5873fadcafc641e1e001aacb66", 4611686018427387904L)) {
            return (ArgumentMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92749c5873fadcafc641e1e001aacb66");
        }
        return argumentStore.getArgs();
    }

    @Override
    public void putArgument(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "5d48bac75f3925cac7ed646167bc5f6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "5d48bac75f3925cac7ed646167bc5f6c");
            return;
        }
        argumentStore.putArgument(key, value);
    }

    /**
     * Takes a raw Map and passes it to the store as is.
     */
    public void putArguments(Map data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7d9ca0bdf234b24a334d9ae8fb331ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7d9ca0bdf234b24a334d9ae8fb331ea4");
            return;
        }
        argumentStore.putArguments(data);
    }

    @Override
    public void removeArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "272db1fcf005c4c549dfc2a3591e1543", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "272db1fcf005c4c549dfc2a3591e1543");
            return;
        }
        argumentStore.removeArgument(key);
    }

    @Override
    public boolean hasArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "b810cdbee9ff8c88538142042967cf71", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "b810cdbee9ff8c88538142042967cf71");
        }
        return argumentStore.hasArgument(key);
    }

    /**
     * Calls the store's setArgument, not putArgument; putState takes this same path.
     */
    public void setArgument(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "b6289b1ebb20004e44a14db33fb7197f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "b6289b1ebb20004e44a14db33fb7197f");
            return;
        }
        argumentStore.setArgument(key, value);
    }

    public <T> T findParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b52cb6f4a4c6526a2d33e7d5fb6dda3", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b52cb6f4a4c6526a2d33e7d5fb6dda3");
        }
        // Returns the parent fragment as whatever type the caller expects, or null when there is
        // no parent or getParentFragment throws.
        try {
            return (T) getParentFragment();
        } catch (Exception err){
            return null;
        }
    }

    public <T> T findActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b86c3bd8fe6787cf7438da35b723e17", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b86c3bd8fe6787cf7438da35b723e17");
        }
        // Null before attach or after detach. A wrong expected type only fails where the caller
        // uses the result, because the cast to T is erased.
        try {
            return (T) getActivity();
        } catch (Exception err) {
            return null;
        }
    }

    /** Sets a value of this page (an argument, seen by the next pages of the screen too). */
    public void putParam(String key, Object value) {
        // Goes through putArgument, while putState uses setArgument.
        putArgument(key, value);
    }

    /**
     * A value of this page, else of its screen (a BaseActivity's param), else defaultValue.
     */
    public <T> T getParam(String key, T defaultValue) {
        // The page's own key wins even if the activity also has it. For example, getParam("x", 5)
        // with no "x" here and a host that is not a BaseActivity returns 5.
        if (hasArgument(key)) {
            return getArgumentOrDefault(key, defaultValue);
        }
        if (getActivity() instanceof BaseActivity) {
            // The activity is asked with the same default, so its own missing-key behaviour
            // decides the result.
            return ((BaseActivity) getActivity()).getParam(key, defaultValue);
        }
        return defaultValue;
    }

    /** Keeps a value of this page's state (for this page only). */
    public void putState(String key, Object value) {
        // Calls the store's setArgument directly, not putArgument.
        argumentStore.setArgument(key, value);
    }

    public <T> T getState(String key) {
        // Reads through getArgument, so only this page's store is looked at, with no fallback to
        // the activity.
        return getArgument(key);
    }

    public boolean getBooleanState(String key) {
        // Uses the same lookup as getParam, so it can fall back to the activity. It returns false
        // when neither holds the key, and a non-Boolean value under the key fails with a
        // ClassCastException when unboxed.
        return getStateOrDefault(key, false);
    }

    /** A value of this page's state, else of its screen, else defaultValue. */
    public <T> T getStateOrDefault(String key, T defaultValue) {
        // Identical to getParam, so the state and param lookups share one search path.
        return getParam(key, defaultValue);
    }

    /** The "please wait" dialog a page shows while its request runs. */
    public static android.support.v4.app.DialogFragment getLoadingDialog(android.support.v4.app.FragmentActivity activity) {
        // Each call returns a new dialog that has not been shown yet, and the caller is the one
        // who shows it.
        return new com.meituan.passport.dialogs.ProgressDialogFragment();
    }

    /** Closes the "please wait" dialogs this page showed. */
    public void dismissLoadingDialog() {
        // The manager is null when the page is not attached, and then there is nothing to close.
        if (getFragmentManager() == null) {
            return;
        }
        // Every ProgressDialogFragment in this page's fragment manager is dismissed, whichever
        // page added it. Allowing state loss lets the dismissal go through even after the state
        // has been saved.
        for (Fragment shown : getFragmentManager().getFragments()) {
            if (shown instanceof com.meituan.passport.dialogs.ProgressDialogFragment) {
                ((com.meituan.passport.dialogs.ProgressDialogFragment) shown).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * The back key on this page; true when the page dealt with it.
     */
    public boolean onBackPressed() {
        // The default false leaves the back key to the caller.
        return false;
    }
}
