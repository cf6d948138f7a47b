/*
 * Rebuilds a DashItem from a Parcel by reading numbered fields, in any order, until the end
 * position taken from d2. Field 2 is read as an int and field 3 as a Float; any other number goes
 * to H1.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

public final class DashItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        Float f = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header int hold the field number, e.g. a header of 0x00040003
            // selects field 3, and the whole header is handed to the reader.
            int i2 = 65535 & readInt;
            if (i2 == 2) {
                i = ViewGroupUtilsApi14.q1(parcel, readInt);
            } else if (i2 != 3) {
                ViewGroupUtilsApi14.H1(parcel, readInt);
            } else {
                f = ViewGroupUtilsApi14.o1(parcel, readInt);
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        // An absent field 2 leaves the int at 0 and an absent field 3 leaves the Float null; a
        // repeated field keeps its last value.
        return new DashItem(i, f);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DashItem[i];
    }
}
