package com.meituan.qcs.r.android.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.qcs.r.android.ui.webview.WebViewActivity;

import java.util.List;

/**
 * 联系电话相关：行程中更换联系电话（打开更换号码页面），号码格式化。
 */
public final class CallUtils {

    private CallUtils() {
    }

    static String changeTelUrl(int orderStatus, String orderId, String driverPhone, String passengerPhone) {
        return Constants.ServerUrls.getH5BaseUrl() + "/changeTelNo"
                + "?orderId=" + Uri.encode(orderId == null ? "" : orderId)
                + "&orderStatus=" + orderStatus
                + "&driverPhone=" + Uri.encode(driverPhone == null ? "" : driverPhone)
                + "&passengerPhoneTail=" + Uri.encode(PhoneUtils.tailNumber(passengerPhone));
    }

    /** 打开更换联系电话页面。 */
    public static void changeTelNo(Activity activity, int orderStatus, String orderId, String driverPhone, String passengerPhone) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WebViewActivity.start(activity, changeTelUrl(orderStatus, orderId, driverPhone, passengerPhone));
    }

    public static void changeContactPhone(Activity activity, int orderStatus, String orderId, String driverPhone, String passengerPhone) {
        changeTelNo(activity, orderStatus, orderId, driverPhone, passengerPhone);
    }

    /** 多个号码用顿号连接。 */
    public static CharSequence formatPhone(List<String> phones) {
        if (phones == null || phones.isEmpty()) {
            return "";
        }
        return TextUtils.join("、", phones);
    }

    /** 以逗号分隔的多个号码，同样用顿号连接。 */
    public static CharSequence formatPhone(String phones) {
        return TextUtils.isEmpty(phones) ? "" : formatPhone(java.util.Arrays.asList(phones.split(",")));
    }

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
