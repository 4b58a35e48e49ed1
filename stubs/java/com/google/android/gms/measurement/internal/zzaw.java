// Stand-in for the event parcelable of Play services measurement (obfuscated there): a logged
// event with its parameters.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzaw implements Parcelable {
    public static final Parcelable.Creator<zzaw> CREATOR = new Parcelable.Creator<zzaw>() {
        @Override
        public zzaw createFromParcel(Parcel parcel) {
            // Parameters travel as a bare Bundle here, whereas Play services' event parcel wraps
            // them in a parcelable of their own.
            return new zzaw(parcel.readString(), parcel.readBundle(zzaw.class.getClassLoader()), parcel.readString(), parcel.readLong());
        }

        @Override
        public zzaw[] newArray(int size) {
            return new zzaw[size];
        }
    };

    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public zzaw(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeBundle(params);
        parcel.writeString(origin);
        parcel.writeLong(timestamp);
    }
}
