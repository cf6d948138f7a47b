/*
 * Callback stub that ignores every result, for callers needing no notification.
 */
package app.signin.internal;

import android.os.RemoteException;

public class SignInCallbacksAdapter extends SignInCallbacksStub {
    @Override
    public void onSignInResult(ResolveAccountResponse resp) throws RemoteException { }
}
