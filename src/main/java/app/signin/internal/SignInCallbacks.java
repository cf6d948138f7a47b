/*
 * Binder interface through which a sign-in result arrives as a ResolveAccountResponse.
 */
package app.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {
    void onSignInResult(ResolveAccountResponse resp) throws RemoteException;
}
