/*
 * Screen that drives an automated sensor register/unregister test. The user enters a count and a
 * duration, one handler toggles the run, and an AutoDebugPresenter built with this activity does
 * the work. The presenter reports back through the AutoDebugView methods, and their list changes
 * are posted to the UI thread before reaching the RecyclerView adapter. The presenter is created
 * before the views, and it is stopped when the activity is destroyed.
 */
package qcs.safety.android.sensor.debug.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.debug.adapter.RegisteredSensorAdapter;
import qcs.safety.android.sensor.debug.model.SensorRecord;
import qcs.safety.android.sensor.debug.presenter.AutoDebugContract;
import qcs.safety.android.sensor.debug.presenter.AutoDebugPresenter;

/**
 * 类描述：对传感器进行自动化测试的界面
 */
public class QssAutoDebugActivity extends AppCompatActivity implements AutoDebugView {

    private RecyclerView recyclerView;
    private EditText countInput;
    private EditText durationInput;
    private Button registerButton;
    /**
     * True while a run is active. It is set only after both inputs parse, so invalid input leaves
     * both the flag and the button label unchanged.
     */
    private boolean registering;
    private AutoDebugContract presenter;
    private RegisteredSensorAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_debug);
        initPresenter();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any active run when the screen is destroyed, even if the user never toggled it off.
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void updateSensor(int index, SensorRecord record) {
        // The adapter change is posted to the UI thread. The null check covers callbacks that
        // arrive before initViews has created the adapter, because the presenter exists first.
        runOnUiThread(() -> doUpdateSensor(index, record));
    }

    private void doUpdateSensor(int index, SensorRecord record) {
        if (adapter != null) {
            adapter.addItem(index, record);
        }
    }

    @Override
    public void addSensor(SensorRecord record) {
        runOnUiThread(() -> doAddSensor(record));
    }

    private void doAddSensor(SensorRecord record) {
        if (adapter != null) {
            adapter.removeItem(record);
        }
    }

    @Override
    public void clearSensors() {
        runOnUiThread(this::doClearSensors);
    }

    private void doClearSensors() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void removeSensor(SensorRecord record) {
        runOnUiThread(() -> doRemoveSensor(record));
    }

    private void doRemoveSensor(SensorRecord record) {
        if (adapter != null) {
            adapter.updateItem(record);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles the test. While running, it resets the label and stops the presenter. Otherwise it
     * parses both fields and starts only if both are valid integers.
     */
    public void handleRegisterAndUnregister(View view) {
        if (registering) {
            registering = false;
            registerButton.setText("开始自动注册/注销");
            stopRegister();
        } else {
            int count;
            int duration;
            try {
                // Integer.valueOf throws NumberFormatException for empty or non-numeric text, such
                // as "" or "5s", so the method returns with a toast before any state changes. The
                // values are not range-checked, so zero or negative numbers reach the presenter.
                count = Integer.valueOf(countInput.getText().toString());
                duration = Integer.valueOf(durationInput.getText().toString());
            } catch (NumberFormatException e) {
                showMessage("请输入有效的数字");
                return;
            }
            registering = true;
            registerButton.setText("停止自动注册/注销");
            startRegister(count, duration);
        }
    }

    private void initPresenter() {
        presenter = new AutoDebugPresenter(this);
    }

    private void initViews() {
        countInput = findViewById(R.id.et_count_value);
        durationInput = findViewById(R.id.et_duration_value);
        registerButton = findViewById(R.id.btn_auto_register_unregister);

        recyclerView = findViewById(R.id.recycler_view);
        // The trailing 2 selects the adapter mode for this automated test page; the control screen
        // passes 1.
        adapter = new RegisteredSensorAdapter(this, recyclerView, 2/*自动用例测试页面*/);
        // A zero change duration and disabled change animations keep rows from flickering when the
        // same item is updated repeatedly. The cast assumes the default item animator is a
        // SimpleItemAnimator.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void startRegister(int count, int duration) {
        presenter.start(count, duration);
    }

    private void stopRegister() {
        presenter.stop();
    }

}
