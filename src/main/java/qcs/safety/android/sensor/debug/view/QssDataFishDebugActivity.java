/*
 * Screen for picking a start and end time for a data retrieval job and showing its outcome.
 * Tapping either time button opens a dialog with a date picker and a 24-hour time picker. The
 * picked values build up in dateText and timeText, and confirming converts them to an
 * epoch-millisecond string that becomes that button's text. fishData then parses the two button
 * texts back into longs and marks the job as in progress. Result and message callbacks are posted
 * to the UI thread.
 */
package qcs.safety.android.sensor.debug.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.debug.presenter.DataFishPresenterImpl;
import qcs.safety.android.sensor.debug.presenter.SamplingCallback;

/**
 * 类描述：QSS数据的回捞功能
 */
public class QssDataFishDebugActivity extends AppCompatActivity implements DataFishView {

    private static final String TAG = "QcsSafetySensor::" + QssDataFishDebugActivity.class.getSimpleName();
    private SamplingCallback presenter;
    private Spinner spinner;
    private TextView resultText;
    private Button startTimeButton;
    private Button endTimeButton;
    private Button fishButton;

    // 时间选择器对话框需要的变量
    private String dateText;
    /**
     * These hold the date as year-month-day and the time as HH:mm:ss. They are seeded with the
     * current moment each time the dialog opens and overwritten by picker changes. onConfirmPicked
     * joins them with a space before parsing.
     */
    private String timeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_fish);
        initPresenter();
        initViews();
    }

    @Override
    public void showResult(int code, String msg, String path) {
        runOnUiThread(() -> renderResult(code, path, msg));
    }

    private void renderResult(int code, String path, String msg) {
        // Code 0 counts as success and shows the path. Any other code shows the code followed by
        // the message in full-width brackets; for example, code 3 with message timeout renders as
        // 3（timeout）.
        if (code == 0) {
            resultText.setText("回捞任务成功，路径为：" + path);
        } else {
            resultText.setText("回捞任务失败：" + code + "（" + msg + "）");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    public void fishData(View view) {
        // 数据校验，校验不通过则弹出提示
        long start = 0;
        long end;
        if (startTimeButton.getText() == null || endTimeButton.getText() == null) {
            showMessage("回捞数据的起止时间都不可以为空！！！");
            return;
        } else {
            try {
                // Once a time is confirmed, the button texts hold epoch milliseconds; any other
                // label text fails to parse here.
                start = Long.valueOf(startTimeButton.getText().toString());
                end = Long.valueOf(endTimeButton.getText().toString());
            } catch (NumberFormatException e) {
                // start stays 0 when its own parse threw, and the catch uses that to choose
                // between the start-time and end-time message.
                if (start == 0) {
                    showMessage("回捞开始时间不合法！！！");
                } else {
                    showMessage("回捞结束时间不合法！！！");
                }
                return;
            }
        }
        // 更新UI，表示回捞任务进行中
        resultText.setText("回捞任务进行中，请等待……");
        Toast.makeText(this, "回捞功能已迁移", Toast.LENGTH_SHORT).show();
    }

    private void initPresenter() {
        presenter = new DataFishPresenterImpl(this);
    }

    private void initViews() {
        spinner = findViewById(R.id.spinner_fish);
        resultText = findViewById(R.id.tv_fish_result);
        fishButton = findViewById(R.id.btn_fish);
        startTimeButton = findViewById(R.id.btn_start_time);
        endTimeButton = findViewById(R.id.btn_end_time);
        DateButtonClickListener listener = new DateButtonClickListener();
        startTimeButton.setOnClickListener(listener);
        endTimeButton.setOnClickListener(listener);
    }

    private void showDateTimePicker(final int type) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); //获取年
        int month = c.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
        int day = c.get(Calendar.DAY_OF_MONTH);//获取当前天数
        // Because both strings are seeded with the current moment, confirming without touching the
        // pickers yields the present time.
        dateText = year + "-" + month + "-" + day;
        int hour = c.get(Calendar.HOUR_OF_DAY);//获取当前小时
        int minute = c.get(Calendar.MINUTE);//获取当前分钟
        int second = c.get(Calendar.SECOND);
        timeText = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_time, null);
        DatePicker datePicker = dialogView.findViewById(R.id.date_piker);
        // The picker takes a zero-based month, hence month - 1; onDateSet adds 1 back when it
        // rebuilds dateText.
        datePicker.init(year, month - 1, day, (view, year1, monthOfYear, dayOfMonth) ->
                onDateSet(view, year1, monthOfYear, dayOfMonth)
        );

        TimePicker timePicker = dialogView.findViewById(R.id.time_piker);
        timePicker.setIs24HourView(true);
        // A time change sets the seconds to 00, so a picked time has minute precision while an
        // untouched one keeps the current second.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute1) -> onTimeSet(view, hourOfDay, minute1));

        // Type 1 labels the dialog for the start time; any other value labels it for the end time.
        new AlertDialog.Builder(this).setView(dialogView)
                .setTitle("时间选择")
                .setMessage("请选择" + (type == 1 ? "开始时间" : "结束时间"))
                .setNegativeButton("取消", (dialogInterface, i) ->
                        onCancelPicked(type, dialogInterface, i)
                )
                .setPositiveButton("确认", (dialogInterface, i) ->
                        onConfirmPicked(type, dialogInterface, i)
                ).show();
    }

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        timeText = padTwoDigits(hourOfDay) + ":" + padTwoDigits(minute) + ":00";
    }

    private void onCancelPicked(int type, DialogInterface dialogInterface, int i) {
        // Cancelling keeps the button's current text unless the date or time string has not been
        // built.
        if (dateText == null || timeText == null) {
            if (type == 1) {
                startTimeButton.setText("请选择回捞开始时间");
            } else {
                endTimeButton.setText("请选择回捞结束时间");
            }
        }
        dialogInterface.dismiss();
    }

    private void onConfirmPicked(int type, DialogInterface dialogInterface, int i) {
        // A failed parse gives null, and the button then falls back to the current time in
        // milliseconds, so a confirmed button always holds a numeric string.
        String timeStamp = parseTimestamp(dateText + " " + timeText);
        if (type == 1) {
            startTimeButton.setText(timeStamp == null ? String.valueOf(System.currentTimeMillis()) : timeStamp);
        } else if (type == 2) {
            endTimeButton.setText(timeStamp == null ? String.valueOf(System.currentTimeMillis()) : timeStamp);
        }
    }

    /**
     * Clamps negative values to 0 and left-pads single digits: 7 gives "07", 12 gives "12" and -3
     * gives "00".
     */
    private String padTwoDigits(int value) {
        if (value < 0) {
            value = 0;
        }
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Parses with the device's default time zone and returns milliseconds since the epoch as a
     * string, or null when the text does not match the pattern.
     */
    private String parseTimestamp(String input) {
        String timeStamp = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeStamp = String.valueOf(simpleDateFormat.parse(input).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        QssLogger.debug(TAG, "input: " + input + ", timestamp: " + timeStamp);
        return timeStamp;
    }

    private class DateButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // One listener serves both buttons and compares view ids to pick the dialog type: 1
            // for start, 2 for end.
            if (id == startTimeButton.getId()) {
                showDateTimePicker(1);
            } else if (id == endTimeButton.getId()) {
                showDateTimePicker(2);
            }
        }
    }

}
