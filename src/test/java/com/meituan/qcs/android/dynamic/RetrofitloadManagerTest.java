package com.meituan.qcs.android.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.meituan.qcs.android.dynamic.manager.DownloadCallback;
import com.meituan.qcs.android.dynamic.manager.RetrofitloadManager;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** A file that is not JSON is downloaded as it is and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitloadManagerTest {

    @Test
    public void rawFileIsDownloadedAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String script = "function f(a) { return a + 1; }";
        try (FakeBackend backend = new FakeBackend().reply("/dyn/net.js", script)) {
            RetrofitloadManager manager = RetrofitloadManager.getInstance().attachContext(app);
            final AtomicBoolean failed = new AtomicBoolean();
            manager.download("dyn/net.js", new DownloadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError() {
                    failed.set(true);
                }
            });
            final java.io.File file = new java.io.File(app.getFilesDir(), "net_js");
            FakeBackend.waitFor(() -> failed.get() || file.length() == script.length());
            assertFalse(failed.get());

            final AtomicReference<String> read = new AtomicReference<>();
            manager.loadFile("dyn/net.js", read::set);
            FakeBackend.waitFor(() -> read.get() != null);
            assertEquals(script, read.get());
        }
    }
}
