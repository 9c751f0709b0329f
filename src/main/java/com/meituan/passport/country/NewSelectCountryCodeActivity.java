/*
 * Shows the country code picker by setting its layout and placing a NewSelectCountryCodeFragment
 * into the activity container.
 */
package com.meituan.passport.country;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.passport.BasePassportActivity;
import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewSelectCountryCodeActivity extends BasePassportActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Content hook of BasePassportActivity. Like the constructor-free methods elsewhere, it defers
     * to a PatchProxy redirect when isSupport returns true.
     */
    @Override // com.meituan.passport.BasePassportActivity
    public final void initContent(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "00b3d276e58330a71d33afaa3818c5c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "00b3d276e58330a71d33afaa3818c5c9");
            return;
        }
        setContentView(R.layout.passport_activity_select_country);
        Fragment newSelectCountryCodeFragment = NewSelectCountryCodeFragment.newInstance(NewSelectCountryCodeFragment.class);
        // Uses plain commit, which throws IllegalStateException if called after the activity's
        // state has been saved. No tag or back stack entry is set.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, newSelectCountryCodeFragment).commit();
    }
}
