package com.meituan.qcs.r.module.homepage.workbench;

/**
 * The module workbench's data: the app's workbench requests (work on/off with the position).
 */
public class WorkbenchModel extends com.meituan.qcs.r.android.ui.home.workbench.WorkbenchModel {
}
