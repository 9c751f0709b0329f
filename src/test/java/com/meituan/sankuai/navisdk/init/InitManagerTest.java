package com.meituan.sankuai.navisdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviGlobalSettings;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tts.TtsManager;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SDK's init sets every registered manager up; the engine then guides on the fixes it is fed and speaks through the SDK's voice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitManagerTest {

    @Test
    public void initSetsUpTheManagersAndTheEngineSpeaksThroughTheSdkVoice() {
        Application app = RuntimeEnvironment.getApplication();
        Navigator navigator = Navigator.getInstance();
        navigator.getCallManager().get(InitManager.class).init(app, new InitManager.InfoProvider("uuid-1"),
                navigator.getCallManager(), new NaviGlobalSettings());

        final List<String> spoken = new ArrayList<>();
        navigator.getCallManager().register(TtsManager.class, new TtsManager(navigator.getCallManager()) {
            @Override
            public void playText(NaviTts naviTts) {
                spoken.add(naviTts.text);
            }
        });
        INaviTbt tbt = navigator.getCallManager().get(INaviTbt.class);
        assertEquals(0, tbt.calculateRoute(point(39.900, 116.400), new NaviPoint[]{point(39.910, 116.400)}, 1));
        assertEquals(tbt.getRouteSelectedId(), navigator.getCurrentRoute().pathID);
        tbt.startNavigation(0);
        tbt.updateLocation(new com.meituan.sankuai.navisdk.api.inside.model.NaviLocation(39.901, 116.400));
        assertTrue(spoken.toString(), !spoken.isEmpty());
        // the shared state follows the session: navigating, on the route, matched onto it
        assertTrue(navigator.getCommonData().isNavigating());
        assertNotNull(navigator.getCommonData().getLastMatchLocation());
        tbt.stopNavigation();
        assertTrue(!navigator.getCommonData().isNavigating());
    }

    private static NaviPoint point(double lat, double lng) {
        NaviPoint point = new NaviPoint();
        point.setLocPoint(new com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng(lat, lng));
        return point;
    }
}
