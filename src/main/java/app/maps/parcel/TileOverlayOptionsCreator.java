/*
 * Rebuilds a TileOverlayOptions from a Parcel, reading numbered fields until the end position from
 * d2. Field 2 is a binder, 3 and 5 are booleans, and 4 and 6 are floats, all passed to the
 * constructor in field order; any other number goes to H1.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

public final class TileOverlayOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new TileOverlayOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        IBinder iBinder = null;
        boolean z = false;
        float f = 0.0f;
        // Unlike the other values this flag starts true, so a parcel without field 5 yields true
        // for it.
        boolean z2 = true;
        float f2 = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 2:
                    // The binder goes to the constructor unwrapped, and stays null if field 2 is
                    // absent.
                    iBinder = ViewGroupUtilsApi14.p1(parcel, readInt);
                    break;
                case 3:
                    z = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 4:
                    f = ViewGroupUtilsApi14.n1(parcel, readInt);
                    break;
                case 5:
                    z2 = ViewGroupUtilsApi14.k1(parcel, readInt);
                    break;
                case 6:
                    f2 = ViewGroupUtilsApi14.n1(parcel, readInt);
                    break;
                default:
                    ViewGroupUtilsApi14.H1(parcel, readInt);
                    break;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new TileOverlayOptions(iBinder, z, f, z2, f2);
    }
}
