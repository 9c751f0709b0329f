/*
 * Shows a web page in a KNBFragment subclass and, once the activity exists, installs a
 * TitleSpaceView as the title view through the TitleBarManager singleton. It then hides the title
 * shadow and sizes the title view to the action-bar minimum height. newInstance puts the URL into
 * the arguments. onViewCreated keeps the root view for onActivityCreated, which runs later. Each
 * method first hands the call to PatchProxy when the static patchRedirect hook accepts it.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.ui.webview.KNBFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountStatusWebFragment extends KNBFragment {
    public static ChangeQuickRedirect patchRedirect;
    private View rootView;

    public static KNBFragment newInstance(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 8723)) {
            return (KNBFragment) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 8723);
        }
        // The URL is stored under the "url" argument key, and the open is logged with the same URL
        // before the fragment is built.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Logger.log("OpenWeb", new ParamsBuilder().put("url", url).build());
        KNBFragment fragment = new AccountStatusWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 8724)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 8724);
            return;
        }
        // Stored before calling super so that onActivityCreated can reach the shadow view and
        // resources through it.
        this.rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 8725)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 8725);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        TitleSpaceView titleSpaceView = new TitleSpaceView(getActivity());
        TitleBarManager.getInstance().setTitleView(titleSpaceView);
        View titleShadow = this.rootView.findViewById(R.id.iv_titleshadow);
        int height = this.rootView.getResources().getDimensionPixelSize(R.dimen.actionBarMinHeight);
        // The shadow may be missing from the layout, so it is set to GONE only when found.
        if (titleShadow != null) {
            titleShadow.setVisibility(8);
        }
        // Deferred with post so the height is applied after this callback returns, since
        // setViewHeight reads the view's existing layout params.
        titleSpaceView.post(() -> setViewHeight(titleSpaceView, height));
    }

    /**
     * Changes only the height in the view's current layout params and sets them again so the view
     * is laid out anew; the params must already exist.
     */
    static void setViewHeight(TitleSpaceView titleSpaceView, int height) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{titleSpaceView, new Integer(height)}, null, patchRedirect, true, 8726)) {
            ViewGroup.LayoutParams params = titleSpaceView.getLayoutParams();
            params.height = height;
            titleSpaceView.setLayoutParams(params);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{titleSpaceView, new Integer(height)}, null, patchRedirect, true, 8726);
    }
}
