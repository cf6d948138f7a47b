/*
 * Offers a map marker's operations, namely tag, visibility, removal, z-index, anchor, icon,
 * position, equality and hashing, by forwarding each call to an IMarkerDelegate. Each call to the
 * delegate catches RemoteException and rethrows it wrapped in RemoteWrapperException, so callers
 * handle no checked exception. Tags cross as ObjectWrapper values, and icons cross as the
 * IObjectWrapper held by a BitmapDescriptorHolder.
 */
package app.maps.parcel;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import app.maps.remote.IMarkerDelegate;
import app.wrapper.ObjectWrapper;

public final class Marker {

    public final IMarkerDelegate delegate;

    public Marker(IMarkerDelegate delegate) {
        // The delegate is final and refused when null, so every later call can use it without a
        // check.
        this.delegate = Objects.requireNonNull(delegate, "null reference");
    }

    public final Object getTag() {
        try {
            // The tag comes back wrapped and is passed through ObjectWrapper.unwrap before it is
            // returned.
            return ObjectWrapper.unwrap(this.delegate.getTag());
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final boolean isVisible() {
        try {
            return this.delegate.isVisible();
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void remove() {
        try {
            this.delegate.remove();
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void setZIndex(float f) {
        try {
            this.delegate.setZIndex(f);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void setAnchor(float f, float f2) {
        try {
            // Both values go on unchanged in the same order, with no range check made here.
            this.delegate.setAnchor(f, f2);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // A null or non-Marker argument gives false without contacting the delegate; otherwise the
        // two delegates are compared remotely.
        if (!(obj instanceof Marker)) {
            return false;
        }
        try {
            return this.delegate.equalsRemote(((Marker) obj).delegate);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void setIcon(BitmapDescriptorHolder bitmapDescriptorHolder) {
        try {
            // A null holder has no wrapper to read, so null itself is sent to the delegate.
            if (bitmapDescriptorHolder == null) {
                this.delegate.setIcon(null);
            } else {
                this.delegate.setIcon(bitmapDescriptorHolder.wrapper);
            }
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void setPosition(LatLng latLng) {
        // Null is refused locally with IllegalArgumentException before any remote call, in the
        // same way as MarkerOptions.position.
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        try {
            this.delegate.setPosition(latLng);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void setTag(Object obj) {
        try {
            // Every tag, null included, is sent inside a new ObjectWrapper, which is why getTag
            // must unwrap.
            this.delegate.setTag(new ObjectWrapper<>(obj));
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.delegate.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }

    public final void setVisible(boolean z) {
        try {
            this.delegate.setVisible(z);
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }
}
