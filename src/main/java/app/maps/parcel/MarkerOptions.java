/*
 * Collects a marker's settings and writes them to a Parcel as fields 2 to 15: position, title,
 * snippet, icon, anchor, draggable, visible and flat flags, rotation, info-window anchor, alpha
 * and z-index. The no-argument constructor sets the starting values, and position is a chained
 * setter that refuses null. The full constructor takes every value, receives the icon as a raw
 * binder and wraps it into a BitmapDescriptorHolder.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.maps.model.LatLng;

import app.common.parcel.AbstractSafeParcelable;
import app.wrapper.IObjectWrapper;

public final class MarkerOptions extends AbstractSafeParcelable {

    public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();

    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptorHolder icon;
    public float anchorU;
    public float anchorV;
    public boolean draggable;
    public boolean visible;
    public boolean flat;
    public float rotation;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float alpha;
    public float zIndex;

    /**
     * The anchor starts at (0.5, 1.0), the info-window anchor at (0.5, 0.0), alpha at 1 and
     * visible as true; draggable, flat, rotation and zIndex are false or 0, and position, title,
     * snippet and icon are null.
     */
    public MarkerOptions() {
        this.anchorU = 0.5f;
        this.anchorV = 1.0f;
        this.visible = true;
        this.flat = false;
        this.rotation = 0.0f;
        this.infoWindowAnchorU = 0.5f;
        this.infoWindowAnchorV = 0.0f;
        this.alpha = 1.0f;
    }

    /**
     * Returns this so that calls can be chained; a null position is refused here, though the
     * public field and the full constructor both accept null.
     */
    public final MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
        return this;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field numbers must match the reader: 2 position, 3 title, 4 snippet, 5 icon binder, 6
        // and 7 anchor, 8 to 10 draggable, visible and flat, 11 rotation, 12 and 13 info-window
        // anchor, 14 alpha, 15 z-index.
        int start = ViewGroupUtilsApi14.o2(parcel, 20293);
        ViewGroupUtilsApi14.j2(parcel, 2, this.position, i, false);
        ViewGroupUtilsApi14.k2(parcel, 3, this.title, false);
        ViewGroupUtilsApi14.k2(parcel, 4, this.snippet, false);
        // Only the icon's binder is written, or null when there is no icon; the full constructor
        // turns a binder back into a holder.
        ViewGroupUtilsApi14.i2(parcel, 5, this.icon == null ? null : this.icon.wrapper.asBinder(), false);
        float f = this.anchorU;
        ViewGroupUtilsApi14.x2(parcel, 6, 4);
        parcel.writeFloat(f);
        float f2 = this.anchorV;
        ViewGroupUtilsApi14.x2(parcel, 7, 4);
        parcel.writeFloat(f2);
        boolean z = this.draggable;
        ViewGroupUtilsApi14.x2(parcel, 8, 4);
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(z ? 1 : 0);
        boolean z2 = this.visible;
        ViewGroupUtilsApi14.x2(parcel, 9, 4);
        parcel.writeInt(z2 ? 1 : 0);
        boolean z3 = this.flat;
        ViewGroupUtilsApi14.x2(parcel, 10, 4);
        parcel.writeInt(z3 ? 1 : 0);
        float f3 = this.rotation;
        ViewGroupUtilsApi14.x2(parcel, 11, 4);
        parcel.writeFloat(f3);
        float f4 = this.infoWindowAnchorU;
        ViewGroupUtilsApi14.x2(parcel, 12, 4);
        parcel.writeFloat(f4);
        float f5 = this.infoWindowAnchorV;
        ViewGroupUtilsApi14.x2(parcel, 13, 4);
        parcel.writeFloat(f5);
        float f6 = this.alpha;
        ViewGroupUtilsApi14.x2(parcel, 14, 4);
        parcel.writeFloat(f6);
        float f7 = this.zIndex;
        ViewGroupUtilsApi14.x2(parcel, 15, 4);
        parcel.writeFloat(f7);
        ViewGroupUtilsApi14.w2(parcel, start);
    }

    /**
     * Parameters follow the parcel field order 2 to 15, with the icon given as a raw binder rather
     * than a holder.
     */
    public MarkerOptions(LatLng position,
                         String title,
                         String snippet,
                         IBinder iconBinder,
                         float anchorU,
                         float anchorV,
                         boolean draggable,
                         boolean visible,
                         boolean flat,
                         float rotation,
                         float infoWindowAnchorU,
                         float infoWindowAnchorV,
                         float alpha,
                         float zIndex) {
        this.anchorU = 0.5f;
        this.anchorV = 1.0f;
        this.visible = true;
        this.flat = false;
        this.rotation = 0.0f;
        this.infoWindowAnchorU = 0.5f;
        this.infoWindowAnchorV = 0.0f;
        this.alpha = 1.0f;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        // A null binder leaves icon null, and the wrapping path must be skipped because
        // BitmapDescriptorHolder refuses a null wrapper.
        if (iconBinder == null) {
            this.icon = null;
        } else {
            // IObjectWrapper.Stub.asInterface turns the binder into the IObjectWrapper that the
            // holder keeps.
            this.icon = new BitmapDescriptorHolder(IObjectWrapper.Stub.asInterface(iconBinder));
        }
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.draggable = draggable;
        this.visible = visible;
        this.flat = flat;
        this.rotation = rotation;
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
        this.alpha = alpha;
        this.zIndex = zIndex;
    }
}
