/*
 * Web-container fragment that opens the page URL given to newInstanceWithUrl and puts a
 * placeholder view above the page. onViewCreated keeps the root view in contentView.
 * onActivityCreated runs after it in the fragment lifecycle and uses that root to hide the title
 * shadow and insert the placeholder, whose height is set on a later pass of the message queue.
 * Every method first asks PatchProxy whether changeRedirect holds a replacement for it; when it
 * does, the replacement runs instead of the body below.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.logger.EventLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.ParamsBuilder;
import com.meituan.qcs.r.android.ui.webview.KNBFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountStatusWebFragment extends KNBFragment {
    public static ChangeQuickRedirect changeRedirect;
    private View contentView;

    /**
     * Keeps the view's current layout params and changes only the height, so the view must already
     * have params, which addView gives it; setting them back makes the view request a new layout.
     */
    public static void setViewHeight(StatusBarPlaceholderView view, int i) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i)}, null, changeRedirect, true, "39f362a73d8ba0c7bce6b4b12325dab1", 4611686018427387904L, new Class[]{StatusBarPlaceholderView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i)}, null, changeRedirect, true, "39f362a73d8ba0c7bce6b4b12325dab1", new Class[]{StatusBarPlaceholderView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = i;
        view.setLayoutParams(layoutParams);
    }

    public AccountStatusWebFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2ffa055ee7ec70de7e64757715175c60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2ffa055ee7ec70de7e64757715175c60", new Class[0], Void.TYPE);
        }
    }

    public static KNBFragment newInstanceWithUrl(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeRedirect, true, "3b6d3c07009f8b3d71ce8a6063ee52f9", 4611686018427387904L, new Class[]{String.class}, KNBFragment.class)) {
            return (KNBFragment) PatchProxy.accessDispatch(new Object[]{str}, null, changeRedirect, true, "3b6d3c07009f8b3d71ce8a6063ee52f9", new Class[]{String.class}, KNBFragment.class);
        }
        // The URL travels in the fragment arguments under the key "url", so it is still there when
        // the system re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        // Every instance built here first logs an OpenWeb event carrying the same URL.
        EventLogger.log("OpenWeb", new ParamsBuilder().put("url", str).build());
        AccountStatusWebFragment accountStatusWebFragment = new AccountStatusWebFragment();
        accountStatusWebFragment.setArguments(bundle);
        return accountStatusWebFragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "5fdd316575554d8b34e3d01161f51fa2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "5fdd316575554d8b34e3d01161f51fa2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        StatusBarPlaceholderView statusBarPlaceholderView = new StatusBarPlaceholderView(getActivity());
        StatusBarHelper.getInstance().applyTo(statusBarPlaceholderView);
        // The lookup can return null when the page layout has no shadow view, hence the check
        // below; 8 is View.GONE.
        View findViewById = this.contentView.findViewById(R.id.iv_titleshadow);
        // The placeholder gets the action bar minimum height from resources, not a measured status
        // bar height.
        int dimensionPixelSize = this.contentView.getResources().getDimensionPixelSize(R.dimen.actionBarMinHeight);
        if (findViewById != null) {
            findViewById.setVisibility(8);
        }
        // The page's root is the web container's vertical layout: the placeholder goes on top of
        // it, and is sized once it has been laid out
        ((android.view.ViewGroup) this.contentView).addView(statusBarPlaceholderView, 0);
        statusBarPlaceholderView.post(() -> setViewHeight(statusBarPlaceholderView, dimensionPixelSize));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeRedirect, false, "4fc73dfb0f0688261b501a40eb482623", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeRedirect, false, "4fc73dfb0f0688261b501a40eb482623", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Stored before super so that onActivityCreated, which runs later, has a root to insert
        // into. Making the root clickable lets it consume touches so they don't fall through to
        // views underneath.
        this.contentView = view;
        this.contentView.setClickable(true);
        super.onViewCreated(view, bundle);
    }
}
