package com.sankuai.meituan.android.knb;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pushes scroll changes into the page, but only while the delegate's scrollEventEnabled is set.
 */
public final class KNBWebCompatDelegateImpl$13 implements ObservableWebView.OnScrollChangedListener {
    public static ChangeQuickRedirect patchRedirect;
    public final KNBWebCompatDelegateImpl delegate;

    public KNBWebCompatDelegateImpl$13(KNBWebCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "245df49848b5842d1d7bdd3bf56ab9c7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "245df49848b5842d1d7bdd3bf56ab9c7", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.delegate.scrollEventEnabled) {
            // Only the second argument is sent, as offset; for example, 120 gives
            // onScroll({offset:120}). The guards make the script do nothing on pages without
            // window.DPApp.onScroll.
            this.delegate.loadJs("javascript:window.DPApp && window.DPApp.onScroll && window.DPApp.onScroll({offset:" + i2 + "});");
        }
    }
}
