package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Pass-through service of the device manager. sendData answers the request id (above 0) under
 * which the send result is broadcast; received data is broadcast to registered packages.
 */
public interface IPassThroughService extends IInterface {
    public long sendData(String packageName, byte[] data, String key) throws RemoteException;

    public void regDataRecver(String packageName) throws RemoteException;

    public void unRegDataRecver(String packageName) throws RemoteException;

    public abstract static class Stub extends Binder implements IPassThroughService {
        private static final String DESCRIPTOR = "com.tencent.tws.api.IPassThroughService";

        static final int TRANSACTION_sendData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_regDataRecver = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unRegDataRecver = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPassThroughService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPassThroughService) {
                return (IPassThroughService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendData: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    byte[] bytes = data.createByteArray();
                    long result = sendData(packageName, bytes, data.readString());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_regDataRecver:
                    data.enforceInterface(DESCRIPTOR);
                    regDataRecver(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegDataRecver:
                    data.enforceInterface(DESCRIPTOR);
                    unRegDataRecver(data.readString());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPassThroughService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public long sendData(String packageName, byte[] bytes, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeByteArray(bytes);
                    data.writeString(key);
                    mRemote.transact(TRANSACTION_sendData, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void regDataRecver(String packageName) throws RemoteException {
                call(TRANSACTION_regDataRecver, packageName);
            }

            @Override
            public void unRegDataRecver(String packageName) throws RemoteException {
                call(TRANSACTION_unRegDataRecver, packageName);
            }

            private void call(int code, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
