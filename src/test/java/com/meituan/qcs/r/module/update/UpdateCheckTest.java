package com.meituan.qcs.r.module.update;

import android.app.Application;

import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.update.api.IUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update-check client asks the update service for the app's status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckTest {

    @Test
    public void checkUpdateReadsTheVersionInfo() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/appupdate/legacy/appstatus",
                    "{\"versioninfo\":{\"forceupdate\":1,\"versionname\":\"9.9.9\",\"changeLog\":\"fixes\"}}");
            IUpdateService service = new QcsUpdateRetrofitFactory(RuntimeEnvironment.getApplication()).create(IUpdateService.class);
            UpdateInfo info = service.checkUpdate("android", "driver", 100, "main", "u1", 10L, 28)
                    .toBlocking().first();
            assertEquals("9.9.9", info.versioninfo.versionname);
            assertTrue(info.isForceUpdate());
            String request = backend.requests.get(0);
            assertTrue(request, request.contains("version=100") && request.contains("userid=u1"));
        }
    }
}
