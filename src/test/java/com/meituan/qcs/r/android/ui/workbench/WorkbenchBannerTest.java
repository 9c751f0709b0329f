package com.meituan.qcs.r.android.ui.workbench;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.workbench.banner.BannerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;

/** The workbench shows the banners the backend publishes; its drawer shows only the rows it handles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkbenchBannerTest {

    @Test
    public void publishedBannersShow() throws Exception {
        // the drawer's avatar view needs the image pipeline that the app starts
        if (!Fresco.hasBeenInitialized()) {
            com.facebook.soloader.SoLoader.setInTestMode();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        DriverTestSupport.signIn(34, "token-banner");
        BackendStore store = DriverBackend.get().store();
        store.banners.add(new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/a"});
        store.banners.add(new String[]{"http://127.0.0.1/b.png", "http://127.0.0.1/b"});

        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> pages(page) == 2);
        assertEquals(2, pages(page));
        // its drawer leaves out the rows it doesn't handle
        assertEquals(View.GONE, page.findViewById(R.id.tv_item_customer_service_center).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_item_feedback_opinion).getVisibility());
    }

    private static int pages(MainActivity page) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof BannerFragment && BannerFragment.getPager((BannerFragment) child) != null) {
                    PagerAdapter adapter = BannerFragment.getPager((BannerFragment) child).getAdapter();
                    return adapter == null ? 0 : adapter.getCount();
                }
            }
        }
        return -1;
    }
}
