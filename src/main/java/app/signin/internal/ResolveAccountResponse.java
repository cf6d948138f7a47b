/*
 * Parcelable response holding a version, a ConnectionResult and an AccountResponse. They are
 * written as entries 1, 2 and 3, and ResolveAccountResponseCreator reads them back under the same
 * numbers.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import app.lib.play.services.common.ConnectionResult;
import app.lib.play.services.common.internal.AccountResponse;
import app.lib.play.services.common.internal.parcel.BaseParcelable;

public final class ResolveAccountResponse extends BaseParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR =
            new ResolveAccountResponseCreator();

    public final int version;

    public final ConnectionResult connectionResult;

    public final AccountResponse account;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ViewGroupUtilsApi14.o2(dest, 20293);
        int currentVersion = this.version;
        ViewGroupUtilsApi14.x2(dest, 1, 4);
        dest.writeInt(currentVersion);
        // Both object entries go through j2 with the flags the caller passed in.
        ViewGroupUtilsApi14.j2(dest, 2, this.connectionResult, flags, false);
        ViewGroupUtilsApi14.j2(dest, 3, this.account, flags, false);
        ViewGroupUtilsApi14.w2(dest, start);
    }

    public ResolveAccountResponse(int version, ConnectionResult connectionResult, AccountResponse account) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.account = account;
    }

    /**
     * The no-argument form fills in version 1, a ConnectionResult built with 8 and null, and no
     * account.
     */
    public ResolveAccountResponse() {
        this(1, new ConnectionResult(8, null), null);
    }
}
