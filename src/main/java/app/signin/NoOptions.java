/*
 * Shared Options instance carrying no fields; SignInApi uses this type as its options.
 */
package app.signin;

import app.lib.play.services.common.api.ServiceApi;

public final class NoOptions implements ServiceApi.Options {
    public static final NoOptions INSTANCE = new NoOptions();
}
