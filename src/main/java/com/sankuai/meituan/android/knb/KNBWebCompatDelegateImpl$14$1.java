package com.sankuai.meituan.android.knb;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles the image long-press menu; extra is the hit-test extra of the pressed image.
 */
public final class KNBWebCompatDelegateImpl$14$1 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public final KNBWebCompatDelegateImpl$14 outer;
    public final String extra;

    public KNBWebCompatDelegateImpl$14$1(KNBWebCompatDelegateImpl$14 kNBWebCompatDelegateImpl$14, String str) {
        this.outer = kNBWebCompatDelegateImpl$14;
        this.extra = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "4972111836b7b90b2f6957081c113328", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "4972111836b7b90b2f6957081c113328", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (which == 0) {
            KNBWebCompatDelegateImpl.saveImage(this.outer.delegate, this.extra);
        } else if (which == 1) {
            dialog.cancel();
        }
    }
}
