// Stand-in for Google Maps' com.google.android.gms.maps.model.RuntimeRemoteException (the stand-in for Google
// Maps, see README): a RemoteException rethrown unchecked.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
