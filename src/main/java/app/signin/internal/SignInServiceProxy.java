/*
 * Client-side proxy that turns each SignInService call into a binder transaction.
 * obtainRequestParcel starts a parcel with the interface token, the method writes its arguments,
 * and transactAndRecycle sends it under a fixed code, checks the reply for an exception and
 * recycles both parcels.
 */
package app.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.lib.play.services.base.binder.BaseStub;
import app.lib.play.services.base.binder.Codec;
import app.lib.play.services.common.internal.AccountAccessor;

public final class SignInServiceProxy implements SignInService, IInterface {
    public final IBinder remote;
    public final String descriptor;

    public SignInServiceProxy(IBinder real) {
        this.remote = real;
        this.descriptor = "com.google.android.gms.signin.internal.ISignInService";
    }

    @Override
    public final void setAccountAccess(AccountAccessor accessor, int id, boolean setAcl) throws RemoteException {
        Parcel obtain = obtainRequestParcel();
        int marker = Codec.marker;
        // A null accessor is sent as a null binder instead of failing on asBinder().
        if (accessor == null) {
            obtain.writeStrongBinder(null);
        } else {
            obtain.writeStrongBinder(accessor.asBinder());
        }
        obtain.writeInt(id);
        obtain.writeInt(setAcl ? 1 : 0);
        transactAndRecycle(9, obtain);
    }

    @Override
    public final void setSessionId(int sessionId) throws RemoteException {
        Parcel obtain = obtainRequestParcel();
        obtain.writeInt(sessionId);
        transactAndRecycle(7, obtain);
    }

    @Override
    public final void resolveAccount(ResolveAccountRequest request,
                                     SignInCallbacks callback)
            throws RemoteException {
        Parcel obtain = obtainRequestParcel();
        int marker = Codec.marker;
        // The leading 1 precedes the request's own fields; request must be non-null, since
        // writeToParcel is called on it directly.
        obtain.writeInt(1);
        request.writeToParcel(obtain, 0);
        // The cast requires callback to be a BaseStub subclass such as SignInCallbacksStub; any
        // other implementation throws ClassCastException here.
        obtain.writeStrongBinder((BaseStub) callback);
        transactAndRecycle(12, obtain);
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public final void transactAndRecycle(int what, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(what, parcel, obtain, 0);
                // readException rethrows an exception the remote side wrote into the reply.
                obtain.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws, so the
                // caller's parcel must not be touched after this call.
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            // RemoteException and any other checked throwable escape through sneakyThrow without
            // being declared.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
