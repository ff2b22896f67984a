/*
 * Defines the binder contract that the doze service uses to call back into an app: a Stub receives
 * the calls and a proxy sends them. asInterface hands back the local object when the binder lives
 * in the same process; otherwise it wraps the binder in a proxy. The proxy writes the interface
 * token and any action id into a Parcel and sends it under a numeric code. onTransact checks the
 * token, reads the same fields in the same order and dispatches to the abstract method. All four
 * calls are one-way.
 */
package com.tencent.tws.qdozeservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDozeModeListener extends IInterface {

    public void dozeModeEntered(int actionId) throws RemoteException;

    public void dozeModeExited(int actionId) throws RemoteException;

    public void dozeModeUpdate(int actionId) throws RemoteException;

    public void dozeActionTimeout() throws RemoteException;

    public static abstract class Stub extends Binder implements IDozeModeListener {

        private static final String DESCRIPTOR = "com.tencent.tws.qdozeservice.IDozeModeListener";
        /**
         * Codes 1 to 4 must match the literals the proxy passes to transact; a mismatch would
         * route a call to the wrong method.
         */
        static final int TRANSACTION_dozeModeEntered = 1;
        static final int TRANSACTION_dozeModeExited = 2;
        static final int TRANSACTION_dozeModeUpdate = 3;
        static final int TRANSACTION_dozeActionTimeout = 4;

        private static class ModeListenerProxy implements IDozeModeListener {

            private IBinder remote;

            ModeListenerProxy(IBinder newRemote) {
                remote = newRemote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return "com.tencent.tws.qdozeservice.IDozeModeListener";
            }

            @Override
            public void dozeModeEntered(int actionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeModeListener");
                    data.writeInt(actionId);
                    // FLAG_ONEWAY with a null reply means the caller does not wait and gets no
                    // result back.
                    remote.transact(1, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled Parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void dozeModeExited(int actionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeModeListener");
                    data.writeInt(actionId);
                    remote.transact(2, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void dozeModeUpdate(int actionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeModeListener");
                    data.writeInt(actionId);
                    remote.transact(3, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void dozeActionTimeout() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.tencent.tws.qdozeservice.IDozeModeListener");
                    remote.transact(4, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public static IDozeModeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface finds the object that the Stub constructor registered when
                // caller and binder share a process, which avoids a Parcel round trip.
                IInterface iface = obj.queryLocalInterface("com.tencent.tws.qdozeservice.IDozeModeListener");
                if (iface != null && iface instanceof IDozeModeListener) {
                    return (IDozeModeListener) iface;
                } else {
                    return new ModeListenerProxy(obj);
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so that asInterface can find it locally.
            attachInterface(this, "com.tencent.tws.qdozeservice.IDozeModeListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Answers the standard interface query with the descriptor string.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.tencent.tws.qdozeservice.IDozeModeListener");
                return true;
            }
            case TRANSACTION_dozeModeEntered: {
                // Rejects the call if the token written by the proxy does not match this
                // descriptor.
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeModeListener");
                int actionId = data.readInt();
                dozeModeEntered(actionId);
                return true;
            }
            case TRANSACTION_dozeModeExited: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeModeListener");
                int actionId = data.readInt();
                dozeModeExited(actionId);
                return true;
            }
            case TRANSACTION_dozeModeUpdate: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeModeListener");
                int actionId = data.readInt();
                dozeModeUpdate(actionId);
                return true;
            }
            case TRANSACTION_dozeActionTimeout: {
                data.enforceInterface("com.tencent.tws.qdozeservice.IDozeModeListener");
                dozeActionTimeout();
                return true;
            }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
