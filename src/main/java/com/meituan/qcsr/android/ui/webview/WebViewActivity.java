package com.meituan.qcsr.android.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;

/**
 * Shows one web page in the web container below a title bar; back (key or arrow) goes back in the page first.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "extra_url";

    private KNBFragment fragment;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        fragment = (KNBFragment) getSupportFragmentManager().findFragmentById(R.id.web_container);
        if (fragment == null) {
            fragment = KNBFragment.newInstance(url);
            getSupportFragmentManager().beginTransaction().replace(R.id.web_container, fragment).commit();
        }
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        builder.setTitle(R.string.app_name).setBackEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.goBack()) {
            super.onBackPressed();
        }
    }
}
