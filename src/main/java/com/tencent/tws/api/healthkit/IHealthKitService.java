package com.tencent.tws.api.healthkit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Health service of the watch side. Each request answers at once with a RequestHealthResult; the
 * data comes later as an "Action.response.healthkit" broadcast carrying the same request id.
 */
public interface IHealthKitService extends IInterface {
    public RequestHealthResult getPedometerHistory(String packageName, long startTime, long endTime) throws RemoteException;

    public RequestHealthResult getPedometerPeriod(String packageName, int days) throws RemoteException;

    public RequestHealthResult startHeartRateBPM(String packageName) throws RemoteException;

    public void stopHeartRateBPM(String packageName) throws RemoteException;

    public abstract static class Stub extends Binder implements IHealthKitService {
        private static final String DESCRIPTOR = "com.tencent.tws.api.healthkit.IHealthKitService";

        static final int TRANSACTION_getPedometerHistory = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPedometerPeriod = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startHeartRateBPM = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopHeartRateBPM = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHealthKitService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IHealthKitService) {
                return (IHealthKitService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            RequestHealthResult result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPedometerHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    long startTime = data.readLong();
                    result = getPedometerHistory(packageName, startTime, data.readLong());
                    break;
                }
                case TRANSACTION_getPedometerPeriod: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    result = getPedometerPeriod(packageName, data.readInt());
                    break;
                }
                case TRANSACTION_startHeartRateBPM:
                    data.enforceInterface(DESCRIPTOR);
                    result = startHeartRateBPM(data.readString());
                    break;
                case TRANSACTION_stopHeartRateBPM:
                    data.enforceInterface(DESCRIPTOR);
                    stopHeartRateBPM(data.readString());
                    reply.writeNoException();
                    return true;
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

        private static class Proxy implements IHealthKitService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public RequestHealthResult getPedometerHistory(String packageName, long startTime, long endTime) throws RemoteException {
                Parcel data = start(packageName);
                data.writeLong(startTime);
                data.writeLong(endTime);
                return call(TRANSACTION_getPedometerHistory, data);
            }

            @Override
            public RequestHealthResult getPedometerPeriod(String packageName, int days) throws RemoteException {
                Parcel data = start(packageName);
                data.writeInt(days);
                return call(TRANSACTION_getPedometerPeriod, data);
            }

            @Override
            public RequestHealthResult startHeartRateBPM(String packageName) throws RemoteException {
                return call(TRANSACTION_startHeartRateBPM, start(packageName));
            }

            @Override
            public void stopHeartRateBPM(String packageName) throws RemoteException {
                call(TRANSACTION_stopHeartRateBPM, start(packageName));
            }

            private Parcel start(String packageName) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(packageName);
                return data;
            }

            private RequestHealthResult call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    if (code == TRANSACTION_stopHeartRateBPM) {
                        return null;
                    }
                    return reply.readInt() != 0 ? RequestHealthResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
