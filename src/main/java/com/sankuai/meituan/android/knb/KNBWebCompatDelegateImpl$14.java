package com.sankuai.meituan.android.knb;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Offers a save-image menu when an image in a WebView is long-pressed.
 */
public final class KNBWebCompatDelegateImpl$14 implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public final KNBWebCompatDelegateImpl delegate;

    public KNBWebCompatDelegateImpl$14(KNBWebCompatDelegateImpl kNBWebCompatDelegateImpl) {
        this.delegate = kNBWebCompatDelegateImpl;
    }

    @Override
    public final boolean onLongClick(View view) {
        // When PatchProxy reports a patch, its boolean result decides whether the press is
        // consumed.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f5789329af1bf015c0c3e329ca8f874f", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f5789329af1bf015c0c3e329ca8f874f", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        if (view instanceof WebView) {
            WebView.HitTestResult hitTestResult = null;
            try {
                // If getHitTestResult throws, it is treated as no hit, and the press falls
                // through.
                hitTestResult = ((WebView) view).getHitTestResult();
            } catch (Exception e) {
            }
            if (hitTestResult != null) {
                int type = hitTestResult.getType();
                // 5 = IMAGE_TYPE, 8 = SRC_IMAGE_ANCHOR_TYPE
                if (type == 5 || type == 8) {
                    String extra = hitTestResult.getExtra();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.delegate.getContext());
                    // The item order (save image to album, cancel) fixes the indices that
                    // KNBWebCompatDelegateImpl$14$1 checks. Returning true consumes the press;
                    // every other path returns false for default handling.
                    builder.setItems(new String[]{"保存图片到相册", "取消"}, new KNBWebCompatDelegateImpl$14$1(this, extra)).show();
                    return true;
                }
            }
        }
        return false;
    }
}
