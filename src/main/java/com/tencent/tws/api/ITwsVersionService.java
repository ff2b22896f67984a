package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Version service of the device manager: tells which version of an api it serves. */
public interface ITwsVersionService extends IInterface {
    public ApiVersionResult getTwsApiVersion(String strApiName) throws RemoteException;

    public abstract static class Stub extends Binder implements ITwsVersionService {
        private static final String DESCRIPTOR = "com.tencent.tws.api.ITwsVersionService";

        static final int TRANSACTION_getTwsApiVersion = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ITwsVersionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ITwsVersionService) {
                return (ITwsVersionService) iin;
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
                case TRANSACTION_getTwsApiVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    ApiVersionResult result = getTwsApiVersion(data.readString());
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITwsVersionService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ApiVersionResult getTwsApiVersion(String strApiName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(strApiName);
                    mRemote.transact(TRANSACTION_getTwsApiVersion, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? ApiVersionResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
