package com.meituan.qcs.r.android.service;

import android.app.Application;
import android.media.AudioTrack;

import com.idlefish.flutterboost.h;
import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.flutter.plugin.common.MethodChannel;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: going to work, a new order and going off are spoken through the speech SDK
 * (the speech stand-in synthesises each text, the player plays what comes back), and work on and
 * off reach the voice module and the on-road service, which records the GPS track only at work; a
 * Flutter page's playTTS call, one character long, is played and
 * answered, an empty one sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnRoadServiceVoiceTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    /** The one answer of a Flutter call. */
    static class Answer implements MethodChannel.Result {
        volatile Object value = "none";

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            value = code;
        }

        @Override
        public void notImplemented() {
            value = "notImplemented";
        }
    }

    private static Answer playTts(String text) {
        Map<String, Object> args = new HashMap<>();
        args.put("text", text);
        args.put("busId", "order");
        args.put("priority", "3-5-1");
        Answer answer = new Answer();
        h.b().engine().callFromDart("qcs.r.methodchannel", "playTTS", args, answer);
        return answer;
    }

    @Test
    public void promptsAreSynthesisedAndPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger played = new AtomicInteger();
        // The player opens a track for each text it plays: every text asked for is played.
        Set<AudioTrack> tracks = ConcurrentHashMap.newKeySet();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            tracks.add(track);
            played.addAndGet(data.length);
        });
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900005656");
        List<String> spoken = DriverBackend.get().store().spokenTexts;

        home.findViewById(R.id.btn_switch_work_status).performClick();
        String workOn = app.getString(R.string.workbench_speak_work_on);
        await(() -> spoken.contains(workOn));
        ServiceController<OnRoadService> service = DriverTestSupport.runOnRoadService(null);
        assertTrue(XVoiceFacade.isWorking());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        int rows = DaoManager.getInstance().getSession().gpsPointDao.loadAll().size();
        DriverTestSupport.locate(39.9, 116.4);
        await(() -> DaoManager.getInstance().getSession().gpsPointDao.loadAll().size() == rows + 1);
        assertEquals(rows + 1, DaoManager.getInstance().getSession().gpsPointDao.loadAll().size());
        // 150 ms of 16 kHz 16-bit tone a character
        await(() -> played.get() >= workOn.length() * 4800);
        assertTrue(played.get() >= workOn.length() * 4800);

        Answer answer = playTts("好");
        await(() -> !"none".equals(answer.value));
        assertEquals(0, answer.value);
        assertTrue(spoken.contains("好"));
        assertEquals(spoken.size(), tracks.size());
        int asked = spoken.size();
        Answer empty = playTts("");
        await(() -> !"none".equals(empty.value));
        assertEquals(4, empty.value);
        assertEquals(asked, spoken.size());

        home.findViewById(R.id.btn_work_off).performClick();
        await(() -> spoken.contains(app.getString(R.string.workbench_speak_work_off)));
        await(() -> tracks.size() == spoken.size());
        DriverTestSupport.runOnRoadService(service);
        assertFalse(XVoiceFacade.isWorking());
        DriverTestSupport.locate(39.95, 116.45);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(rows + 1, DaoManager.getInstance().getSession().gpsPointDao.loadAll().size());

        home.findViewById(R.id.btn_switch_work_status).performClick();
        DriverTestSupport.acceptOrderByPush();
        await(() -> spoken.get(spoken.size() - 1).contains("West Gate"));
        assertTrue(spoken.toString(), spoken.get(spoken.size() - 1).contains("West Gate"));
        await(() -> tracks.size() == spoken.size());
        assertEquals(spoken.size(), tracks.size());
    }
}
