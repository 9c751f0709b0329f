package com.sankuai.xm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Lets the user write a calendar event and returns it in the extras dtstart, dtend (ms),
 * title, location and remind. Times are typed as "yyyy-MM-dd HH:mm"; an end before the start
 * is refused.
 */
public class CalendarActivity extends BaseActivity {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmui_activity_calendar);
        findViewById(R.id.xmui_btn_calendar_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private EditText field(int id) {
        return (EditText) findViewById(id);
    }

    private void send() {
        long start;
        long end;
        try {
            start = format.parse(field(R.id.xmui_et_calendar_start).getText().toString().trim()).getTime();
        } catch (ParseException e) {
            field(R.id.xmui_et_calendar_start).setError(getString(R.string.xmui_calendar_time_format));
            return;
        }
        try {
            end = format.parse(field(R.id.xmui_et_calendar_end).getText().toString().trim()).getTime();
        } catch (ParseException e) {
            field(R.id.xmui_et_calendar_end).setError(getString(R.string.xmui_calendar_time_format));
            return;
        }
        if (end < start) {
            field(R.id.xmui_et_calendar_end).setError(getString(R.string.xmui_calendar_end_before_start));
            return;
        }
        Intent data = new Intent();
        data.putExtra("dtstart", start);
        data.putExtra("dtend", end);
        data.putExtra("title", field(R.id.xmui_et_calendar_title).getText().toString().trim());
        data.putExtra("location", field(R.id.xmui_et_calendar_location).getText().toString().trim());
        data.putExtra("remind", field(R.id.xmui_et_calendar_remind).getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
