package com.meituan.qcs.diggers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程回调：Diggers 服务把事件推给订阅方。
 */
public interface DiggersCallback extends IInterface {

    void onEvent(Event event) throws RemoteException;

    abstract class DiggersCallbackStub extends Binder implements DiggersCallback {
        static final String DESCRIPTOR = "com.meituan.qcs.diggers.DiggersCallback";
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

        public DiggersCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onEvent) {
                data.enforceInterface(DESCRIPTOR);
                Event event = data.readInt() != 0 ? Event.CREATOR.createFromParcel(data) : null;
                onEvent(event);
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
