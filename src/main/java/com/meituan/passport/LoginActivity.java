package com.meituan.passport;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

/**
 * The passport login screen. It shows the login tabs (LoginTabFragment: SMS login on the mobile
 * page, password login, third-party logins, sign-up in the menu) as PassportUiConfig sets it up
 * (title, back button, agreement); the pages store the logged-in user in UserCenter, which
 * announces the login to the app. Leaving without a login reports a cancel (AbsLoginActivity).
 */
public class LoginActivity extends AbsLoginActivity {
    static final String TAG_LOGIN_PAGE = "passport_login_page";

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.passport_activity_login);
        PassportUiConfig config = PassportUiConfig.get();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (config.isShowTitle()) {
                actionBar.setTitle(TextUtils.isEmpty(config.getAppName()) ? getString(R.string.passport_login) : config.getAppName());
                actionBar.setDisplayHomeAsUpEnabled(config.isShowBackButton());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null && getSupportFragmentManager().findFragmentByTag(TAG_LOGIN_PAGE) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_container, new LoginTabFragment(), TAG_LOGIN_PAGE)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
