package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.HomePushInfo;

/**
 * A dispatch notice pushed to the home page (e.g. a change of the dispatch rules).
 */
public class DispatchPopup extends HomePushPopup {

    public DispatchPopup(Activity activity, CommonPushMessage<HomePushInfo> message) {
        super(activity, message, R.string.homepage_dispatch_title);
    }
}
