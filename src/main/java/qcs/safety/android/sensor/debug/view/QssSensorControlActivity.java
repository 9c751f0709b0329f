/*
 * Screen for manually registering and unregistering sensors through a RegisteredSensorPresenter,
 * which receives this activity both as its context and as its SensorControlView. The handlers read
 * the interval field, the spinner position and the switches and pass them to the presenter. The
 * presenter reports back through list, message and sensor-list callbacks, and list changes are
 * posted to the UI thread before reaching the adapter. The ui switch drives presenter logging, and
 * unregisterAll is called when the activity is destroyed.
 */
package qcs.safety.android.sensor.debug.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import java.util.List;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.debug.adapter.RegisteredSensorAdapter;
import qcs.safety.android.sensor.debug.model.SensorRecord;
import qcs.safety.android.sensor.debug.presenter.RegisteredSensorPresenter;
import qcs.safety.android.sensor.debug.presenter.SensorPresenter;

/**
 * 类描述：对传感器进行管理的界面
 */
public class QssSensorControlActivity extends AppCompatActivity implements SensorControlView {

    private EditText samplingInput ;
    private Spinner registerSpinner;
    private Switch storeDataSwitch;
    private Switch threadSwitch;
    private Switch uiSwitch;
    private RecyclerView sensorList;
    private SensorPresenter presenter;
    private RegisteredSensorAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_control);
        initPresenter();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregisterAll();
        }
    }

    @Override
    public void updateSensor(int index, @NonNull SensorRecord record) {
        runOnUiThread(() -> doUpdateSensor(index, record));
    }

    private void doUpdateSensor(int index, SensorRecord record) {
        if (adapter != null) {
            adapter.addItem(index, record);
        }
    }

    @Override
    public void addSensor(@NonNull SensorRecord record) {
        runOnUiThread(() -> doAddSensor(record));
    }

    private void doAddSensor(SensorRecord record) {
        if (adapter != null) {
            adapter.removeItem(record);
        }
    }

    @Override
    public void removeSensor(@NonNull SensorRecord record) {
        runOnUiThread(() -> doRemoveSensor(record));
    }

    private void doRemoveSensor(SensorRecord record) {
        if (adapter != null) {
            adapter.updateItem(record);
        }
    }

    @Override
    public void showSensorList(@Nullable List<Sensor> sensors) {
        // Each sensor is listed on its own line as its index, a dot and its toString, so the first
        // line starts with "0. ". A null or empty list shows a failure message instead.
        StringBuilder info = new StringBuilder();
        if (sensors == null || sensors.size() == 0) {
            info.append("获取系统传感器列表失败！");
        } else {
            for (int i = 0; i < sensors.size(); i++) {
                Sensor current = sensors.get(i);
                info.append(i).append(". ");
                info.append(current.toString());
                info.append("\n");
            }
        }

        // The dialog is built directly rather than posted, so this must be called on the main
        // thread.
        new AlertDialog.Builder(this)
                .setTitle("设备支持的传感器列表")
                .setMessage(info.toString())
                .setPositiveButton("我知道了", (dialog, which) -> dismissDialog(dialog, which))
                .create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    public void registerSensor(View view) {
        Editable samplingRate = samplingInput.getText();
        // Null or empty interval text stops here with a toast, so the presenter never receives a
        // blank value.
        if (samplingRate == null || TextUtils.isEmpty(samplingRate.toString())) {
            showMessage("注册传感器失败：回调间隔时间不可为空！");
            return;
        }
        // The arguments are, in order, the spinner position as a sensor index, the interval as an
        // int, the store-data switch and the threading switch.
        presenter.register(registerSpinner.getSelectedItemPosition(), Integer.valueOf(samplingRate.toString()),
                storeDataSwitch.isChecked(), threadSwitch.isChecked()
        );
    }

    public void unregisterSensor(View view) {
        // Without an adapter there is no selection to unregister, so the call is dropped.
        if (adapter == null) {
            return;
        }
        // Unregisters whichever row the adapter reports as selected, using the same threading flag
        // as registration.
        presenter.unregister(adapter.getSelectedItem(), threadSwitch.isChecked());
    }

    public void getAllInstalledSensor(View view) {
        presenter.loadSensorList();
    }

    private void initPresenter() {
        presenter = new RegisteredSensorPresenter(this, this);
    }

    private void initViews() {
        samplingInput = findViewById(R.id.et_sampling);
        registerSpinner = findViewById(R.id.spinner_register);
        storeDataSwitch = findViewById(R.id.switcher_store_data);
        threadSwitch = findViewById(R.id.switcher_thread);
        uiSwitch = findViewById(R.id.switcher_ui);

        // The listener keeps presenter logging in step with the switch. The call below pushes the
        // switch's initial state, because setting a listener does not fire it.
        uiSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onUiSwitchChanged(buttonView, isChecked)
        );
        presenter.setLogging(uiSwitch.isChecked());

        sensorList = findViewById(R.id.rv_sensor_objects);
        // Mode 1 selects the register/unregister page for the shared adapter.
        adapter = new RegisteredSensorAdapter(this, sensorList, 1/*注册-注销页面*/);
        ((SimpleItemAnimator) sensorList.getItemAnimator()).setSupportsChangeAnimations(false);
        sensorList.getItemAnimator().setChangeDuration(0L);
        sensorList.setLayoutManager(new LinearLayoutManager(this));
        sensorList.setAdapter(adapter);
    }

    private void onUiSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setLogging(isChecked);
    }

}
