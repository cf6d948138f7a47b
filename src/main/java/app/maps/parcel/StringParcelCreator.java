/*
 * Reads a Parcel into an IdHolder, keeping only the entry whose header's low 16 bits equal 2 and
 * passing every other entry to H1.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Stays null when no entry 2 appears; if entry 2 repeats, the last one wins.
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((65535 & header) != 2) {
                ViewGroupUtilsApi14.H1(parcel, header);
            } else {
                str = ViewGroupUtilsApi14.V(parcel, header);
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new IdHolder(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdHolder[i];
    }
}
