/*
 * Entry screen for the sensor debug tools. Each navigation handler fires an implicit ACTION_VIEW
 * intent with a custom-scheme URI, so the target is whichever activity declares a matching intent
 * filter.
 */
package qcs.safety.android.sensor.debug.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import qcs.safety.android.sensor.R;

/**
 * 类描述：QSS传感器子服务的调试入口界面
 */
public class QssDebugViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
    }

    public void toDataFishDebugView(View view) {
        String schemeUri = "scheme://qcs.safety.sensor/debug/data_fish";
        // If no activity matches the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUri));
        startActivity(intent);
    }

    public void toSensorControlView(View view) {
        String schemeUri = "scheme://qcs.safety.sensor/debug/sensor_control";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUri));
        startActivity(intent);
    }

    public void toAutoDebugView(View view) {
        String schemeUri = "scheme://qcs.safety.sensor/debug/auto";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUri));
        startActivity(intent);
    }

}
