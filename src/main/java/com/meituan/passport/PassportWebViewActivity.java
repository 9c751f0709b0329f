/*
 * Shows a web page for a "url" taken from the launching intent, inside a WebContainer created when
 * the activity is constructed. onCreate reads the url from an intent extra, or else from the data
 * URI's query, and finishes at once when neither gives one. Otherwise it passes the container a
 * bundle that merges the intent extras and the URI query parameters. It then creates the container
 * view, sets it as the content view and restores saved state. Each later lifecycle, result,
 * permission and back event is passed on to the container, usually after calling super, and the
 * menu's home item acts like back.
 */
package com.meituan.passport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebContainer;
import com.sankuai.meituan.android.knb.WebContainerFactory;
import com.sankuai.meituan.android.knb.util.UriParamUtil;

public class PassportWebViewActivity extends BaseActivity {

    /**
     * Static hook handed to every PatchProxy check in this activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor, so it already exists when any lifecycle method below forwards to
     * it.
     */
    private WebContainer webViewHelper;

    public PassportWebViewActivity() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "cf33f23571324aef84773f9802fa8266",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "cf33f23571324aef84773f9802fa8266");
            return;
        }
        // Unless a patch dispatch replaces this body, every later callback can use the container
        // without a null check.
        this.webViewHelper = WebContainerFactory.create(1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "f69c3ebceb1dbc99d856a4f16db31395",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "f69c3ebceb1dbc99d856a4f16db31395");
            return;
        }
        super.onCreate(bundle);
        String str = null;
        // An extra named "url" takes priority even when its value is null. In that case str stays
        // null and the activity finishes, without looking at the data URI.
        if (getIntent().hasExtra("url")) {
            str = getIntent().getStringExtra("url");
        } else {
            Uri data = getIntent().getData();
            // The fallback needs a data URI that has a path and a non-empty "url" query parameter.
            if (data != null && data.getPath() != null && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
                str = data.getQueryParameter("url");
            }
        }
        // Finishing here skips all container setup, so the container's onCreate and view creation
        // never run for this instance.
        if (TextUtils.isEmpty(str)) {
            finish();
            return;
        }
        // str itself is not passed on. The container reads the url from the bundle, where it
        // arrives either as the copied "url" extra or as a copied query parameter.
        this.webViewHelper.onCreate(this, buildExtrasBundle());
        // The order matters: the container must receive onCreate before it builds its view, and
        // the view must be set before onActivityCreated restores state.
        setContentView(this.webViewHelper.onCreateView(getLayoutInflater(), null));
        // The saved-state bundle from the system is handed to the container so it can restore what
        // its onSaveInstanceState wrote.
        this.webViewHelper.onActivityCreated(bundle);
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "c851d6c6270b0712fb8e4b47d9a98cf0",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "c851d6c6270b0712fb8e4b47d9a98cf0");
            return;
        }
        super.onStart();
        this.webViewHelper.onStart();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "670a8e641d90a3ed9fcc5855d90a35b3",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "670a8e641d90a3ed9fcc5855d90a35b3");
            return;
        }
        super.onResume();
        this.webViewHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "95b179eafc72d790cfc89daf97b0960e",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "95b179eafc72d790cfc89daf97b0960e");
            return;
        }
        super.onSaveInstanceState(bundle);
        // The container writes its own state into the same bundle after the activity's state has
        // been saved.
        this.webViewHelper.onSaveInstanceState(bundle);
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "d1b0cf88efbb9f95d14682dcce8d4002",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "d1b0cf88efbb9f95d14682dcce8d4002");
            return;
        }
        super.onPause();
        this.webViewHelper.onPause();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "bed9e62b432c5d4f0ae13b53edf1506f",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "bed9e62b432c5d4f0ae13b53edf1506f");
            return;
        }
        super.onStop();
        this.webViewHelper.onStop();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "bc6ff65443ba8d88f36be9100e39fd86",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "bc6ff65443ba8d88f36be9100e39fd86");
            return;
        }
        super.onDestroy();
        // super.onDestroy runs first, then the container is released.
        this.webViewHelper.onDestroy();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "23a46c717c6efa698574dd6eaad2a81c",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "23a46c717c6efa698574dd6eaad2a81c");
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Activity results are passed on whole, with request code, result code and intent
        // unchanged, so pages in the container can receive them.
        this.webViewHelper.onActivityResult(i, i2, intent);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "149d0869a73a0a1a772dc7c4eaa599c9",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "149d0869a73a0a1a772dc7c4eaa599c9");
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Permission results are passed on unchanged after the activity's own handling.
        this.webViewHelper.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "abc5a297227b51be439454a64431e34c",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "abc5a297227b51be439454a64431e34c");
        } else {
            // super.onBackPressed is not called, so whether the activity closes depends only on
            // the container's back handling.
            this.webViewHelper.onBackPressed();
        }
    }

    @Override
    public void setTheme() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "f73af90ad6e671852e84d059e581f391",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "f73af90ad6e671852e84d059e581f391");
        } else {
            // Applies R.style.LoginTheme through the platform's setTheme(int) overload.
            setTheme(R.style.LoginTheme);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Object[] objArr = {menuItem};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8",
                        4611686018427387904L)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8"))
                    .booleanValue();
        } else if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            onBackPressed();
            return true;
        }
    }

    public Bundle buildExtrasBundle() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "722b974d4fc058090021707ccc73f88c",
                        4611686018427387904L)) {
            return (Bundle) PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "722b974d4fc058090021707ccc73f88c");
        }
        // Builds a fresh bundle on each call, so changes to it never reach the intent's own
        // extras.
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any exception while copying the extras is swallowed, and the URI query parameters
            // below are still added.
            try {
                bundle.putAll(extras);
            } catch (Exception unused) {
            }
        }
        Uri data = getIntent().getData();
        if (data != null) {
            // The data URI's query parameters are added after the extras, so a launch made only
            // through a URI still gives the container its url.
            UriParamUtil.putQueryParams(data, bundle);
        }
        return bundle;
    }
}
