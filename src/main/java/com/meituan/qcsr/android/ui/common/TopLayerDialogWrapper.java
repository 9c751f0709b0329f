/*
 * Hosts a dialog inside an activity: a DialogProvider is looked up in a static map by an integer
 * key from the launching intent, its dialog is shown, and dismissing it removes the map entry and
 * finishes the activity. Without a key or a registered provider the activity finishes at once.
 * Back presses are ignored, so closing the dialog is the only shown way out once it is up.
 */
package com.meituan.qcsr.android.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.meituan.qcsr.android.ui.base.BaseActivity;

/**
 * 托管Dialog的容器Activity
 * 根据Intent中的key取出对应的DialogProvider, 生成并显示Dialog, Dialog消失后结束自身
 */
public class TopLayerDialogWrapper extends BaseActivity implements DialogInterface.OnDismissListener {
    private static final String EXTRA_DIALOG_PROVIDER_KEY = "extra_dialog_provider_key";

    /**
     * Static, so entries outlive any one activity instance; this class only reads them by key and
     * removes them on dismiss.
     */
    private static ArrayMap<Integer, DialogProvider> dialogProviders = new ArrayMap<>();
    private DialogProvider currentProvider;
    private Integer providerKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the missing-extra default, so a provider stored under -1 can never be found.
        providerKey = getIntent().getIntExtra(EXTRA_DIALOG_PROVIDER_KEY, -1);
        if (providerKey != -1) {
            currentProvider = dialogProviders.get(providerKey);
        }
        if (currentProvider != null) {
            Dialog dialog = currentProvider.createDialog(this);
            if (dialog != null) {
                // Set before show() so every way of dismissing the dialog reaches onDismiss.
                dialog.setOnDismissListener(this);
                dialog.show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 忽略返回键
    }

    /**
     * 配合 TopLayerDialogWrapper 使用的 Dialog生成 辅助接口
     */
    public interface DialogProvider {
        /**
         * 这里定义了要被 TopLayerDialogWrapper 托管的对话框的生成逻辑
         * @return 被 TopLayerDialogWrapper 托管对话框
         */
        Dialog createDialog(Activity activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss is only wired to a shown dialog, which needs a found provider, so providerKey
        // here is a real key.
        dialogProviders.remove(providerKey);
        finish();
    }
}
