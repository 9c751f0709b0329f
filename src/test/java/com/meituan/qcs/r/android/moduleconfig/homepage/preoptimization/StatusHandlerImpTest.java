package com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.module.homepage.model.HomepageStatus;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/**
 * Work-status polling started for the home page publishes the backend's status on the home
 * page's status stream, and stops when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusHandlerImpTest {

    private final StatusHandlerImp statusHandler = new StatusHandlerImp();

    @After
    public void tearDown() {
        statusHandler.stopStatusTask();
    }

    @Test
    public void pollingPublishesBackendWorkStatus() throws Exception {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        store.changeWorkStatus(store.driverFor(null), BackendStore.WORK_ON, 0, 0);

        final List<HomepageStatus> seen = new CopyOnWriteArrayList<>();
        Subscription subscription = new PushMessageObservableImp().observeStatusUpdates()
                .subscribe(seen::add);
        statusHandler.startStatusTask();
        long end = System.currentTimeMillis() + 5000;
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscription.unsubscribe();
        assertTrue(!seen.isEmpty());
        assertEquals("ONLINE", seen.get(0).workStatus);
    }
}
