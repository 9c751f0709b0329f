/*
 * Factory that builds navigation aides from a NaviConfig plus an optional listener and an optional
 * callback. The three shorter createAide overloads fill the missing arguments with null and pass
 * through the four-argument one, which is the only place a NaviAideImpl is constructed, so each
 * call that is not redirected returns a new instance. Any method whose call PatchProxy reports as
 * redirected via changeQuickRedirect returns accessDispatch's result, cast to NaviAide, instead.
 */
package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.navigation.core.NaviAideImpl;
import com.meituan.qcs.r.navigation.core.NaviCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NaviAideFactoryProxy implements NaviAideFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public NaviAide createAide(@NonNull NaviConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false,
                         "3209bd128d58b69526bae6ed79b6815b",
                         4611686018427387904L)){
            // The dispatched result is cast, so whatever handles the redirect must return a
            // NaviAide.
            return (NaviAide) PatchProxy.accessDispatch(new Object[]{config}, this,
                                             changeQuickRedirect, false,
                                             "3209bd128d58b69526bae6ed79b6815b");
        } else {
            // Goes straight to the full overload; with a single three-parameter overload the two
            // null literals cannot be ambiguous.
            return createAide(config, null, null);
        }

    }

    @Override
    public NaviAide createAide(@NonNull NaviConfig config, @Nullable NaviListener listener) {

        if (PatchProxy.isSupport(new Object[]{config, listener}, this, changeQuickRedirect,
                                 false, "1fa1f03a2d0da97db4edf01eda129f17",
                                 4611686018427387904L)){
            return (NaviAide) PatchProxy.accessDispatch(new Object[]{config, listener}, this,
                                             changeQuickRedirect, false,
                                             "1fa1f03a2d0da97db4edf01eda129f17");
        } else {
            // A null callback keeps listener-only aides on the same construction path as the
            // others.
            return createAide(config, listener, null);
        }

    }

    @Override
    public NaviAide createAide(@NonNull NaviConfig config, @Nullable NaviCallback callback) {

        if (PatchProxy.isSupport(new Object[]{config, callback}, this, changeQuickRedirect, false,
                                 "7ebb58becda034b684ba20d0f2395e4d",
                                 4611686018427387904L)){
            return (NaviAide) PatchProxy.accessDispatch(new Object[]{config, callback}, this,
                                             changeQuickRedirect, false,
                                             "7ebb58becda034b684ba20d0f2395e4d");
        } else {
            // A null listener here mirrors the listener-only overload above.
            return createAide(config, null, callback);
        }
    }

    @Override
    public NaviAide createAide(@NonNull NaviConfig config, @Nullable NaviListener listener,
                               @Nullable NaviCallback callback) {

        if (PatchProxy.isSupport(new Object[]{config, listener, callback}, this, changeQuickRedirect,
                                 false, "a90eee8b43ba9e72f893790d8648f127",
                                 4611686018427387904L)){
            return (NaviAide) PatchProxy.accessDispatch(new Object[]{config, listener, callback}, this,
                                             changeQuickRedirect, false,
                                             "a90eee8b43ba9e72f893790d8648f127");
        } else {
            // Every overload ends here, so a change to how aides are built needs making in this
            // one place.
            return new NaviAideImpl(config, listener, callback);
        }

    }
}
