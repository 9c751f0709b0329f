package com.meituan.qcs.r.module.flutter.view;

import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;

/**
 * The workbench home that module pages go back to (action "com.meituan.qcs.r.action.workbench"):
 * the module home, which shows the Flutter home presenter when the config enables it.
 */
public class FlutterContainerWorkbenchActivity extends MainActivity {
}
