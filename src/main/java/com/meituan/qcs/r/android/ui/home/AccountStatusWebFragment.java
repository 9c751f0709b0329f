/*
 * Shows a web page through KNBFragment, using a URL passed in its arguments. newInstance2 builds
 * the fragment, stores the URL under the "url" argument key and logs an OpenWeb event.
 * setupTitleBar installs a title bar template with its shadow set to 0. The two lifecycle methods
 * share the rootView field: onViewCreated saves it, and onActivityCreated, which the framework
 * runs after it, uses it to hide the title-shadow view.
 */
package com.meituan.qcs.r.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dianping.titans.ui.TitleBarTemplate;
import com.meituan.qcs.logger.EventLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.LogParams;
import com.meituan.qcs.r.android.ui.webview.KNBFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountStatusWebFragment extends KNBFragment {
    /**
     * When PatchProxy.isSupport reports a redirect for a method, that method hands its arguments
     * to PatchProxy.accessDispatch and skips its own body; with no redirect, the body runs as
     * written.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View rootView;

    public AccountStatusWebFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c964b1482e376994eaabaf96715efd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c964b1482e376994eaabaf96715efd7", new Class[0], Void.TYPE);
        }
    }

    /**
     * str is not checked, so a null URL reaches both the bundle and the log. The event is logged
     * when the instance is built, whether or not the fragment is ever shown.
     */
    public static KNBFragment newInstance2(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, patchRedirect, true, "31c788e6a523a7f7783d43f5beeb4798", 4611686018427387904L, new Class[]{String.class}, KNBFragment.class)) {
            return (KNBFragment) PatchProxy.accessDispatch(new Object[]{str}, null, patchRedirect, true, "31c788e6a523a7f7783d43f5beeb4798", new Class[]{String.class}, KNBFragment.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        EventLogger.log("OpenWeb", new LogParams().put("url", str).build());
        AccountStatusWebFragment accountStatusWebFragment = new AccountStatusWebFragment();
        accountStatusWebFragment.setArguments(bundle);
        return accountStatusWebFragment;
    }

    @Override
    public final void setupTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "26c211a5be4b4b50372a89a9f1fa1c7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "26c211a5be4b4b50372a89a9f1fa1c7b", new Class[0], Void.TYPE);
            return;
        }
        TitleBarTemplate dVar = new TitleBarTemplate();
        dVar.setTitleShadow(0);
        getTitleBarHost().a(dVar);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "37ebe521a89ffd0fb95b8658409001ca", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "37ebe521a89ffd0fb95b8658409001ca", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Saved before super so onActivityCreated can find the shadow view. A clickable root takes
        // touches on its blank areas rather than letting them fall through to views beneath the
        // fragment.
        this.rootView = view;
        this.rootView.setClickable(true);
        super.onViewCreated(view, bundle);
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "30e1f5d5e021ae89375961a09fc629ae", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "30e1f5d5e021ae89375961a09fc629ae", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        // Depends on onViewCreated having set rootView first. If the layout has no
        // R.id.iv_titleshadow, the lookup gives null and nothing is hidden.
        View findViewById = this.rootView.findViewById(R.id.iv_titleshadow);
        if (findViewById != null) {
            // 8 is View.GONE, so the shadow is hidden and takes no layout space.
            findViewById.setVisibility(8);
        }
    }
}
