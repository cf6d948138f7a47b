/*
 * Builder typed for SignInClientImpl with Object options, whose buildClient throws
 * NoSuchMethodError on every call, so any code path reaching it fails at runtime.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.lib.play.services.common.api.ApiConnection;
import app.lib.play.services.common.api.ServiceApi;
import app.lib.play.services.common.internal.ClientSettings;
import app.lib.play.services.signin.internal.SignInClientImpl;

public final class UnsupportedClientBuilder extends ServiceApi.Builder<SignInClientImpl, Object> {
    /**
     * NoSuchMethodError is an Error, not an Exception, so handlers catching Exception do not stop
     * it.
     */
    @Override
    public final ServiceApi.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object settings,
            ApiConnection.Callbacks callbacks,
            ApiConnection.FailedListener failedListener) {
        // This builder never creates a client.
        throw new NoSuchMethodError();
    }
}
