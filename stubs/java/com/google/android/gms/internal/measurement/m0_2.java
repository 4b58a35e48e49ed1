// Stand-in for the Binder stub base of Play services measurement (obfuscated there), which no
// served artifact holds in the form consent.MeasurementBinder extends.
package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class m0_2 extends Binder implements IInterface {
    protected m0_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    /**
     * Handles one user transaction; returns false for a code it does not know.
     */
    protected abstract boolean a(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction code are Binder's own.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return a(code, data, reply);
    }
}
