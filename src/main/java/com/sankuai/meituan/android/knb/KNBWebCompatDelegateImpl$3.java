package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Short toast reporting that saving the image failed; it has the same text as
 * KNBWebCompatDelegateImpl$5.
 */
public final class KNBWebCompatDelegateImpl$3 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final Context context;
    public final KNBWebCompatDelegateImpl delegate;

    public KNBWebCompatDelegateImpl$3(KNBWebCompatDelegateImpl delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void run() {
        // A patch found by PatchProxy replaces the toast.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7d1745d39e4135a7f02cbbcc5fbe927", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7d1745d39e4135a7f02cbbcc5fbe927", new Class[0], Void.TYPE);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, "保存失败", 0).show();
        }
    }
}
