/*
 * Builder the SignIn Api uses to create its client: each buildClient call returns a new
 * SignInClientImpl built from the context, looper, settings and both listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.lib.play.services.common.api.ApiConnection;
import app.lib.play.services.common.api.ServiceApi;
import app.lib.play.services.common.internal.ClientSettings;
import app.lib.play.services.signin.internal.SignInClientImpl;

public final class SignInClientBuilder extends ServiceApi.Builder<SignInClientImpl, NoOptions> {
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper,
                                        ClientSettings clientSettings,
                                        NoOptions apiOptions,
                                        ApiConnection.Callbacks callbacks,
                                        ApiConnection.FailedListener failedListener) {
        // apiOptions is not passed on, since NoOptions carries no data.
        return new SignInClientImpl(context, looper, clientSettings, callbacks, failedListener);
    }
}
