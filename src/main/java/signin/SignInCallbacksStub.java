/*
 * Receiving side of the sign-in callback Binder interface named in the constructor. onTransact
 * checks the interface token and then reads the parcelable arguments of each known call. Only call
 * code 8 is forwarded, as a sign-in response to the SignInCoordinator that the subclass must be;
 * the other codes read their arguments and return. Every handled call ends by writing a
 * no-exception reply.
 */
package signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import api.SignInCoordinator;
import auth.SignInCallbacks;

public class SignInCallbacksStub extends Binder implements IInterface {

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION lie beyond Binder's last user transaction code. They go
        // to Binder's own handling first, and unhandled ones reach the default branch and return
        // false.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            // Rejects parcels whose interface token differs from this stub's descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // Any transaction that reaches this point needs the object to implement SignInCallbacks,
        // or the cast throws.
        SignInCallbacks callback = (SignInCallbacks) this;
        switch (code) {
            case 3:
                ParcelReader.read(parcel, ConnectionResult.CREATOR);
                ParcelReader.read(parcel, zaa.CREATOR);
                break;
            case 4:
            case 6:
                ParcelReader.read(parcel, Status.CREATOR);
                break;
            case 7:
                ParcelReader.read(parcel, Status.CREATOR);
                ParcelReader.read(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                zak signInResponse = ParcelReader.read(parcel, zak.CREATOR);
                ((SignInCoordinator) callback).onSignInResponse(signInResponse);
                break;
            case 9:
                ParcelReader.read(parcel, zag.CREATOR);
                break;
            default:
                // Codes not listed here report the transaction as unhandled.
                return false;
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected SignInCallbacksStub() {
        // Registers this object as the local implementation for the descriptor, so lookups in the
        // same process get it directly.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
