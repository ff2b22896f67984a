package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * LBS service of the device manager. Each call answers at once with an LBSApiResult; the location
 * or weather itself comes later as a broadcast carrying the same request id.
 */
public interface ILbsApiService extends IInterface {
    public LBSApiResult asyncGetLocationInfo(String packageName) throws RemoteException;

    public LBSApiResult asyncGetWeatherInfo(String packageName) throws RemoteException;

    public LBSApiResult asyncGetWeatherInfoWithCity(String packageName, String cityName) throws RemoteException;

    public abstract static class Stub extends Binder implements ILbsApiService {
        private static final String DESCRIPTOR = "com.tencent.tws.api.ILbsApiService";

        static final int TRANSACTION_asyncGetLocationInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_asyncGetWeatherInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_asyncGetWeatherInfoWithCity = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILbsApiService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILbsApiService) {
                return (ILbsApiService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            LBSApiResult result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_asyncGetLocationInfo:
                    data.enforceInterface(DESCRIPTOR);
                    result = asyncGetLocationInfo(data.readString());
                    break;
                case TRANSACTION_asyncGetWeatherInfo:
                    data.enforceInterface(DESCRIPTOR);
                    result = asyncGetWeatherInfo(data.readString());
                    break;
                case TRANSACTION_asyncGetWeatherInfoWithCity: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    result = asyncGetWeatherInfoWithCity(packageName, data.readString());
                    break;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            if (result != null) {
                reply.writeInt(1);
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        private static class Proxy implements ILbsApiService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public LBSApiResult asyncGetLocationInfo(String packageName) throws RemoteException {
                return call(TRANSACTION_asyncGetLocationInfo, packageName, null, false);
            }

            @Override
            public LBSApiResult asyncGetWeatherInfo(String packageName) throws RemoteException {
                return call(TRANSACTION_asyncGetWeatherInfo, packageName, null, false);
            }

            @Override
            public LBSApiResult asyncGetWeatherInfoWithCity(String packageName, String cityName) throws RemoteException {
                return call(TRANSACTION_asyncGetWeatherInfoWithCity, packageName, cityName, true);
            }

            private LBSApiResult call(int code, String packageName, String cityName, boolean withCity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (withCity) {
                        data.writeString(cityName);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? LBSApiResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
