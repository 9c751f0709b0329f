/*
 * Shows the about screen: onCreate inflates the layout and then calls setupToolbar, which fills
 * the logo text and reveals the developer entry when the stored flag is set. Taps arrive in
 * onClick, which routes each known view id either to a web page opened in WebViewActivity after
 * reporting an event, or to DevActivity. Unknown ids fall through and do nothing.
 */
package com.meituan.qcsr.android.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.preferences.AppPreferences;
import com.meituan.qcsr.android.util.MapAppChecker;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.dev.DevActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;

/**
 * About Activity
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
  private TextView tvDev;

  /**
   * Needs setContentView to have run first, because both views are looked up by id in the inflated
   * layout.
   */
  private void setupToolbar() {
    TextView tvLogo = (TextView)findViewById(R.id.tv_logo);
    tvLogo.setText(MapAppChecker.getLogoText());

    // the developer entry is only shown once developer mode is enabled
    boolean devEnabled = AppPreferences.getInstance().getBoolean("dev_enabled", false);
    tvDev = (TextView) findViewById(R.id.tv_dev);
    // When the flag is false, the visibility is left as the layout defines it, since nothing here
    // hides the entry.
    if (devEnabled) {
      tvDev.setVisibility(View.VISIBLE);
    }
  }

  private void onLogoClick() {
  }

  @Override
  protected void setupActionBar(ActionBarBuilder abb) {
    super.setupActionBar(abb);
    abb.setHomeAsUpEnabled(true)
        .setTitle(R.string.about_title);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_logo:
        onLogoClick();
        break;
      case R.id.tv_standard:
        EventReporter.report("b_DSbT2");
        WebViewActivity.start(this, UrlConfig.MessageFormatter.getStandardUrl());
        break;
      case R.id.tv_agreement:
        EventReporter.report("b_TLCzW");
        WebViewActivity.start(this, UrlConfig.MessageFormatter.getAgreementUrl());
        break;
      case R.id.tv_insurance:
        EventReporter.report("b_XSnwt");
        WebViewActivity.start(this, UrlConfig.MessageFormatter.getInsuranceUrl());
        break;
      case R.id.tv_dev:
        startActivity(new Intent(this, DevActivity.class));
        break;
      default:
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    setupToolbar();
  }
}
