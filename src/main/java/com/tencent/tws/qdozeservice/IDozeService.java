/*
 * Defines the binder contract an app uses to call the doze service: check for doze support,
 * register and unregister a listener, report a finished action, and hold the screen on. The proxy
 * and onTransact must write and read the same fields, in the same order, under the same code. For
 * example, registerDozeModeListener sends the token, the listener binder, a long timeout and an
 * int frequency under code 2. Calls 1, 2, 3 and 5 wait for a reply, which first carries any remote
 * exception; dozeActionDone is one-way. Booleans cross the binder as ints, 1 for true and 0 for
 * false.
 */
package com.tencent.tws.qdozeservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDozeService extends IInterface {

    public boolean isDozeModeSupported() throws RemoteException;

    public boolean registerDozeModeListener(IDozeModeListener listener, long timeout, int frequency) throws RemoteException;

    public boolean unregisterDozeModeListener(IDozeModeListener listener) throws RemoteException;

    public void dozeActionDone(int actionId) throws RemoteException;

    void ensureScreenOn(IBinder token, String action, boolean enable) throws RemoteException;

    public static abstract class Stub extends Binder implements IDozeService {

        private static final String DESCRIPTOR = "com.tencent.tws.qdozeservice.IDozeService";
        /**
         * These codes must match the literals 1 to 5 that the proxy passes to transact.
         */
        static final int TRANSACTION_isDozeModeSupported = 1;
        static final int TRANSACTION_registerDozeModeListener = 2;
        static final int TRANSACTION_unregisterDozeModeListener = 3;
        static final int TRANSACTION_dozeActionDone = 4;
        static final int TRANSACTION_ensureScreenOn = 5;

        private static class DozeServiceProxy implements IDozeService {

            private IBinder remote;

            DozeServiceProxy(IBinder newRemote) {
                remote = newRemote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return "com.tencent.tws.qdozeservice.IDozeService";
            }

            @Override
            public boolean isDozeModeSupported() throws RemoteException {
                Parcel _data;
                Parcel reply = Parcel.obtain();
                _data = Parcel.obtain();
                boolean ret = false;
                try {
                    _data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeService");
                    // A flags value of 0 makes this a blocking call that fills reply.
                    remote.transact(1, _data, reply, 0);
                    // Rethrows any exception the service wrote, before the result is read.
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 written in onTransact.
                    ret = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            @Override
            public boolean registerDozeModeListener(IDozeModeListener listener, long timeout, int frequency) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret = false;
                try {
                    _data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeService");
                    // A null listener is sent as a null binder, which asInterface on the service
                    // side turns back into null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeLong(timeout);
                    _data.writeInt(frequency);
                    remote.transact(2, _data, reply, 0);
                    reply.readException();
                    ret = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            @Override
            public boolean unregisterDozeModeListener(IDozeModeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret = false;
                try {
                    _data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeService");
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(3, _data, reply, 0);
                    reply.readException();
                    ret = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    _data.recycle();
                }
                return ret;
            }

            @Override
            public void dozeActionDone(int actionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeService");
                    data.writeInt(actionId);
                    // One-way: returns without waiting, so the app gets no confirmation.
                    remote.transact(4, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void ensureScreenOn(IBinder token, String action, boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeService");
                    // The token is written as a live binder object, so the service receives a
                    // reference to the caller's Binder.
                    data.writeStrongBinder(token);
                    data.writeString(action);
                    data.writeInt(enable ? 1 : 0);
                    // Waits for the reply even though nothing is returned, so a failure in the
                    // service reaches the caller as an exception from readException.
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * Returns the local Stub when it lives in the same process; otherwise a DozeServiceProxy
         * wraps the binder. A null binder gives null.
         */
        public static IDozeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iface = obj.queryLocalInterface("com.tencent.tws.qdozeservice.IDozeService");
                if (iface != null && iface instanceof IDozeService) {
                    return (IDozeService) iface;
                } else {
                    return new DozeServiceProxy(obj);
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.tencent.tws.qdozeservice.IDozeService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Replies with the descriptor string and returns true.
            case 1598968902: {
                reply.writeString("com.tencent.tws.qdozeservice.IDozeService");
                return true;
            }
            case TRANSACTION_isDozeModeSupported: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeService");
                boolean ret = isDozeModeSupported();
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_registerDozeModeListener: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeService");
                // Rebuilds the listener from the binder, which gives a ModeListenerProxy when the
                // app runs in another process, so callbacks travel back over binder.
                IDozeModeListener listener = IDozeModeListener.Stub.asInterface(data.readStrongBinder());
                long timeout = data.readLong();
                int freq = data.readInt();
                boolean ret = registerDozeModeListener(listener, timeout, freq);
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            case TRANSACTION_unregisterDozeModeListener: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeService");
                IDozeModeListener listener = IDozeModeListener.Stub.asInterface(data.readStrongBinder());
                boolean ret = unregisterDozeModeListener(listener);
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            // One-way call, so no reply is written.
            case TRANSACTION_dozeActionDone: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeService");
                int actionId = data.readInt();
                dozeActionDone(actionId);
                return true;
            }
            case TRANSACTION_ensureScreenOn: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeService");
                IBinder token = data.readStrongBinder();
                String action = data.readString();
                // Any nonzero int means enable.
                boolean enable = data.readInt() != 0;
                ensureScreenOn(token, action, enable);
                reply.writeNoException();
                return true;
            }
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
