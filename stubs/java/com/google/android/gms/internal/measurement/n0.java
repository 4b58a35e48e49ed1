// Stand-in for the parcel helper of Play services measurement (obfuscated there), which no served
// artifact holds together with the classes consent.MeasurementBinder uses.
package com.google.android.gms.internal.measurement;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class n0 {
    /**
     * Reads a parcelable written with a leading presence flag: 0 means null.
     */
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * Throws when the arguments did not use up the parcel.
     */
    public static void c(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
