// Stand-in for the user attribute parcelable of Play services measurement (obfuscated there): one
// user property.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzlc implements Parcelable {
    public static final Parcelable.Creator<zzlc> CREATOR = new Parcelable.Creator<zzlc>() {
        @Override
        public zzlc createFromParcel(Parcel parcel) {
            // Values are strings only; Play services' user attribute also keeps a set time and
            // numeric values.
            return new zzlc(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public zzlc[] newArray(int size) {
            return new zzlc[size];
        }
    };

    public final String name;
    public final String value;
    public final String origin;

    public zzlc(String name, String value, String origin) {
        this.name = name;
        this.value = value;
        this.origin = origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(value);
        parcel.writeString(origin);
    }
}
