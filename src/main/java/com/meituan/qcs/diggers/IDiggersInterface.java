/*
 * Defines the Binder IPC contract for the diggers service as a Stub and Proxy pair. On the client
 * side, Proxy writes each call into a Parcel with the interface token and a transaction code. On
 * the service side, Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the implementation. It then writes the exception status before any result. asInterface
 * returns the local Stub when caller and service share a process, and otherwise wraps the binder
 * in a Proxy.
 */
package com.meituan.qcs.diggers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IDiggersInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IDiggersInterface {
        /**
         * Written first by every Proxy call and checked by enforceInterface; also the key for
         * attachInterface and queryLocalInterface. Both sides must use the same string or every
         * call fails the token check.
         */
        private static final java.lang.String DESCRIPTOR = "com.meituan.qcs.diggers.IDiggersInterface";
        /**
         * Proxy and onTransact route calls by these codes, so both sides must agree on them;
         * giving a code to another method would dispatch calls to the wrong handler.
         */
        static final int TRANSACTION_commitEvent = 1;
        static final int TRANSACTION_debugTriggerClearFile = 6;
        static final int TRANSACTION_debugTriggerUploadNow = 5;
        static final int TRANSACTION_dump = 7;
        static final int TRANSACTION_observeLogStatus = 8;
        static final int TRANSACTION_sample = 3;
        static final int TRANSACTION_setEnvironment = 2;
        static final int TRANSACTION_upload = 4;

        /**
         * Client-side wrapper around a remote binder. Each method obtains two Parcels and recycles
         * them in finally, so they return to the pool even when transact or readException throws.
         */
        private static class Proxy implements IDiggersInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public int commitEvent(Event[] events, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes the array length and then each element, matching
                    // createTypedArray(Event.CREATOR) on the service side; the element write flags
                    // are 0.
                    _data.writeTypedArray(events, 0);
                    _data.writeInt(flags);
                    // Flags 0 makes a two-way call: the thread blocks until the service has
                    // written the reply.
                    this.mRemote.transact(Stub.TRANSACTION_commitEvent, _data, _reply, 0);
                    // Rethrows an exception that the service side recorded in the reply, which is
                    // why it must come before any result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setEnvironment(Environment environment) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A 1 or 0 marker precedes the parcelable so that null can be sent; onTransact
                    // calls CREATOR only when it reads a nonzero marker.
                    if (environment != null) {
                        _data.writeInt(1);
                        environment.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_setEnvironment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sample(int type, Map config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    // config is sent to the service and also read back from the reply, so it acts
                    // as an in/out argument.
                    _data.writeMap(config);
                    this.mRemote.transact(Stub.TRANSACTION_sample, _data, _reply, 0);
                    _reply.readException();
                    // Entries returned by the service are put into the caller's own config map, so
                    // its changes become visible to the caller.
                    _reply.readMap(config, getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void upload(Command command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (command != null) {
                        _data.writeInt(1);
                        command.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_upload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void debugTriggerUploadNow(long start, long end, java.lang.String bid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeLong(start);
                    _data.writeLong(end);
                    // Order start, end, bid must match the reads in onTransact, which take two
                    // longs and then a string.
                    _data.writeString(bid);
                    this.mRemote.transact(Stub.TRANSACTION_debugTriggerUploadNow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public java.lang.String debugTriggerClearFile(int method, float ratio) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(method);
                    _data.writeFloat(ratio);
                    this.mRemote.transact(Stub.TRANSACTION_debugTriggerClearFile, _data, _reply, 0);
                    _reply.readException();
                    java.lang.String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Map dump() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_dump, _data, _reply, 0);
                    _reply.readException();
                    // Uses this class's loader to rebuild any parcelable values in the returned
                    // map.
                    Map _result = _reply.readHashMap(getClass().getClassLoader());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void observeLogStatus(IDiggersLogStatusCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Sends the callback as a binder so the service can call back across
                    // processes; null sends a null binder, which asInterface on the other side
                    // turns back into null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_observeLogStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * finds it and asInterface skips the Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiggersInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the Stub itself and call it directly with no parceling;
            // otherwise every call goes through Proxy and transact.
            if (iin == null || !(iin instanceof IDiggersInterface)) {
                return new Proxy(obj);
            }
            return (IDiggersInterface) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_commitEvent /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the event array is read before
                    // flags, the same order Proxy wrote them.
                    int _result = commitEvent((Event[]) data.createTypedArray(Event.CREATOR), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_setEnvironment /*2*/:
                    Environment environment;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        environment = (Environment) Environment.CREATOR.createFromParcel(data);
                    } else {
                        environment = null;
                    }
                    setEnvironment(environment);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sample /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The map read here is passed to sample and then written back at the reply,
                    // carrying the implementation's changes to the caller.
                    Map _arg1 = data.readHashMap(getClass().getClassLoader());
                    sample(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeMap(_arg1);
                    return true;
                case TRANSACTION_upload /*4*/:
                    Command command;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        command = (Command) Command.CREATOR.createFromParcel(data);
                    } else {
                        command = null;
                    }
                    upload(command);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_debugTriggerUploadNow /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The inline reads run left to right, so start, end and bid come off the
                    // parcel in the order Proxy wrote them.
                    debugTriggerUploadNow(data.readLong(), data.readLong(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_debugTriggerClearFile /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result2 = debugTriggerClearFile(data.readInt(), data.readFloat());
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case TRANSACTION_dump /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    Map _result3 = dump();
                    reply.writeNoException();
                    reply.writeMap(_result3);
                    return true;
                case TRANSACTION_observeLogStatus /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback, since asInterface returns null for
                    // null.
                    observeLogStatus(com.meituan.qcs.diggers.IDiggersLogStatusCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Calls arriving through onTransact from another process run on a binder thread; calls on the
     * local Stub obtained from asInterface run on the caller's thread.
     */
    int commitEvent(Event[] events, int flags) throws RemoteException;

    Map dump() throws RemoteException;

    String debugTriggerClearFile(int method, float ratio) throws RemoteException;

    void debugTriggerUploadNow(long start, long end, String bid) throws RemoteException;

    void observeLogStatus(IDiggersLogStatusCallback callback) throws RemoteException;

    /**
     * Changes that the implementation makes to config are sent back to remote callers and merged
     * into their map.
     */
    void sample(int type, Map config) throws RemoteException;

    void setEnvironment(Environment environment) throws RemoteException;

    void upload(Command command) throws RemoteException;
}
