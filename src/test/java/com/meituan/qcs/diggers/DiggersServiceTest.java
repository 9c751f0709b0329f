package com.meituan.qcs.diggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiggersServiceTest {

    @Test
    public void committedEventsAreWrittenToTheEventStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DiggersService> controller = Robolectric.buildService(DiggersService.class, new Intent(app, DiggersService.class));
        DiggersService service = controller.create().get();
        IDiggersInterface remote = IDiggersInterface.Stub.asInterface(service.onBind(new Intent()));
        Event event = new Event();
        event.category = "order";
        event.type = "accept";
        event.message = "o-9";
        event.timestamp = System.currentTimeMillis();
        event.environmentLog = new EnvironmentLog();
        event.environmentLog.mEnvironment.put("network", "wifi");
        assertEquals(2, remote.commitEvent(new Event[]{event, null}, 2));

        File dir = new File(new File(app.getFilesDir(), "diggers"), "events");
        String text = "";
        for (int i = 0; i < 50 && !text.contains("o-9"); i++) {
            Thread.sleep(100);
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            }
        }
        assertTrue(text.contains("\"message\":\"o-9\""));
        assertTrue(text, text.contains("\"network\":\"wifi\""));
        controller.destroy();
    }
}
