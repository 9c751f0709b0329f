package com.meituan.qcs.r.android.ui.workbench;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.widget.AnimateScenesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Workbench scene: going off work hides the running-car panel once the reveal starts; going to work
 * shows it again when the reveal ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenarioFragmentTest {

    @Test
    public void carPanelFollowsWorkMode() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScenarioFragment fragment = new ScenarioFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "scenario").commitNow();
        View panel = fragment.getView().findViewById(R.id.work_on_animate_panel);
        AnimateScenesView scenes = fragment.scenesView;

        scenes.startAnimation(AnimateScenesView.AnimationMode.WORK_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        scenes.startAnimation(AnimateScenesView.AnimationMode.WORK_ON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(scenes.getSceneImageRes(), scenes.sceneImageRes);
    }
}
