/*
 * Holds a non-null IObjectWrapper for a bitmap descriptor; the cap and marker code pass on its
 * wrapper or the wrapper's binder.
 */
package app.maps.parcel;

import java.util.Objects;

import app.wrapper.IObjectWrapper;

public final class BitmapDescriptorHolder {

    public final IObjectWrapper wrapper;

    public BitmapDescriptorHolder(IObjectWrapper wrapper) {
        this.wrapper = Objects.requireNonNull(wrapper, "null reference");
    }
}
