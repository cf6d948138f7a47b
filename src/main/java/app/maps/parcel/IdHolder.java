/*
 * Carries one string id across a Parcel as field 2; StringParcelCreator, held in CREATOR, reads it
 * back.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import app.common.parcel.AbstractSafeParcelable;

public final class IdHolder extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IdHolder> CREATOR = new StringParcelCreator();

    public String id;

    /**
     * No check is made on id, so any value, null included, is kept and later written.
     */
    public IdHolder(String id) {
        this.id = id;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ViewGroupUtilsApi14.o2(parcel, 20293);
        ViewGroupUtilsApi14.k2(parcel, 2, this.id, false);
        ViewGroupUtilsApi14.w2(parcel, start);
    }
}
