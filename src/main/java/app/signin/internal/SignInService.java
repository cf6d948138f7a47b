/*
 * Remote sign-in service calls: pass an account accessor with an id and flag, set a session id,
 * and resolve an account, answering through SignInCallbacks.
 */
package app.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.lib.play.services.common.internal.AccountAccessor;

public interface SignInService extends IInterface {
    void setAccountAccess(AccountAccessor accessor, int id, boolean setFavorite)
            throws RemoteException;

    void setSessionId(int sessionId) throws RemoteException;

    void resolveAccount(
            ResolveAccountRequest request, SignInCallbacks callback) throws RemoteException;
}
