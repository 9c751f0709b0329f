package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Tells the user there is no memory card in the phone, so the image cannot be saved.
 */
public final class KNBWebCompatDelegateImpl$2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final Context context;
    public final KNBWebCompatDelegateImpl delegate;

    public KNBWebCompatDelegateImpl$2(KNBWebCompatDelegateImpl delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void run() {
        // A patch found by PatchProxy replaces the toast.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76432b49456229a6a232a7c3898b9e04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76432b49456229a6a232a7c3898b9e04", new Class[0], Void.TYPE);
        } else {
            // Duration 1 is Toast.LENGTH_LONG, longer than the save-result toasts.
            Toast.makeText(this.context, "您手机里没有内存卡，无法保存图片", 1).show();
        }
    }
}
