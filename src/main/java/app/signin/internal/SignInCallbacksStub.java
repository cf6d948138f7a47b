/*
 * Base for callback implementations; hands BaseStub the ISignInCallbacks descriptor string on
 * construction.
 */
package app.signin.internal;

import app.lib.play.services.base.binder.BaseStub;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
