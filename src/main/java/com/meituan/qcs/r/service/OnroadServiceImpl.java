package com.meituan.qcs.r.service;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.driver.service.OnRoadService;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;

/**
 * {@link IOnroadServiceInterface} on the driver service ({@link OnRoadService}).
 */
public class OnroadServiceImpl implements IOnroadServiceInterface {

    @Override
    public void startService(Context context) {
        context.startService(new Intent(context, OnRoadService.class));
    }

    @Override
    public void stopService(Context context) {
        context.stopService(new Intent(context, OnRoadService.class));
    }
}
