/*
 * Routes a deep-link Uri to one of three screens and then closes itself, so it never shows
 * anything of its own. Both onCreate and onNewIntent pass their Intent to handleIntent.
 * handleIntent maps the Uri path to a RedirectTarget through fromPath and builds the target Intent
 * with the matching create method. Every method first checks the static Robust redirect and, when
 * PatchProxy supports the call, hands it to the patch instead of running its own body.
 */
package com.meituan.qcsr.android.ui.jump;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.EnumSet;

public class RedirectActivity extends BaseActivity {
    /**
     * Static Robust hook shared by every instance; while it is null each method runs its own body.
     */
    public static ChangeQuickRedirect redirectPatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is installed and supports this call, the patch replaces super.onCreate and
        // the redirect entirely.
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, 7982)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirectPatch, false, 7982);
        } else {
            super.onCreate(savedInstanceState);
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{intent}, this, redirectPatch, false, 7983)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, redirectPatch, false, 7983);
        } else {
            super.onNewIntent(intent);
            // The Intent that reuses this instance is redirected the same way as the first one.
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{intent}, this, redirectPatch, false, 7984)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, redirectPatch, false, 7984);
            return;
        }
        // Without a data Uri there is nothing to route, so the activity closes and starts nothing.
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        // A null or unrecognised path gives null, which also just closes the activity.
        RedirectTarget target = RedirectTarget.fromPath(uri.getPath());
        if (target == null) {
            finish();
            return;
        }
        Intent newIntent = null;

        switch (target) {
            case WorkBench:
                newIntent = createWorkBenchIntent(uri);
                break;
            case Web:
                newIntent = createWebIntent(uri);
                break;
            case NewOrder:
                newIntent = createNewOrderIntent(uri);
                break;
        }
        // finish runs before startActivity on every path. A null Intent, for example from a
        // missing inner_url, leaves nothing started.
        finish();
        if (newIntent != null) {
            startActivity(newIntent);
        }
    }

    private Intent createWorkBenchIntent(Uri uri) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, 7985)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, 7985);
        } else {
            return new Intent(this, MainActivity.class);
        }
    }

    private Intent createWebIntent(Uri uri) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, 7986)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, 7986);
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            // getQueryParameter has already percent-decoded the value once; without inner_url no
            // web screen is opened.
            String url = uri.getQueryParameter("inner_url");
            if (url == null) {
                return null;
            }
            try {
                // The value is decoded a second time with URLDecoder, which also turns '+' into a
                // space. For example, a stored "a%252Fb" comes out of getQueryParameter as "a%2Fb"
                // and ends up here as "a/b".
                intent.putExtra("extra_url", URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // On a decoding failure the method returns null, so handleIntent starts nothing.
                intent = null;
            }
            return intent;
        }
    }

    private Intent createNewOrderIntent(Uri uri) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{uri}, this, redirectPatch, false, 7987)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{uri}, this, redirectPatch, false, 7987);
        } else {
            return new Intent(this, NewOrderActivity.class);
        }
    }

    public enum RedirectTarget {
        WorkBench, Web, NewOrder;

        public static ChangeQuickRedirect patchRedirect;

        /**
         * The path is normalised, then compared with each constant name ignoring case. For
         * example, "/work_bench/" becomes "workbench", which matches WorkBench, and "/New_Order"
         * becomes "neworder", which matches NewOrder. A null path or an unmatched one returns
         * null.
         */
        public static RedirectTarget fromPath(String path) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{path}, null, patchRedirect, true, 7990)) {
                return (RedirectTarget) PatchProxy.accessDispatch(new Object[]{path}, null, patchRedirect, true, 7990);
            }
            if (path != null) {
                // Underscores and every slash are removed, so nested paths such as "/a/web"
                // collapse to "aweb" and match nothing.
                path = path.toLowerCase().replace("_", "").toLowerCase().replace("/", "");
                EnumSet<RedirectTarget> enumSet = EnumSet.allOf(RedirectTarget.class);
                for (RedirectTarget target : enumSet) {
                    if (target.name().equalsIgnoreCase(path)) {
                        return target;
                    }
                }
            }
            return null;
        }
    }
}
