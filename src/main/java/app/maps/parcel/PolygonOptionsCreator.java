/*
 * Rebuilds a PolygonOptions from a Parcel, reading numbered fields until the end position from d2
 * and passing them to the constructor in field order 2 to 12. Fields 2 and 12 are typed lists of
 * LatLng and DashItem, field 3 is a generic list read with this class's loader, 4 and 7 are
 * floats, 5, 6 and 11 are ints, and 8 to 10 are booleans. Any other number goes to H1.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PolygonOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new PolygonOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // This list starts empty and non-null, so a missing field 3 gives the constructor an empty
        // list, while a missing field 2 or 12 gives null.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = null;
        ArrayList list = null;
        int i = 0;
        int i2 = 0;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        float f = 0.0f;
        float f2 = 0.0f;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header pick the case, and the whole header still goes to each
            // reader; fields may come in any order.
            switch (65535 & readInt) {
                case 2:
                    arrayList2 = ViewGroupUtilsApi14.X(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3: {
                    // readList uses this loader to create the list's elements.
                    ClassLoader classLoader = PolygonOptionsCreator.class.getClassLoader();
                    int size = ViewGroupUtilsApi14.s1(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    // An empty field leaves the list as it is.
                    if (size != 0) {
                        // readList adds to the existing arrayList, so a repeated field 3 appends
                        // to what an earlier one read.
                        parcel.readList(arrayList, classLoader);
                        // The position is set to the field start plus its size, whatever readList
                        // consumed, e.g. size 40 from position 100 resumes at 140.
                        parcel.setDataPosition(dataPosition + size);
                    }
                    break;
                }
                case 4:
                    f = ViewGroupUtilsApi14.n1(parcel, readInt);
                    break;
                case 5:
                    i = ViewGroupUtilsApi14.q1(parcel, readInt);
                    break;
                case 6:
                    i2 = ViewGroupUtilsApi14.q1(parcel, readInt);
                    break;
                case 7:
                    f2 = ViewGroupUtilsApi14.n1(parcel, readInt);
                    break;
                case 8:
                    z = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 9:
                    z2 = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 10:
                    z3 = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 11:
                    i3 = ViewGroupUtilsApi14.q1(parcel, readInt);
                    break;
                case 12:
                    list = ViewGroupUtilsApi14.X(parcel, readInt, DashItem.CREATOR);
                    break;
                default:
                    ViewGroupUtilsApi14.H1(parcel, readInt);
                    break;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new PolygonOptions(arrayList2, arrayList, f, i, i2, f2, z, z2, z3, i3, list);
    }
}
