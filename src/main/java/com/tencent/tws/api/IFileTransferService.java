/*
 * Binder interface for asking a possibly remote service to send the file at one path to a
 * destination path, with progress and results reported through an IFileTransferListener. Stub
 * unpacks a sendFile transaction and calls the implementation. FileTransferServiceProxy packs the
 * two paths and the listener's binder and calls transact. asInterface returns the local object
 * in-process and a proxy otherwise.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFileTransferService extends IInterface {
    public void sendFile(String path, String desPath, IFileTransferListener listener) throws RemoteException;

    public abstract static class Stub extends Binder implements IFileTransferService {
        private static final String DESCRIPTOR = "com.tencent.tws.api.IFileTransferService";

        /**
         * The only transaction code; Stub and proxy must agree on it.
         */
        static final int TRANSACTION_sendFile = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFileTransferService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IFileTransferService) {
                return (IFileTransferService) iInterface;
            } else {
                return new FileTransferServiceProxy(iBinder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int what, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (what) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendFile:
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    String desPath = data.readString();
                    // The listener travels as a binder and is rewrapped by asInterface, so
                    // callbacks made by the service reach the caller's listener, through a proxy
                    // when it lives in another process; a null binder gives a null listener.
                    IFileTransferListener listener = IFileTransferListener.Stub.asInterface(data.readStrongBinder());
                    sendFile(path, desPath, listener);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(what, data, reply, flags);
        }

        private static class FileTransferServiceProxy implements IFileTransferService {
            private IBinder remote;

            FileTransferServiceProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendFile(String path, String desPath, IFileTransferListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeString(desPath);
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // With flag 0 the caller waits until the remote sendFile returns, and
                    // readException then rethrows any exception the service raised.
                    remote.transact(TRANSACTION_sendFile, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
