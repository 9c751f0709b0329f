/*
 * Reports log-file outcomes across process boundaries through Binder: a flushed notice that
 * carries a filename, or an error that carries a filename and a cause. Stub.asInterface returns
 * the local object when the binder lives in the same process, and otherwise wraps the binder in
 * Proxy. Proxy writes the interface token and the string arguments into a Parcel and calls
 * transact with a fixed code. The receiving Stub's onTransact checks the token, reads the strings
 * back in the same order and dispatches to the abstract methods. Both sides must agree on the
 * codes and on the argument order.
 */
package com.meituan.qcs.diggers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDiggersLogStatusCallback extends IInterface {

  abstract class Stub extends Binder implements IDiggersLogStatusCallback {
    /**
     * Interface token that every request writes first and enforceInterface checks. It is also the
     * key that queryLocalInterface looks up.
     */
    private static final String DESCRIPTOR = "com.meituan.qcs.diggers.IDiggersLogStatusCallback";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION. A peer built with different values would
     * dispatch to the wrong method.
     */
    static final int TRANSACTION_notifyLogFlushed = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_notifyLogError = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns itself and
      // same-process callers skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IDiggersLogStatusCallback asInterface(IBinder binder) {
      if (null == binder) {
        return null;
      }

      IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
      // A local object registered under this descriptor is returned directly. Any other binder is
      // treated as remote.
      if (null != iface && iface instanceof IDiggersLogStatusCallback) {
        return  (IDiggersLogStatusCallback) iface;
      }

      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // This is the platform's descriptor query, answered with this interface's token.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_notifyLogFlushed: {
          // Throws SecurityException when the caller wrote a different token, so mismatched
          // interfaces fail instead of misreading the strings.
          data.enforceInterface(DESCRIPTOR);
          String filename = data.readString();
          // perform the real action
          this.notifyLogFlushed(filename);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_notifyLogError: {
          data.enforceInterface(DESCRIPTOR);
          String filename = data.readString();
          // The read order must match the Proxy's write order: filename first, then cause.
          String cause = data.readString();
          // perform the real action
          this.notifyLogError(filename, cause);
          // An empty exception header lets the Proxy's readException return normally.
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IDiggersLogStatusCallback {

      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void notifyLogFlushed(String filename) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(filename);
          // Flag 0 makes this a blocking two-way call: the calling thread waits until the remote
          // onTransact returns.
          mRemote.transact(IDiggersLogStatusCallback.Stub.TRANSACTION_notifyLogFlushed, data, reply, 0);
          // Rethrows any exception that the remote side recorded in the reply.
          reply.readException();
        } finally {
          // Recycling in finally returns both pooled parcels even when transact throws.
          reply.recycle();
          data.recycle();
        }

      }

      @Override
      public void notifyLogError(String filename, String cause) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(filename);
          data.writeString(cause);
          mRemote.transact(IDiggersLogStatusCallback.Stub.TRANSACTION_notifyLogError, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }

      }
    }
  }

  void notifyLogFlushed(String filename) throws RemoteException;

  void notifyLogError(String filename, String cause) throws RemoteException;
}
