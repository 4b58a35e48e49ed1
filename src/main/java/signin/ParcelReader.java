/*
 * Package helper for reading nullable parcelables.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelReader {
    /**
     * Reads a parcelable written with a leading presence flag: 0 means null.
     */
    static <T extends Parcelable> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        // The flag is read in both cases, so the parcel position stays aligned with what the
        // writer wrote.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
