package com.meituan.qcs.r.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.r.android.R;

/**
 * Page shown when a module page could not load for lack of network: a message and a button that
 * closes it so the caller can be tried again.
 */
public class NetErrorActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NetErrorActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_base_activity_net_error);
        findViewById(R.id.module_base_net_error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.module_base_net_error_title).setBackVisible(true);
    }
}
