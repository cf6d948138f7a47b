/*
 * Sets up the SignIn Api object in a static initializer, pairing the name "SignIn.API" with
 * SignInClientBuilder and CLIENT_KEY. A second key and a builder whose buildClient always throws
 * are also declared.
 */
package app.signin;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.common.api.Scope;

import app.lib.play.services.common.api.ServiceApi;
import app.lib.play.services.signin.internal.SignInClientImpl;

/**
 * The Api object to use to access the SignIn services.
 */
public final class SignInApi {
    public static final ServiceApi.Key<SignInClientImpl> CLIENT_KEY = new ServiceApi.Key<SignInClientImpl>();

    public static final ServiceApi.Key<SignInClientImpl> ADDITIONAL_CLIENT_KEY =
            new ServiceApi.Key<SignInClientImpl>();

    public static final ServiceApi.Builder<SignInClientImpl, NoOptions> CLIENT_BUILDER = new SignInClientBuilder();

    public static final ServiceApi.Builder<SignInClientImpl, Object>
            NO_OPTIONS_BUILDER = new UnsupportedClientBuilder();

    public static final ServiceApi<NoOptions> API;

    static {
        new Scope("profile");
        new Scope("email");
        // CLIENT_BUILDER and CLIENT_KEY are declared above this block, so their initializers have
        // already run in textual order and API does not receive nulls.
        API = new ServiceApi<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
        // Only null-checked; no Api is built from these two.
        ViewGroupUtilsApi14.B(NO_OPTIONS_BUILDER, "Cannot construct an Api with a null ClientBuilder");
        ViewGroupUtilsApi14.B(ADDITIONAL_CLIENT_KEY, "Cannot construct an Api with a null ClientKey");
    }
}
