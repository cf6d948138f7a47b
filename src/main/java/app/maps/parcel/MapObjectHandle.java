/*
 * Wraps a remote map-object delegate so that equality and hashing are decided by the delegate
 * across the binder. Each RemoteException is rethrown as a RemoteWrapperException.
 */
package app.maps.parcel;

import android.os.RemoteException;

import java.util.Objects;

import app.maps.remote.IMapObjectDelegate;

public final class MapObjectHandle {
    public final IMapObjectDelegate handle;

    public MapObjectHandle(IMapObjectDelegate handle) {
        this.handle = Objects.requireNonNull(handle, "null reference");
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false with no remote call; even
        // comparing a handle with itself still goes to the delegate.
        if (!(obj instanceof MapObjectHandle)) {
            return false;
        }
        try {
            return this.handle.equalsRemote(((MapObjectHandle) obj).handle);
        } catch (RemoteException e) {
            // RemoteWrapperException leaves a method with no throws clause, so it is unchecked and
            // reaches callers of equals and hashCode as a runtime failure.
            throw new RemoteWrapperException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.handle.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RemoteWrapperException(e);
        }
    }
}
