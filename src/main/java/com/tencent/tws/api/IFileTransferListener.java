/*
 * Binder interface through which a file transfer reports errors, completion, cancellation and
 * progress for a session id to a listener, possibly in another process. Stub is the receiving
 * side: it maps each transaction code to one of the four callbacks, unpacking the arguments from
 * the Parcel. FileTransferListenerProxy is the sending side: it packs the same arguments in the
 * same order and calls transact. asInterface picks between them, returning the local object when
 * the binder lives in this process and a proxy otherwise. Codes and argument order must stay
 * identical on both sides.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFileTransferListener extends IInterface{
    public void onTransferError(long sessionId, String desPath, int type) throws RemoteException;
    public void onTransferComplete(long sessionId, String desPath) throws RemoteException;
    public void onTransferCancel(long sessionId, int type) throws RemoteException;
    public void onTransferProgress(long sessionId, String desPath, long progress) throws RemoteException;

    public abstract static class Stub extends Binder implements IFileTransferListener {
        /**
         * Interface token that every proxy call writes and that enforceInterface checks in
         * onTransact; both ends must use this exact string.
         */
        private static final String DESCRIPTOR = "com.tencent.tws.api.IFileTransferListener";

        /**
         * Transaction codes shared by Stub and proxy; changing one without the other sends a call
         * to the wrong callback.
         */
        static final int TRANSACTION_onTransferError = 1;
        static final int TRANSACTION_onTransferComplete = 2;
        static final int TRANSACTION_onTransferCancel = 3;
        static final int TRANSACTION_onTransferProgress = 4;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // binder is used in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFileTransferListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local match means no IPC is needed, so callbacks run as direct method calls.
            if (iInterface != null && iInterface instanceof IFileTransferListener) {
                return (IFileTransferListener) iInterface;
            } else {
                return new FileTransferListenerProxy(iBinder);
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
                // INTERFACE_TRANSACTION is the framework's descriptor query; answering it lets
                // callers check which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTransferError:
                    // Reads the token the proxy wrote first; a mismatched descriptor makes
                    // enforceInterface throw before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy wrote them: session id,
                    // destination path, then the int type.
                    long sessionId = data.readLong();
                    String desPath = data.readString();
                    int errorCode = data.readInt();
                    onTransferError(sessionId, desPath, errorCode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTransferComplete:
                    data.enforceInterface(DESCRIPTOR);
                    sessionId = data.readLong();
                    desPath = data.readString();
                    onTransferComplete(sessionId, desPath);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTransferCancel:
                    data.enforceInterface(DESCRIPTOR);
                    sessionId = data.readLong();
                    // The errorCode variable is reused here for the cancel type argument.
                    errorCode = data.readInt();
                    onTransferCancel(sessionId, errorCode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTransferProgress:
                    data.enforceInterface(DESCRIPTOR);
                    sessionId = data.readLong();
                    desPath = data.readString();
                    long progress = data.readLong();
                    onTransferProgress(sessionId, desPath, progress);
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder.onTransact, which returns false for them.
            return super.onTransact(what, data, reply, flags);
        }

        private static class FileTransferListenerProxy implements IFileTransferListener {
            private IBinder remote;

            FileTransferListenerProxy(IBinder iBinder) {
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
            public void onTransferError(long sessionId, String desPath, int errorCode)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Each proxy call writes the interface token first so the receiving Stub can
                    // verify it.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeString(desPath);
                    data.writeInt(errorCode);
                    // Flag 0 makes this a two-way call: transact blocks until the remote
                    // onTransact finishes.
                    remote.transact(TRANSACTION_onTransferError, data, reply, 0);
                    // Rethrows, in this process, an exception that the remote side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels came from Parcel.obtain's pool and are returned here in
                    // finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTransferComplete(long sessionId, String desPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeString(desPath);
                    remote.transact(TRANSACTION_onTransferComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTransferCancel(long sessionId, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeInt(errorCode);
                    remote.transact(TRANSACTION_onTransferCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTransferProgress(long sessionId, String desPath, long progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(sessionId);
                    data.writeString(desPath);
                    data.writeLong(progress);
                    remote.transact(TRANSACTION_onTransferProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
