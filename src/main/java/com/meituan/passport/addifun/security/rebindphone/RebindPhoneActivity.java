/*
 * Hosts a phone rebinding flow in one container view, showing one fragment at a time. On a fresh
 * start with a logged-in user, onResume installs CheckSecurityFragment. startRebindPhone,
 * gotoCheckNewPhone and showCheckSuccessFragment each replace the container's fragment with
 * another screen. They pass values either through an arguments Bundle or through putParam. Every
 * method first asks PatchProxy whether a patch redirect handles it; if so, the call is dispatched
 * there and the method's own body is skipped.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.BaseFragment;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.utils.AnalyticsTracker;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 重新绑定手机
 */
public class RebindPhoneActivity extends BaseActivity {

    /**
     * Static hook passed to PatchProxy in every method; a method's own body runs only when
     * isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only for a fresh creation, and it decides whether onResume may install the first
     * screen. Restored instances get false, so the fragment the FragmentManager restores is left
     * in place.
     */
    private boolean isFirstLaunch;

    public RebindPhoneActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "843d5411067e2638be04936c1db242f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "843d5411067e2638be04936c1db242f2");
        } else {
            // Default before onCreate, which overwrites it from the saved-state bundle.
            this.isFirstLaunch = true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect2, false, "e8b5bc830e815aa48f021e673feb659a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect2, false, "e8b5bc830e815aa48f021e673feb659a");
            return;
        }
        super.onCreate(bundle);
        // A null bundle means a fresh start. For example, opening the screen gives true, while
        // recreation after a rotation gives false.
        this.isFirstLaunch = bundle == null;
        setContentView(R.layout.passport_activity_rebind_phone);
        // Without a logged-in user the flow cannot run, so the activity closes right after its
        // layout is set.
        if (!UserCenter.getInstance(this).isLogin()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "3599f7d4f3854bf781cda6581450854f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "3599f7d4f3854bf781cda6581450854f");
            return;
        }
        super.onResume();
        // isFirstLaunch is never cleared, so the empty-container check is what stops later resumes
        // from adding a second CheckSecurityFragment. If the user was null, nothing is added and a
        // later resume tries again.
        if (this.isFirstLaunch && getSupportFragmentManager().findFragmentById(R.id.activity_container) == null) {
            User user = UserCenter.getInstance(this).getUser();
            if (user != null) {
                // hasMobile is true only for a non-empty stored number; for example, both null and
                // "" give false. It is stored on the activity before the first fragment is
                // created.
                putParam("hasMobile", user.mobile != null && !TextUtils.isEmpty(user.mobile));
                CheckSecurityFragment checkSecurityFragment = new CheckSecurityFragment();
                // The fragment's class name serves as its tag, as in every replace here.
                // commitAllowingStateLoss lets the commit run even after state was saved, but the
                // change is lost if the activity is then restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, checkSecurityFragment, checkSecurityFragment.getClass().getName()).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Moves to the new-number input step, handing the three codes to InputNewMobileFragment as
     * arguments under the same key names. Nothing is added to the back stack, so the replaced
     * screen is not kept for Back to return to.
     */
    public final void startRebindPhone(String requestCode, String responseCode, String ticket) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode, ticket}, this, changeQuickRedirect2, false, "af0bfefe0ff3b54d1840581efb28bec5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, responseCode, ticket}, this, changeQuickRedirect2, false, "af0bfefe0ff3b54d1840581efb28bec5");
            return;
        }
        InputNewMobileFragment inputNewMobileFragment = new InputNewMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestCode", requestCode);
        bundle.putString("responseCode", responseCode);
        bundle.putString("ticket", ticket);
        inputNewMobileFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, inputNewMobileFragment, inputNewMobileFragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Package-private step that verifies the new number. Unlike the other steps, it passes values
     * with BaseFragment.putParam under the keys phone_number and requestCode2 rather than in an
     * arguments Bundle.
     */
    final void gotoCheckNewPhone(MobileParams mobileParams, String requestCode) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{mobileParams, requestCode}, this, changeQuickRedirect2, false, "7b4e4b28f6b670e5ce996a2a4d6fdd24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobileParams, requestCode}, this, changeQuickRedirect2, false, "7b4e4b28f6b670e5ce996a2a4d6fdd24");
            return;
        }
        BaseFragment checkNewMobileFragment = new CheckNewMobileFragment();
        checkNewMobileFragment.putParam("phone_number", mobileParams);
        checkNewMobileFragment.putParam("requestCode2", requestCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, checkNewMobileFragment, checkNewMobileFragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Shows the success screen with the bound number and country code as string arguments. mobile
     * must be non-null, since its fields are read directly.
     */
    private void showCheckSuccessFragment(Mobile mobile) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect2, false, "0d1773abf10aec6ba9b2ffbc7511a7e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect2, false, "0d1773abf10aec6ba9b2ffbc7511a7e0");
            return;
        }
        CheckSuccessFragment checkSuccessFragment = new CheckSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile.number);
        bundle.putString("countryCode", mobile.countryCode);
        checkSuccessFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, checkSuccessFragment, checkSuccessFragment.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "dcbd38b2adf01003e7617708ed7e71a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "dcbd38b2adf01003e7617708ed7e71a5");
            return;
        }
        // Only the first fragment in the manager's list is inspected; every step here uses
        // replace, so the container holds one fragment at a time.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            // Logs a back-press analytics event for the security-check and new-number screens
            // only. Other screens log nothing, and the normal back handling always runs
            // afterwards.
            if (fragments.get(0) instanceof CheckSecurityFragment) {
                AnalyticsTracker.trackEvent(fragments.get(0), "b_v6mofvjd", "c_submkp3u");
            } else if (fragments.get(0) instanceof InputNewMobileFragment) {
                AnalyticsTracker.trackEvent(fragments.get(0), "b_mbz8dkhm", "c_6hxo0re9");
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "5a2d2cdc1750815c455aac79e286c60b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "5a2d2cdc1750815c455aac79e286c60b");
            return;
        }
        super.onPause();
        // Closes any open soft keyboard whenever the activity is paused.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect2, false, "35138a1bb1cd7335bc81c8f4c016263d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect2, false, "35138a1bb1cd7335bc81c8f4c016263d")).booleanValue();
        }
        switch (menuItem.getItemId()) {
            // The toolbar home button goes through onBackPressed, so it logs the same events as
            // the system Back key; returning true marks the item as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
