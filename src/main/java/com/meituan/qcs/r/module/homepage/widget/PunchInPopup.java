package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.HomePushInfo;

/**
 * The punch-in (clock-in) reminder pushed to the home page.
 */
public class PunchInPopup extends HomePushPopup {

    public PunchInPopup(Activity activity, CommonPushMessage<HomePushInfo> message) {
        super(activity, message, R.string.homepage_punch_in_title);
    }
}
