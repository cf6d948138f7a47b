/*
 * Describes a line-end cap by an int type, an optional bitmap descriptor and an optional reference
 * width, and writes them to a Parcel as numbered fields. The constructor checks the combination
 * through ViewGroupUtilsApi14.u before it stores anything. equals and hashCode both use all three
 * fields, so equal caps hash alike, while toString shows only the type.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import java.util.Arrays;

import app.common.parcel.AbstractSafeParcelable;

public class Cap extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Cap> CREATOR = new CapCreator();

    public final int type;
    public final BitmapDescriptorHolder bitmapDescriptor;
    public final Float bitmapRefWidth;

    public Cap(int type, BitmapDescriptorHolder bitmapDescriptor, Float bitmapRefWidth) {
        // hasWidth is true only for a non-null width above zero, so a width of 0.0f or below
        // counts as missing.
        boolean hasWidth = false;
        if (bitmapRefWidth != null && bitmapRefWidth.floatValue() > 0.0f) {
            hasWidth = true;
        }
        // Type 3 needs a bitmap and a positive reference width.
        boolean valid = type != 3 || (bitmapDescriptor != null && hasWidth);
        // The message names all three inputs, e.g. "Invalid Cap: type=3 bitmapDescriptor=null
        // bitmapRefWidth=2.0" for a type-3 cap built without a bitmap.
        ViewGroupUtilsApi14.u(valid, String.format("Invalid Cap: type=%s bitmapDescriptor=%s bitmapRefWidth=%s", new Object[]{Integer.valueOf(type), bitmapDescriptor, bitmapRefWidth}));
        this.type = type;
        this.bitmapDescriptor = bitmapDescriptor;
        this.bitmapRefWidth = bitmapRefWidth;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof Cap)) {
            return false;
        }
        Cap cap = (Cap) o;
        if (this.type != cap.type || !ViewGroupUtilsApi14.h0(this.bitmapDescriptor, cap.bitmapDescriptor) || !ViewGroupUtilsApi14.h0(this.bitmapRefWidth, cap.bitmapRefWidth)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives a null descriptor or width a hash of 0, so caps without a bitmap
        // still hash, and it covers the same fields as equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.type), this.bitmapDescriptor, this.bitmapRefWidth});
    }

    @Override
    public String toString() {
        int i = this.type;
        // Capacity 23 fits the longest result: 11 chars of "[Cap: type=", up to 11 for an int such
        // as -2147483648, and 1 for the closing bracket.
        StringBuilder sb = new StringBuilder(23);
        sb.append("[Cap: type=");
        sb.append(i);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int start = ViewGroupUtilsApi14.o2(parcel, 20293);
        // Field 2 carries the type as a raw int, field 3 the descriptor's binder (or null when
        // there is no descriptor), and field 4 the width.
        int i2 = this.type;
        ViewGroupUtilsApi14.x2(parcel, 2, 4);
        parcel.writeInt(i2);
        ViewGroupUtilsApi14.i2(parcel, 3, this.bitmapDescriptor == null ? null : this.bitmapDescriptor.wrapper.asBinder(), false);
        ViewGroupUtilsApi14.h2(parcel, 4, this.bitmapRefWidth, false);
        // The start value taken from o2 is handed back to w2 only after all three fields are
        // written.
        ViewGroupUtilsApi14.w2(parcel, start);
    }
}
