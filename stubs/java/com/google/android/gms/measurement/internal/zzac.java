// Stand-in for the conditional user property parcelable of Play services measurement (obfuscated
// there): a user property set for an app from an origin.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzac implements Parcelable {
    public static final Parcelable.Creator<zzac> CREATOR = new Parcelable.Creator<zzac>() {
        @Override
        public zzac createFromParcel(Parcel parcel) {
            // Only app, origin and property travel here; Play services' version also carries
            // trigger, timeout and expiry details.
            return new zzac(parcel.readString(), parcel.readString(), parcel.readTypedObject(zzlc.CREATOR));
        }

        @Override
        public zzac[] newArray(int size) {
            return new zzac[size];
        }
    };

    public final String packageName;
    public final String origin;
    public final zzlc property;

    public zzac(String packageName, String origin, zzlc property) {
        this.packageName = packageName;
        this.origin = origin;
        this.property = property;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(packageName);
        parcel.writeString(origin);
        parcel.writeTypedObject(property, flags);
    }
}
