package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Short toast reporting that the image was saved.
 */
public final class KNBWebCompatDelegateImpl$4 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final Context context;
    public final KNBWebCompatDelegateImpl delegate;

    public KNBWebCompatDelegateImpl$4(KNBWebCompatDelegateImpl delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void run() {
        // A patch found by PatchProxy replaces the toast.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f61d822c1131f8890baa4c848a2245b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f61d822c1131f8890baa4c848a2245b", new Class[0], Void.TYPE);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, "保存成功", 0).show();
        }
    }
}
