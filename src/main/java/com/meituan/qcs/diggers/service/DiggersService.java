/*
 * Bound service that hands each client the same DiggersCallback stub. Each onEvent call received
 * through the stub only calls toString on the event and discards the result. onDestroy only defers
 * to Service.
 */
package com.meituan.qcs.diggers.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.qcs.diggers.DiggersCallback;
import com.meituan.qcs.diggers.Event;

public class DiggersService extends Service {
    private final DiggersCallback.DiggersCallbackStub binder = new DiggersCallback.DiggersCallbackStub() {
        @Override
        public final void onEvent(Event event) throws RemoteException {
            event.toString();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
