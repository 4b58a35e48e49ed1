/*
 * Calling side of a Binder interface. obtainParcel starts a request with the descriptor token, and
 * the caller then writes its arguments. One of three senders transmits the request with a fixed
 * transaction code: 1 is one-way, 2 returns a reply, and 12 returns no result. Each sender
 * recycles the request parcel, so the caller must not use it afterwards.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SignInProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected SignInProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    protected final void sendOneWay(Parcel parcel) {
        try {
            try {
                // FLAG_ONEWAY sends no reply parcel. The request parcel is recycled whether
                // transact returns or throws.
                this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // Exceptions from transact, checked ones included, propagate unchanged from a method
            // that declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel transactAndReply(Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(2, parcel, reply, 0);
            reply.readException();
            // The caller owns the returned reply and must recycle it. If readException rethrows a
            // remote runtime exception, the reply is recycled here first.
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected final void transactVoid(Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(12, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
