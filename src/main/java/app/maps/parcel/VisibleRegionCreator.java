/*
 * Rebuilds a VisibleRegion from a Parcel, reading numbered fields until the end position from d2.
 * Fields 2 to 5 are LatLng values and field 6 is a LatLngBounds, each made by its type's CREATOR
 * and passed to the constructor in field order; any other number goes to H1.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class VisibleRegionCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new VisibleRegion[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Every value starts null, so any field missing from the parcel reaches VisibleRegion as
        // null.
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header pick the field, and the full header still goes to U or
            // H1.
            int i = 65535 & readInt;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                ViewGroupUtilsApi14.H1(parcel, readInt);
                            } else {
                                // Field 6 is the only one read with LatLngBounds.CREATOR.
                                latLngBounds = ViewGroupUtilsApi14.U(parcel, readInt, LatLngBounds.CREATOR);
                            }
                        } else {
                            latLng4 = ViewGroupUtilsApi14.U(parcel, readInt, LatLng.CREATOR);
                        }
                    } else {
                        latLng3 = ViewGroupUtilsApi14.U(parcel, readInt, LatLng.CREATOR);
                    }
                } else {
                    latLng2 = ViewGroupUtilsApi14.U(parcel, readInt, LatLng.CREATOR);
                }
            } else {
                latLng = ViewGroupUtilsApi14.U(parcel, readInt, LatLng.CREATOR);
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        // The four points keep field order 2 to 5 as constructor arguments, so reordering the
        // cases above changes which argument each point becomes.
        return new VisibleRegion(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }
}
