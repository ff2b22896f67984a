package com.calvitia.sports.helper;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder interface whose only call, onFinishBind, takes no arguments.
 */
public interface IService extends IInterface
{
    public abstract class Stub extends Binder implements com.calvitia.sports.helper.IService
    {
        /**
         * This token differs from the helper interface's, so a binder of one type is never taken
         * as the other's local object.
         */
        private static final java.lang.String DESCRIPTOR = "com.calvitia.sports.helper.IServiceAIDL";
        static final int TRANSACTION_onFinishBind = 1;
        
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local binder gives the object itself, and any other binder
         * gets a marshalling Proxy.
         */
        public static com.calvitia.sports.helper.IService asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.calvitia.sports.helper.IService))) {
                return ((com.calvitia.sports.helper.IService)iin);
            }
            return new com.calvitia.sports.helper.IService.Stub.Proxy(obj);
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onFinishBind:
                {
                    // The token written by the Proxy is checked before onFinishBind runs.
                    data.enforceInterface(DESCRIPTOR);
                    onFinishBind();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.calvitia.sports.helper.IService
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

            public void onFinishBind() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call, because flags are 0; readException rethrows any remote
                    // exception.
                    remote.transact(Stub.TRANSACTION_onFinishBind, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    // Pooled parcels are recycled on every path.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void onFinishBind() throws android.os.RemoteException;
}
