/*
 * Rebuilds a Tile from a Parcel, reading numbered fields until the end position from d2. Fields 2
 * and 3 are ints and field 4 is a byte array, passed to the constructor in that order; any other
 * number goes to H1.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

public final class TileCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new Tile[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Absent fields leave both ints at 0 and the data null.
        int i = 0;
        int i2 = 0;
        byte[] bArr = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int i3 = 65535 & readInt;
            if (i3 != 2) {
                if (i3 != 3) {
                    if (i3 != 4) {
                        ViewGroupUtilsApi14.H1(parcel, readInt);
                    } else {
                        int size = ViewGroupUtilsApi14.s1(parcel, readInt);
                        int dataPosition = parcel.dataPosition();
                        // A zero-size field means no array, so the data becomes null rather than
                        // empty.
                        if (size == 0) {
                            bArr = null;
                        } else {
                            bArr = parcel.createByteArray();
                            // The position is set to the field start plus its size, e.g. size 24
                            // from position 60 resumes at 84, whatever createByteArray consumed.
                            parcel.setDataPosition(dataPosition + size);
                        }
                    }
                } else {
                    i2 = ViewGroupUtilsApi14.q1(parcel, readInt);
                }
            } else {
                i = ViewGroupUtilsApi14.q1(parcel, readInt);
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new Tile(i, i2, bArr);
    }
}
