package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The SDK's remote process, as an AIDL interface would give it: the landing flow tells it of each
 * advert it launches.
 */
public interface IRemoteService extends IInterface {

    String DESCRIPTOR = "aidl.IRemoteService";

    /** Records a launched landing page; answers how many the remote process has seen. */
    int onLandingLaunched() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {

        static final int TRANSACTION_onLandingLaunched = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteService ? (IRemoteService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onLandingLaunched) {
                data.enforceInterface(DESCRIPTOR);
                int count = onLandingLaunched();
                reply.writeNoException();
                reply.writeInt(count);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    class Proxy implements IRemoteService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public int onLandingLaunched() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_onLandingLaunched, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
