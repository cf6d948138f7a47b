/*
 * Rebuilds a MarkerOptions from a Parcel. It reads tagged entries until the parcel position
 * reaches the value returned by d2, and stores each entry by the number in the low 16 bits of its
 * header. All fourteen values then go to the constructor, and newArray supplies typed arrays for
 * the Parcelable framework.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Entries missing from the parcel keep these starting values, so float14 defaults to 1.0,
        // float12 to 0.5, and every other field to zero, false or null.
        float float14 = 1.0f;
        LatLng latLng = null;
        String string3 = null;
        String string4 = null;
        IBinder iBinder = null;
        float float15 = 0.0f;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        float float11 = 0.0f;
        float float6 = 0.0f;
        float float7 = 0.0f;
        float float12 = 0.5f;
        float float13 = 0.0f;
        // Entries may arrive in any order, and each one is matched by its number alone.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the case: a header of 0x00080003 masks to 3 and lands in
            // string3. A repeated number overwrites the earlier value.
            switch (65535 & header) {
                case 2:
                    latLng = ViewGroupUtilsApi14.U(parcel, header, LatLng.CREATOR);
                    continue;
                case 3:
                    string3 = ViewGroupUtilsApi14.V(parcel, header);
                    continue;
                case 4:
                    string4 = ViewGroupUtilsApi14.V(parcel, header);
                    continue;
                case 5:
                    iBinder = ViewGroupUtilsApi14.p1(parcel, header);
                    continue;
                case 6:
                    float6 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                case 7:
                    float7 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                case 8:
                    flag8 = ViewGroupUtilsApi14.k1(parcel, header);
                    continue;
                case 9:
                    flag9 = ViewGroupUtilsApi14.k1(parcel, header);
                    continue;
                case 10:
                    flag10 = ViewGroupUtilsApi14.k1(parcel, header);
                    continue;
                case 11:
                    float11 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                case 12:
                    float12 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                case 13:
                    float13 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                case 14:
                    float14 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                case 15:
                    float15 = ViewGroupUtilsApi14.n1(parcel, header);
                    continue;
                // Numbers outside 2 to 15, including 0 and 1, go to H1 instead of a field.
                default:
                    ViewGroupUtilsApi14.H1(parcel, header);
                    continue;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        // Arguments are passed in case-number order, 2 through 15.
        return new MarkerOptions(latLng, string3, string4, iBinder, float6, float7, flag8, flag9, flag10, float11, float12, float13, float14, float15);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MarkerOptions[i];
    }
}
