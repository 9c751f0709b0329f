package com.meituan.sankuai.navisdk_ui.utils.debugger;

import android.app.Activity;
import android.app.AlertDialog;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebugger;
import com.meituan.sankuai.navisdk.location.ILocationManager;

import java.util.List;

/**
 * The navigation test settings dialog: which location provider the navigation uses (the device's
 * locate engine or the mock drive).
 */
public class TestConfigDialog {
    private final Activity mActivity;

    public TestConfigDialog(Activity activity) {
        this.mActivity = activity;
    }

    public void show() {
        final INavigateDebugger debugger = Navigator.getInstance().getNavigateDebugger();
        final List<ILocationManager.LocationProviderType> types = debugger.getTypes();
        String[] names = new String[types.size()];
        int checked = 0;
        ILocationManager.LocationProviderType current = Navigator.getInstance().getLocationManager() == null
                ? ILocationManager.LocationProviderType.MT
                : Navigator.getInstance().getLocationManager().getCurrentProviderType();
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).name();
            if (types.get(i) == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("定位来源")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    debugger.setLocateProvider(types.get(which));
                    dialog.dismiss();
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
