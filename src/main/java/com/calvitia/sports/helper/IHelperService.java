package com.calvitia.sports.helper;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder interface with a single call, onFinishBind, which carries an int bind code.
 */
public interface IHelperService extends IInterface
{
    public abstract class Stub extends Binder implements com.calvitia.sports.helper.IHelperService
    {
        /**
         * Both ends must use this token; enforceInterface rejects parcels written with another
         * one.
         */
        private static final java.lang.String DESCRIPTOR = "com.calvitia.sports.helper.IHelperServiceAIDL";
        /**
         * Transaction codes must match between Stub and Proxy.
         */
        static final int TRANSACTION_onFinishBind = 1;
        
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder in the same process gives the local object, and any
         * other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.calvitia.sports.helper.IHelperService asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.calvitia.sports.helper.IHelperService))) {
                return ((com.calvitia.sports.helper.IHelperService)iin);
            }
            return new com.calvitia.sports.helper.IHelperService.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers descriptor queries with the token this stub was attached with.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onFinishBind:
                {
                    // Reads in the order the Proxy writes: interface token first, then the int
                    // bind code.
                    data.enforceInterface(DESCRIPTOR);
                    onFinishBind(data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.calvitia.sports.helper.IHelperService
        {
			private android.os.IBinder remote;

            Proxy(android.os.IBinder remote)
            {
            	
                this.remote = remote;
            }

            public android.os.IBinder asBinder()
            {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void onFinishBind(int bindCode) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bindCode);
                    // Flags of 0 make the call synchronous, and readException rethrows an
                    // exception reported by the remote side.
                    remote.transact(Stub.TRANSACTION_onFinishBind, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    // Both parcels come from a pool and are recycled even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void onFinishBind(int mBindCode) throws android.os.RemoteException;
}
