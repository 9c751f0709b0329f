/*
 * Routes the constructor and a private static activity-result launcher through PatchProxy, which
 * checks the static changeQuickRedirect field and, when isSupport reports true, calls
 * accessDispatch with the same boxed arguments and type signature. A nested callback interface
 * carries the request code, result code and Intent, and a nested support Fragment holds its own
 * redirect field.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fragment辅助工具
 */
public final class FragmentHelper {
    /**
     * Each PatchProxy call in the outer class reads this field. The nested fragment keeps its own
     * separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FragmentHelper(){
        // The constructor takes no parameters, so it passes empty argument and Class arrays to
        // both calls.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90421aa146f559dd00aa4b639ba4499d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90421aa146f559dd00aa4b639ba4499d", new Class[0], Void.TYPE);
        }
    }

    private static void startActivityForResult(final FragmentActivity act, final Intent intent,
                                               final int requestCode, final ActivityResultListener listener) {
        // The int code is boxed into the Object array, and Integer.TYPE stands at the matching
        // position in the Class array so both arrays line up.
        if (PatchProxy.isSupport(new Object[]{act, intent, new Integer(requestCode), listener}, null, changeQuickRedirect, true, "1919bc4314c3d8b313205c79d240f8f6", 4611686018427387904L, new Class[]{FragmentActivity.class, Intent.class, Integer.TYPE, ActivityResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{act, intent, new Integer(requestCode), listener}, null, changeQuickRedirect, true, "1919bc4314c3d8b313205c79d240f8f6", new Class[]{FragmentActivity.class, Intent.class, Integer.TYPE, ActivityResultListener.class}, Void.TYPE);
            return;
        }
    }

    public interface ActivityResultListener {
        void onActivityResult(final int requestCode, final int resultCode, final Intent datas);
    }

    public static class HelperFrament extends Fragment {
        public static ChangeQuickRedirect changeQuickRedirect;

    }
}
