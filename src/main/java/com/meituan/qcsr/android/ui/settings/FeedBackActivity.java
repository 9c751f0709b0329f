/*
 * Collects free-text feedback and posts it to the settings service. setupToolbar, run from
 * onCreate after the layout is set, wires a text watcher that keeps the submit button enabled only
 * for non-blank input. A tap on that button reaches onClick, which calls submitFeedback2. The
 * request result is delivered on the main thread, where a failure shows a toast, and a success
 * shows a toast and closes the screen.
 */
package com.meituan.qcsr.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.api.ISettingService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.common.SimpleTextWatcher;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Feedback Activity
 */

public class FeedBackActivity extends BaseActivity {
  private EditText etFeedback;
  private Button btnSubmit;

  private void setupToolbar() {
    etFeedback = (EditText) findViewById(R.id.et_feedback);
    btnSubmit = (Button) findViewById(R.id.btn_submit);
    // Submit starts disabled. The watcher enables it only while the text is non-empty. That check
    // uses the trimmed text, so input of only spaces leaves the button disabled, matching the
    // trimmed string that submitFeedback2 sends.
    btnSubmit.setEnabled(false);

    TextWatcher textWatcher = new SimpleTextWatcher() {
      @Override
      protected void onTextChanged(String editable) {
        if (!TextUtils.isEmpty(editable) && editable.trim().length() > 0) {
          btnSubmit.setEnabled(true);
        } else {
          btnSubmit.setEnabled(false);
        }
      }
    };
    etFeedback.addTextChangedListener(textWatcher);

  }

  /**
   * Static entry point that SettingsActivity uses to open this screen from any Context.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, FeedBackActivity.class);
    context.startActivity(starter);
  }

  // sends the feedback text together with the device brand, model and OS version
  private void submitFeedback2() {
    String content = etFeedback.getText().toString().trim();
    // Builds a comma-joined device string: for brand B, model M and release R it yields "B,M,R".
    StringBuffer stringBuffer = new StringBuffer(Build.BRAND).append(",").append(Build.MODEL).append(",").append(Build.VERSION.RELEASE);
    // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so neither callback
    // touches a finished activity. observeOn moves both callbacks to the main thread, where the
    // toasts and finish run.
    ApiClient.getInstance().create(ISettingService.class).submitFeedback(content, 1, "1.3.6", stringBuffer.toString())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseCallback<Object>() {
          @Override
          public void onError(ApiError apiError) {
            // Falls back to the generic network-failure text when the server message is null or
            // empty.
            String s = TextUtils.isEmpty(apiError.message) ? getString(R.string.net_request_failed) : apiError.message;
            Toast.makeText(FeedBackActivity.this, s, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onSuccess(Object o) {
            Toast.makeText(FeedBackActivity.this, R.string.settings_submit_success, Toast.LENGTH_SHORT).show();
            // Only success closes the screen, so after an error the typed text stays in place for
            // a retry.
            FeedBackActivity.this.finish();
          }
        });
  }

  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.btn_submit:
        submitFeedback2();
        break;
    }
  }

  @Override
  protected void setupActionBar(ActionBarBuilder abb) {
    abb.setHomeAsUpEnabled(true)
        .setTitle(R.string.settings_feedback);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    setupToolbar();
  }
}
