/*
 * Strips the underline from the links in a TextView while keeping their link color.
 * removeUnderline reads the URLSpans that getSpans returns and lays a NoUnderlineSpan with the
 * same URL over each one's range. NoUnderlineSpan changes only how that range is drawn.
 * removeUnderline and updateDrawState first ask PatchProxy.isSupport whether the static
 * quickRedirect should handle the call; if so, they hand the call to PatchProxy.accessDispatch and
 * return.
 */
package com.meituan.passport.mtui.util;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SpannableHelper {
    /**
     * Patch hook read at the top of removeUnderline; while PatchProxy does not accept it, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 移除TextView中的下划线
     */
    public static void removeUnderline(TextView tv) {

        Object[] objArr = {tv};

        ChangeQuickRedirect changeQuickRedirect = quickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bc60d2f23f41b1b56149d7402404c846", 4611686018427387904L)) {

            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bc60d2f23f41b1b56149d7402404c846");

            return;

        }

        // Text that is not Spannable carries no spans, so such a TextView is left unchanged.
        if (tv.getText() instanceof Spannable) {

            Spannable spannable = (Spannable) tv.getText();

            URLSpan[] spans = spannable.getSpans(0, tv.getText().length() - 1, URLSpan.class);

            for (URLSpan span : spans) {

                String url = span.getURL();

                Spannable text = (Spannable) tv.getText();

                int start = text.getSpanStart(span);

                int end = text.getSpanEnd(span);

                NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan(url);

                // The new span covers the link's exact start and end; SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge outside it.
                text.setSpan(noUnderlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

    }

    /**
     * Keeps the URL of the link it replaces, so it is still a URLSpan; only updateDrawState is
     * overridden.
     */
    static class NoUnderlineSpan extends URLSpan {
        public static ChangeQuickRedirect quickRedirect;

        public NoUnderlineSpan(String url) {
            super(url);

            Object[] objArr = {url};

            ChangeQuickRedirect changeQuickRedirect = quickRedirect;

            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3fd010c672c03bb968b1dedae799328", 4611686018427387904L)) {

                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3fd010c672c03bb968b1dedae799328");

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {

            Object[] objArr = {ds};

            ChangeQuickRedirect changeQuickRedirect = quickRedirect;

            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ddbc676ea77ee396313b1fa26ccf4f5", 4611686018427387904L)) {

                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ddbc676ea77ee396313b1fa26ccf4f5");

                return;

            }

            // Uses the paint's own linkColor, so the text keeps looking like a link, and turns
            // only the underline off.
            if (ds != null) {

                ds.setColor(ds.linkColor);

                ds.setUnderlineText(false);

            }

        }

    }
}
