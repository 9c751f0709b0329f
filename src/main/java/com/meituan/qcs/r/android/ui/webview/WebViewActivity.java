/*
 * Hosts a KNBFragment that shows the URL passed in the extra_url intent extra. start launches the
 * activity, and onCreate and onNewIntent both build a fresh fragment through loadFragment.
 * Activity results and back presses are forwarded to the current fragment.
 */
package com.meituan.qcs.r.android.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Replaced on each loadFragment call, so onActivityResult and onBackPressed use whichever
     * fragment was loaded last.
     */
    private KNBFragment webFragment;

    public WebViewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "12a76f4fb905f9ef94cbc10531816dd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "12a76f4fb905f9ef94cbc10531816dd4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Does nothing when the context is null. The URL goes into the extra_url extra that
     * loadFragment reads, and the extra intent flag is added only when the context is not an
     * Activity.
     */
    public static void start(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, patchRedirect, true, "5cfe02cec02bbf1d8d036d34b34ad6ae", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, null, patchRedirect, true, "5cfe02cec02bbf1d8d036d34b34ad6ae", new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("extra_url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "1c3c61a557a3a0994960887ac0597f69", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "1c3c61a557a3a0994960887ac0597f69", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The layout must be set first, because the fragment is placed into its fragment_stub
        // container.
        loadFragment();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "a37c02264c92f82df714b1e645f3b3f9", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "a37c02264c92f82df714b1e645f3b3f9", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Intents without extra_url are ignored and the current page stays. Otherwise setIntent
        // makes getIntent in loadFragment return the new URL, and a new fragment replaces the old
        // one.
        if (intent != null && intent.hasExtra("extra_url")) {
            setIntent(intent);
            loadFragment();
        }
    }

    private void loadFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "beacf56e223d1654ad9ca61611826256", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.webFragment = KNBFragment.newInstance(getIntent().getStringExtra("extra_url"));
            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // has been saved, where commit would throw. The cost is that the change may be lost if
            // that state is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, this.webFragment).commitAllowingStateLoss();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "beacf56e223d1654ad9ca61611826256", new Class[0], Void.TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "4dfe4f68553889ee67f27099f6069e85", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "4dfe4f68553889ee67f27099f6069e85", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the web fragment after the base handling. loadFragment sets
        // webFragment during onCreate.
        this.webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7bb9d259115d270e441659ddd4b97c35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7bb9d259115d270e441659ddd4b97c35", new Class[0], Void.TYPE);
            return;
        }
        // Back presses go only to the fragment's b. super.onBackPressed is not called, so the
        // default finish does not run from this method.
        this.webFragment.b();
    }
}
