/*
 * Developer settings screen: a mock toggle kept in separate debug preferences, an API host choice
 * stored as a radio child index, an H5 address box with a history of up to five URLs, and two QR
 * scan buttons. Scanning asks for camera permission, then starts a scanner library by reflection;
 * onActivityResult sends the scanned text either to the web view or to ScanResultHandler depending
 * on the request code. Confirming a host resets the API client, clears the user session and opens
 * login, and switching to or from index 3 also kills this process and the push process 500 ms
 * later.
 */
package com.meituan.qcsr.android.ui.dev;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.mock.ScanResultHandler;
import com.meituan.qcsr.android.util.PermissionHelper;
import com.meituan.qcsr.android.preferences.AppPreferences;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.widget.AutoCompleteTextViewWithClearButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 开发者设置
 */
public class DevActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  private RadioGroup switchApiGroup;
  private AutoCompleteTextViewWithClearButton h5AddressInput;
  /**
   * Replaced in setupToolbar by the list from loadH5Urls; kept oldest first.
   */
  private List<String> h5UrlHistory = new LinkedList<>(); // 访问过的H5地址

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dev);
    setupToolbar();
  }
  @Override
  protected void setupActionBar(ActionBarBuilder builder) {
    super.setupActionBar(builder);
    builder.setTitle(R.string.dev_title).setBackEnabled(true);
  }

  private void setupToolbar() {
    // mock开关
    CheckBox mockCheckBox = (CheckBox) findViewById(R.id.cb_open_mock);
    // Stored in the separate debug preferences, defaulting to off.
    mockCheckBox.setChecked(AppPreferences.getInstance("com.meituan.qcs.r.android.debug").getBoolean("enable_mock", false));
    mockCheckBox.setOnCheckedChangeListener(this);

    // 切换host
    switchApiGroup = (RadioGroup) findViewById(R.id.rg_switch_api);
    // A child index into the radio group, matching the four buttons labelled below, not a view id.
    int host = AppPreferences.getInstance().getInt("api_host_type", 0);
    ((RadioButton) switchApiGroup.getChildAt(host)).setChecked(true);
    ((RadioButton) switchApiGroup.getChildAt(0)).append(":http://r.api.dev.example/");
    ((RadioButton) switchApiGroup.getChildAt(1)).append(":http://r.api.test.example/");
    ((RadioButton) switchApiGroup.getChildAt(2)).append(":http://r.api.st.example/");
    ((RadioButton) switchApiGroup.getChildAt(3)).append(":https://api.example/r/api/");

    // h5 地址
    h5AddressInput = (AutoCompleteTextViewWithClearButton) findViewById(R.id.auto_et_h5_address);
    h5UrlHistory = loadH5Urls();
    if (!h5UrlHistory.isEmpty()) {
      // No adapter is set when there is no saved history.
      h5AddressInput.setAdapter(new ArrayAdapter<>(this, R.layout.listitem_phone_number, R.id.tv_phone_item, h5UrlHistory));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_confirm:
        int buttonId = switchApiGroup.getCheckedRadioButtonId();
        View radioButton = switchApiGroup.findViewById(buttonId);
        // Turns the checked button's view id into its child index, since that is what the
        // preference stores; e.g. the third button gives 2.
        int newId = switchApiGroup.indexOfChild(radioButton);
        // Read before the putInt below so a switch away from index 3 is still detected.
        int oldId  = AppPreferences.getInstance().getInt("api_host_type", 0);
        AppPreferences.getInstance().putInt("api_host_type", newId);
        // Reset so the next request uses the new host, and the session is cleared before the login
        // screen starts.
        ApiClient.getInstance().reset();
        UserSession.getInstance().clearAccount();
        UserSession.getInstance().clearData();
        if (newId == 3 || oldId == 3) {
          // 切换到或离开第4个host时, 延迟结束推送进程和当前进程
          scheduleRestart();
        }
        DynamicLoginActivity.start(this);
        finish();
        break;
      case R.id.btn_start_h5_debug:
        startH5Debug();
        break;
      case R.id.btn_start_scan_code:
        // Request code 1 opens the scanned text as an H5 page; code 2 hands it to
        // ScanResultHandler.
        startScanWithPermission(1);
        break;
      case R.id.btn_register_mock:
        startScanWithPermission(2);
        break;
    }
  }

  private void startScanWithPermission(final int requestCode) {
    PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted() {
        // initDisplayOpinion is called as a static method (null receiver) before the capture
        // activity starts; any exception, such as the library being absent, is swallowed and the
        // button does nothing.
        try {
          // 通过反射调用扫码库
          Class.forName("com.uuzuche.lib_zxing.activity.ZXingLibrary")
              .getDeclaredMethod("initDisplayOpinion", Context.class)
              .invoke(null, DevActivity.this);
          Class captureClass = Class.forName("com.uuzuche.lib_zxing.activity.CaptureActivity");
          Intent intent = new Intent(DevActivity.this, captureClass);
          startActivityForResult(intent, requestCode);
        } catch (Exception e) {
          // ignore
        }
      }

      @Override
      public void onDenied(int requestCode, List<String> deniedPermissions) {

      }
    }, new String[]{Manifest.permission.CAMERA});
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Saved at once, without the confirm button, and the client is reset so the new setting
    // applies to later requests.
    AppPreferences.getInstance("com.meituan.qcs.r.android.debug").putBoolean("enable_mock", isChecked);
    ApiClient.getInstance().reset();
  }

  final void killAllProcesses() {
    // findDppushPid returns 0 when the push process is not running; this process is killed last
    // since nothing runs after it.
    int dppushPid = findDppushPid();
    android.os.Process.killProcess(dppushPid);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  private void saveH5Url(String url) {
    // Empty and already present URLs are ignored; a repeated URL keeps its old position.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (h5UrlHistory.contains(url)) {
      return;
    }
    h5UrlHistory.add(url);
    // Keeps at most five, dropping the oldest: [a,b,c,d,e] plus f becomes [b,c,d,e,f].
    if (h5UrlHistory.size() > 5) {
      h5UrlHistory.remove(0);
    }
    // Joined with the separator that loadH5Urls splits on, so a URL containing it would come back
    // as two entries.
    StringBuilder builder = new StringBuilder();
    builder.append(h5UrlHistory.get(0));
    for (int i = 1; i < h5UrlHistory.size(); ++i) {
      builder.append("&&&&==&&&&");
      builder.append(h5UrlHistory.get(i));
    }
    AppPreferences.getInstance("com.meituan.qcs.r.android.debug").putString("h5_urls", builder.toString());
  }

  private void scheduleRestart() {
    // Posts to the looper of the calling thread, here the main thread, so the kill runs after
    // login has started and this activity has finished.
    Handler handler = new Handler();
    long when = TimeUnit.MILLISECONDS.toMillis(500L);
    handler.postDelayed(() -> killAllProcesses(), when);
  }

  private int findDppushPid() {
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    int dppushPid = 0;
    for (int idx = 0; idx < appProcesses.size(); ++idx) {
      // Exact process name match; the first match wins.
      if (appProcesses.get(idx).processName.equals("com.meituan.qcs.r.android:dppushservice")) {
        dppushPid = appProcesses.get(idx).pid;
        break;
      }
    }
    return dppushPid;
  }

  private List<String> loadH5Urls() {
    List<String> h5Urls;
    String history = AppPreferences.getInstance("com.meituan.qcs.r.android.debug").getString("h5_urls", "");
    if (TextUtils.isEmpty(history)) {
      // No saved history gives an empty list.
      h5Urls =  new ArrayList<>(1);
    } else {
      h5Urls = new ArrayList<>();
      Collections.addAll(h5Urls, history.split("&&&&==&&&&"));
    }
    return h5Urls;
  }

  private void startH5Debug() {
    // An empty address is ignored.
    if (TextUtils.isEmpty(h5AddressInput.getText())) {
      return;
    }
    String h5Url = h5AddressInput.getText().toString();
    WebViewActivity.start(this, h5Url);
    saveH5Url(h5Url);
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (data != null) {
        // A missing result_type defaults to 2, so it takes the same toast branch as an explicit
        // type 2.
        int resultType = data.getIntExtra("result_type", 2);
        if (resultType == 1) {
          String result = data.getStringExtra("result_string");
          // Request codes are the ones passed to startScanWithPermission.
          switch (requestCode) {
            case 2:
              ScanResultHandler.getInstance().handle(result);
              break;
            case 1:
              WebViewActivity.start(this, result);
              saveH5Url(result);
              break;
          }
        } else if (resultType == 2) {
          Toast.makeText(this, "\u89e3\u6790\u4e8c\u7ef4\u7801\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
