package qcs.safety.android.sensor.debug.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import qcs.safety.android.sensor.R;

/**
 * The sensor debug page (reached by its scheme address) opens the sensor control page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QssDebugViewActivityTest {

    @Test
    public void debugPageOpensSensorControl() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://qcs.safety.sensor/debug"));
        ResolveInfo debugPage = app.getPackageManager().resolveActivity(open, 0);
        assertNotNull(debugPage);
        assertEquals(QssDebugViewActivity.class.getName(), debugPage.activityInfo.name);

        QssDebugViewActivity activity = Robolectric.buildActivity(QssDebugViewActivity.class, open).setup().get();
        activity.findViewById(R.id.btn_to_sensor_control).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull(target);
        assertEquals(QssSensorControlActivity.class.getName(), target.activityInfo.name);
    }
}
