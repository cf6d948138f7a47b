/*
 * Sign-in client contract: start, check an account with a favorite flag, sign out, and register
 * the SignInCallbacks that get results.
 */
package app.signin;

import app.lib.play.services.common.api.ServiceApi;
import app.lib.play.services.common.internal.AccountAccessor;
import app.signin.internal.SignInCallbacks;

public interface SignInClient extends ServiceApi.Client {
    void startSignIn();

    void checkAccount(AccountAccessor account, boolean setFavorite);

    void signOut();

    void setSignInCallbacks(SignInCallbacks callback);
}
