/*
 * Exposes the imui WebViewActivity under this package without adding behavior.
 */
package com.sankuai.xm.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;

public class WebViewActivity extends com.sankuai.xm.imui.common.activity.WebViewActivity {
    public static ChangeQuickRedirect patchRedirect;
}
