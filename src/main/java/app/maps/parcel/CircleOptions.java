/*
 * Holds a map circle's settings as public mutable fields: center, radius, stroke width, stroke and
 * fill colors, z-index, visibility, clickability and a dash pattern. It writes them to a Parcel as
 * fields 2 to 10. The no-argument constructor fills defaults, while the full one stores each
 * argument as given.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.common.parcel.AbstractSafeParcelable;

public final class CircleOptions extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CircleOptions> CREATOR = new CircleOptionsCreator();

    public LatLng center;
    public double radius;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public float zIndex;
    public boolean visible;
    public boolean clickable;
    public List<DashItem> strokePattern;

    /**
     * Defaults: no center, radius 0, stroke width 10, the given stroke color constant, fill color
     * 0, z-index 0, visible, not clickable, and no dash pattern.
     */
    public CircleOptions() {
        this.center = null;
        this.radius = 0.0D;
        this.strokeWidth = 10.0F;
        this.strokeColor = -16777216;
        this.fillColor = 0;
        this.zIndex = 0.0F;
        this.visible = true;
        this.clickable = false;
        this.strokePattern = null;
    }

    /**
     * Parameters follow the parcel field order 2 to 10, and none of them are checked, so a null
     * center or a negative radius is stored as is.
     */
    public CircleOptions(LatLng center,
                         double radius,
                         float strokeWidth,
                         int strokeColor,
                         int fillColor,
                         float zIndex,
                         boolean visible,
                         boolean clickable,
                         List<DashItem> strokePattern) {
        this.center = center;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.visible = visible;
        this.clickable = clickable;
        this.strokePattern = strokePattern;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ViewGroupUtilsApi14.o2(parcel, 20293);
        // Field numbers must stay in step with the reader: 2 center, 3 radius as a double, 4
        // stroke width, 5 stroke color, 6 fill color, 7 z-index, 8 visible, 9 clickable, 10 the
        // dash list.
        ViewGroupUtilsApi14.j2(parcel, 2, this.center, i, false);
        double d = this.radius;
        ViewGroupUtilsApi14.x2(parcel, 3, 8);
        parcel.writeDouble(d);
        float f = this.strokeWidth;
        ViewGroupUtilsApi14.x2(parcel, 4, 4);
        parcel.writeFloat(f);
        int i2 = this.strokeColor;
        ViewGroupUtilsApi14.x2(parcel, 5, 4);
        parcel.writeInt(i2);
        int i3 = this.fillColor;
        ViewGroupUtilsApi14.x2(parcel, 6, 4);
        parcel.writeInt(i3);
        float f2 = this.zIndex;
        ViewGroupUtilsApi14.x2(parcel, 7, 4);
        parcel.writeFloat(f2);
        boolean z = this.visible;
        ViewGroupUtilsApi14.x2(parcel, 8, 4);
        // Booleans go out as ints, 1 for true and 0 for false.
        parcel.writeInt(z ? 1 : 0);
        boolean z2 = this.clickable;
        ViewGroupUtilsApi14.x2(parcel, 9, 4);
        parcel.writeInt(z2 ? 1 : 0);
        ViewGroupUtilsApi14.m2(parcel, 10, this.strokePattern, false);
        ViewGroupUtilsApi14.w2(parcel, start);
    }
}
