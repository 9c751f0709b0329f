package com.meituan.qcsr.android.ui.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The deep link: a view intent of the app's scheme is routed by its path to the workbench or to a
 * web page given in inner_url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedirectActivityTest {

    private Intent route(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        link.setPackage(app.getPackageName());
        // The link resolves to RedirectActivity through its declared filter.
        assertEquals(RedirectActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RedirectActivity activity = Robolectric.buildActivity(RedirectActivity.class, link).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pathsRouteToWorkbenchAndWebPage() {
        Intent workbench = route("qcsr://app/work_bench");
        assertEquals(MainActivity.class.getName(), workbench.getComponent().getClassName());

        Intent web = route("qcsr://app/web?inner_url=" + Uri.encode("https://example.org/page?a=1"));
        assertNotNull(web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/page?a=1", web.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
