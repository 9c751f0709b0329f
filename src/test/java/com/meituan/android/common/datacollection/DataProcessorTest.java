package com.meituan.android.common.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataProcessorTest {

    private static int field(DataProcessor processor, String name) throws Exception {
        Field field = DataProcessor.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(processor);
    }

    private static Intent battery(int level, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    @Test
    public void batteryBroadcastFillsLevelAndUsbChargingFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataProcessor processor = new DataProcessor();
        app.registerReceiver(processor.new BatteryReceiver(processor), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        app.sendBroadcast(battery(57, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57, field(processor, "level"));
        assertEquals(1, field(processor, "status"));
        assertEquals(1, field(processor, "plugged"));

        // charging from AC counts as neither USB charging nor USB plugged
        app.sendBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, field(processor, "level"));
        assertEquals(0, field(processor, "status"));
        assertEquals(0, field(processor, "plugged"));
    }

    @Test
    public void collectDataGivesNullWithoutTheNativePacker() {
        assertNull(DataProcessor.collectData(RuntimeEnvironment.getApplication()));
    }
}
