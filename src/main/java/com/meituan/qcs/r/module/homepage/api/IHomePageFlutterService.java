package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.bean.user.DriverInfo;

import java.util.Map;

/**
 * What the Flutter home page asks of the native home: the work-status check, order notices,
 * driver info, recovering an order and finishing one closed by customer service.
 */
public interface IHomePageFlutterService {

    void resetState();

    void stopCheckWorkStatus();

    void startCheckWorkStatus();

    /** Ids of orders the native side found to recover. */
    rx.Observable<String> observeOrderNotice();

    rx.Observable<DriverInfo> observeDriverInfo();

    /** args: orderId, and isUnderwayOrder (true for an order already under way). */
    void recoverOrderNotice(Map map);

    void triggerCallback();

    /** args: the order's fields as OrderInfo names them. */
    void finishOrderByCC(Map args);
}
