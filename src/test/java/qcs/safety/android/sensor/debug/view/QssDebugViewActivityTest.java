package qcs.safety.android.sensor.debug.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.collector.QssService;

/**
 * The sensor debug page (reached by its scheme address) opens the sensor control page, where a
 * sensor picked from the list is registered and then unregistered; the data fish page refuses a
 * fish without times and starts one for a picked range; the auto test page asks for numbers
 * before it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class QssDebugViewActivityTest {

    @Test
    public void debugPageOpensSensorControl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's full start (after the agreement) sets the sensor service up for a signed-in driver.
        DriverTestSupport.signIn(31, "token-sensor");
        // The host binds the sensor collector service (a local bound service) to whoever asks.
        Intent bindIntent = new Intent(app, QssService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, QssService.class), Robolectric.setupService(QssService.class).onBind(bindIntent));
        PrivacyUtils.setAgreed(true);
        ((MApplication) app).initMainProcessFull();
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

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        QssSensorControlActivity control = Robolectric.buildActivity(QssSensorControlActivity.class, next).setup().get();
        RecyclerView list = control.findViewById(R.id.rv_sensor_objects);
        clickButton(control, "注册"); // no sampling period
        assertEquals("注册传感器失败：回调间隔时间不可为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) control.findViewById(R.id.et_sampling)).setText("200000");
        ((Spinner) control.findViewById(R.id.spinner_register)).setSelection(3); // proximity
        ((Switch) control.findViewById(R.id.switcher_thread)).setChecked(true);
        clickButton(control, "注册");
        DriverTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        clickButton(control, "注销");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void dataFishNeedsItsTimes() {
        QssDataFishDebugActivity fish = Robolectric.buildActivity(QssDataFishDebugActivity.class).setup().get();
        fish.findViewById(R.id.btn_fish).performClick();
        assertEquals("回捞开始时间不合法！！！", ShadowToast.getTextOfLatestToast());

        for (int button : new int[] {R.id.btn_start_time, R.id.btn_end_time}) {
            fish.findViewById(button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        fish.findViewById(R.id.btn_fish).performClick();
        assertEquals("回捞任务进行中，请等待……", ((TextView) fish.findViewById(R.id.tv_fish_result)).getText().toString());
    }

    @Test
    public void autoDebugAsksForNumbers() {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://qcs.safety.sensor/debug/auto"));
        QssAutoDebugActivity auto = Robolectric.buildActivity(QssAutoDebugActivity.class, open).setup().get();
        TextView start = auto.findViewById(R.id.btn_auto_register_unregister);
        DriverTestSupport.touch(auto, start); // count and duration left empty
        assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
        assertEquals(auto.getString(R.string.qss_debug_register), start.getText().toString());
    }

    private static void clickButton(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
