/*
 * Subclass of BioassayFragment that adds a loading indicator and otherwise defers to the parent.
 * It keeps one QcsProgressBar, created lazily, for loading states. Every override first asks
 * PatchProxy whether patchRedirect3 holds a replacement for that method. If it does, the call goes
 * through PatchProxy.accessDispatch and the body below is skipped. showLoading funnels into
 * showProgress with cancelable false, and dismissProgress hands the same progressBar field to
 * DialogUtils.dismiss.
 */
package com.meituan.qcs.r.module.face.mt;

import android.view.View;

import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.ui.BioassayFragment;
import com.meituan.banma.bioassay.ui.GuideViewHolder;
import com.meituan.qcs.r.module.toolkit.DialogUtils;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyBioassayFragment extends BioassayFragment {

    public static ChangeQuickRedirect patchRedirect3;
    /**
     * Built by the first showProgress call that finds an attached activity, then reused; it may
     * still be null when dismissProgress runs.
     */
    private QcsProgressBar progressBar;

    @Override
    public GuideViewHolder inflateGuideView(View view) {
        return null;
    }

    @Override
    public void onActionStart(ActionBean actionBean) {
        if (PatchProxy.isSupport(new Object[]{actionBean}, this, patchRedirect3, false, "9c0251898c4fe047e1f03eee05b406c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionBean}, this, patchRedirect3, false, "9c0251898c4fe047e1f03eee05b406c2");
        } else {
            super.onActionStart(actionBean);
        }
    }

    @Override
    public void showLoading(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect3, false, "99a3f5f9619fea53672d47c61fd92afc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect3, false, "99a3f5f9619fea53672d47c61fd92afc");
        } else {
            showProgress(s, false);
        }
    }

    @Override
    public void showProgress(String s, Boolean aBoolean) {
        if (PatchProxy.isSupport(new Object[]{s, aBoolean}, this, patchRedirect3, false, "c09c27ecd9b5a88d90f7700e51567242", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s, aBoolean}, this, patchRedirect3, false, "c09c27ecd9b5a88d90f7700e51567242");
        } else {
            // getActivity() returns null while the fragment is detached, so no bar is built then.
            // The cancelable flag is applied only at creation, so a later call with a different
            // aBoolean leaves the existing bar as it was.
            if (progressBar == null && getActivity() != null) {
                progressBar = new QcsProgressBar(getActivity());
                progressBar.setCancelable(aBoolean);
            }
            // The isShowing check stops repeated calls from showing an open bar again. The text
            // shown always comes from face_loading, whatever s holds.
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show(getString(R.string.face_loading));
            }
        }
    }

    @Override
    public void dismissProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "1ba653db632380320a3da30e9d5f6d3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "1ba653db632380320a3da30e9d5f6d3b");
        } else {
            DialogUtils.dismiss(progressBar);
        }
    }
}
