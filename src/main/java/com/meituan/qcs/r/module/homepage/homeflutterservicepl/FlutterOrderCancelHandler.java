package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import android.app.Activity;

import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.homepage.mainpage.OrderCancelHandler;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchPresenter;

/**
 * The cancel notice on the Flutter home page: the native notice, and the Flutter page is told to
 * refresh (its callback, see {@link HomePageFlutterServiceImpl#triggerCallback()}).
 */
public class FlutterOrderCancelHandler extends OrderCancelHandler {

    public FlutterOrderCancelHandler(Activity activity, DialogQueue dialogQueue, WorkbenchPresenter workbenchPresenter) {
        super(activity, dialogQueue, workbenchPresenter);
    }

    @Override
    public void showNotice(OrderCancelNotice notice) {
        super.showNotice(notice);
        new HomePageFlutterServiceImpl().triggerCallback();
    }
}
