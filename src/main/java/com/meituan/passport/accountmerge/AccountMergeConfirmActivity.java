/*
 * Hosts the account upgrade web flow: on first creation it adds AccountMergeConfirmFragment into
 * the login layout's container, then shows a titled action bar with an up arrow. The up arrow and
 * the back key both go through onBackPressed. That method first steps back in the fragment's
 * WebView history and leaves the activity only when there is no page to return to.
 */
package com.meituan.passport.accountmerge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 帐户合并界面
 */
public final class AccountMergeConfirmActivity extends BaseActivity {
    /**
     * When PatchProxy reports a replacement through this field, each method below dispatches to it
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4b7f4bece4a92a7b83f8f668bae1d68f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4b7f4bece4a92a7b83f8f668bae1d68f");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_login);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would put a second one under the same tag.
        if (savedInstanceState == null) {
            AccountMergeConfirmFragment.launch("", "", this);
        }
        getSupportActionBar().setTitle("账号升级");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "31d518b5cdf80d5801a69bd234bd67a3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "31d518b5cdf80d5801a69bd234bd67a3");
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the up arrow through onBackPressed so it also steps back through web
                // pages first.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d24b0755166518644efa55e8ec9d8c4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d24b0755166518644efa55e8ec9d8c4d");
            return;
        }
        boolean onBackHandled = false;
        // Looks the fragment up by the tag that launch used; its webView field is package-private,
        // so it can be read here.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(AccountMergeConfirmFragment.TAG);
        if (fragment != null && fragment instanceof AccountMergeConfirmFragment) {
            AccountMergeConfirmFragment accountMergeFragment = (AccountMergeConfirmFragment) fragment;
            // Repeats the fragment's private goBackInWebView, with the same redirect key on the
            // fragment's class, because that method cannot be called from here.
            if (PatchProxy.isSupport(new Object[0], accountMergeFragment, AccountMergeConfirmFragment.changeQuickRedirect, false, "a4593eed7b4318d2ddece7874ad2f121", 4611686018427387904L)) {
                onBackHandled = (boolean) PatchProxy.accessDispatch(new Object[0], accountMergeFragment, AccountMergeConfirmFragment.changeQuickRedirect, false, "a4593eed7b4318d2ddece7874ad2f121");
            } else if (accountMergeFragment.webView != null && accountMergeFragment.webView.canGoBack()) {
                accountMergeFragment.webView.goBack();
                onBackHandled = true;
            }

        }
        // With a null WebView or no history left, normal back handling takes over.
        if (!onBackHandled) {
            super.onBackPressed();
        }
    }
}
