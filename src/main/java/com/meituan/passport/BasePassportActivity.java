/*
 * Sets up the passport activities. onCreate applies the theme, installs exception monitoring and
 * initializes the service locator before the platform onCreate, then calls initViews and
 * initContent in that order so subclasses can fill in their screens.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.passport.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePassportActivity extends AppCompatActivity {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "b0575487d0f05516ad8389172cb1931e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "b0575487d0f05516ad8389172cb1931e");
            return;
        }


        // The theme is set before super.onCreate so it is in place before any view is inflated.
        setTheme(getThemeResId());
        ExceptionMonitor.install(this);
        // Given the application context rather than this activity.
        ServiceLocator.getInstance().init(getApplicationContext());
        super.onCreate(savedInstanceState);

        // initViews is an optional hook with an empty default, while every concrete subclass must
        // provide initContent.
        initViews(savedInstanceState);
        initContent(savedInstanceState);
    }

    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Subclasses override this for a different theme; it is read in onCreate before super.onCreate
     * runs.
     */
    public int getThemeResId() {
        return R.style.PassportTheme;
    }

    private void postDelayedStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "5d5e1bdc6d1a977d0cec6b23d5751597", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "5d5e1bdc6d1a977d0cec6b23d5751597");
            return;
        }


        // Posts the startup runnable on a Handler bound to the calling thread's looper, to run
        // 1000 ms later.
        new Handler().postDelayed(StartupTasks.startupRunnable(this), 1000L);
    }

    /**
     * Init content
     *
     * @see BasePassportActivity#initViews(Bundle)
     */
    public abstract void initContent(Bundle savedInstanceState);
}
