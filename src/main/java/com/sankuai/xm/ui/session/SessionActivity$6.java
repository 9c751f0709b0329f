package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.titlebar.TitleBar;

/**
 * Shows the loading text in the title bar menu item. Does nothing while the activity has no title
 * bar.
 */
public final class SessionActivity$6
implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final SessionActivity activity;

    SessionActivity$6(SessionActivity sessionActivity) {
        this.activity = sessionActivity;
    }

    @Override
    public final void run() {
        Object[] objectArray = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "4c2e42b53d16968e8ed132be3c092f52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "4c2e42b53d16968e8ed132be3c092f52");
            return;
        }
        if (SessionActivity.getTitleBar(this.activity) != null) {
            TitleBar titleBar = SessionActivity.getTitleBar(this.activity);
            int textRes = R.string.title_text_menu_item_loading;
            Object[] objectArray2 = new Object[]{textRes};
            ChangeQuickRedirect changeQuickRedirect2 = TitleBar.changeQuickRedirect;
            // A patch registered for the title bar's text setter replaces the setText call below.
            if (PatchProxy.isSupport(objectArray2, titleBar, changeQuickRedirect2, false, "5fae0ed18932551ffe9b275c26e77567", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objectArray2, titleBar, changeQuickRedirect2, false, "5fae0ed18932551ffe9b275c26e77567");
                return;
            }
            titleBar.menuItemView.setText(textRes);
        }
    }
}
