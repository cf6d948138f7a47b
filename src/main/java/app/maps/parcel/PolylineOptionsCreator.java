/*
 * Rebuilds a PolylineOptions from a Parcel, reading numbered fields until the end position from d2
 * and passing them to the constructor in field order 2 to 12. Fields 2 and 12 are lists of LatLng
 * and DashItem, 3 and 5 are floats, 4 and 11 are ints, and 6 to 8 are booleans. Fields 9 and 10
 * are two Cap values built by Cap.CREATOR; any other number goes to H1.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PolylineOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new PolylineOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // When a field is absent its default holds: 0 for numbers, false for flags, and null for
        // both lists and both caps.
        float f = 0.0f;
        float f2 = 0.0f;
        ArrayList arrayList = null;
        Cap cap = null;
        Cap cap2 = null;
        ArrayList arrayList2 = null;
        int i = 0;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Fields may arrive in any order, and a repeated number overwrites the earlier value.
            switch (65535 & readInt) {
                case 2:
                    arrayList = ViewGroupUtilsApi14.X(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    f = ViewGroupUtilsApi14.n1(parcel, readInt);
                    break;
                case 4:
                    i = ViewGroupUtilsApi14.q1(parcel, readInt);
                    break;
                case 5:
                    f2 = ViewGroupUtilsApi14.n1(parcel, readInt);
                    break;
                case 6:
                    z = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 7:
                    z2 = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 8:
                    z3 = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 9:
                    // Fields 9 and 10 use the same creator and differ only in their constructor
                    // position, so swapping these cases swaps the two caps.
                    cap = ViewGroupUtilsApi14.U(parcel, readInt, Cap.CREATOR);
                    break;
                case 10:
                    cap2 = ViewGroupUtilsApi14.U(parcel, readInt, Cap.CREATOR);
                    break;
                case 11:
                    i2 = ViewGroupUtilsApi14.q1(parcel, readInt);
                    break;
                case 12:
                    arrayList2 = ViewGroupUtilsApi14.X(parcel, readInt, DashItem.CREATOR);
                    break;
                default:
                    ViewGroupUtilsApi14.H1(parcel, readInt);
                    break;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new PolylineOptions(arrayList, f, i, f2, z, z2, z3, cap, cap2, i2, arrayList2);
    }
}
