package com.meituan.sankuai.navisdk_playback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.interfaces.DefaultNavigateDebuggerListener;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.playback.PlaybackStorage;
import com.meituan.sankuai.navisdk.playback.data.LocationPlayback;
import com.meituan.sankuai.navisdk.playback.data.TaskIndexInfo;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk_playback.ReplayPlayback;
import com.meituan.sankuai.navisdk_ui.NaviView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The floating playback panel: a task recorded on the device is picked from the local list,
 * drawn on the page's navigation map and replayed to the navigator at its recorded pace.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class FloatUnfoldedPlaybackPresenterTest {

    @Test
    public void picksDrawsAndReplaysStoredTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviInit.setContext(app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NaviView naviView = new NaviView(page);
        page.setContentView(naviView);

        TaskPlayback task = new TaskPlayback();
        task.indexInfo = new TaskIndexInfo();
        task.indexInfo.startNaviPlayback = 1700000000000L;
        task.indexInfo.stopNaviPlayback = 1700000002000L;
        task.indexInfo.naviType = 1;
        task.locationPlaybacks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocationPlayback fix = new LocationPlayback();
            fix.latitude = 39.90 + i * 0.001;
            fix.longitude = 116.40;
            fix.time = 1700000000000L + i * 1000;
            task.locationPlaybacks.add(fix);
        }
        PlaybackStorage.getInstance(app).saveTask(task);

        final List<MtLocation> replayed = new ArrayList<>();
        Navigator.getInstance().addNavigateDebuggerListener(new DefaultNavigateDebuggerListener() {
            @Override
            public void onCurrentLocationChanged(ILocationManager.LocationProviderType type, MtLocation location) {
                replayed.add(location);
            }
        });

        FloatingWindowController window = FloatingWindowController.getIns();
        window.show(page);
        window.unfold();
        click("本地回溯任务列表");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        window.unfold();
        assertTrue(hasText("3个GPS"));

        click("回溯视图管理"); // unfold the section
        click("绑定地图");
        assertNotNull(ReplayPlayback.getUniqueInstance().getPolyline());
        assertEquals(3, ReplayPlayback.getUniqueInstance().getPolyline().getPoints().size());

        click("时间进度控制");
        click("测试按钮");
        click("开始");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, replayed.size());
        assertEquals(39.902, replayed.get(2).getLatitude(), 1e-9);
        assertTrue(hasText("回溯已完成"));
        window.dismiss();
    }

    private static List<View> windowViews() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private static void click(String text) {
        for (View root : windowViews()) {
            View button = find(root, text, true);
            if (button != null) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static boolean hasText(String part) {
        for (View root : windowViews()) {
            if (find(root, part, false) != null) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text, boolean exactButton) {
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (exactButton ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exactButton);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
