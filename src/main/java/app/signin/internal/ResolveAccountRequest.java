/*
 * Parcelable request carrying a version and an AccountRequest. writeToParcel emits them as entries
 * 1 and 2 between the o2 and w2 calls, and ResolveAccountRequestCreator reads the same numbers
 * back.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import app.lib.play.services.common.internal.AccountRequest;
import app.lib.play.services.common.internal.parcel.BaseParcelable;

public final class ResolveAccountRequest extends BaseParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR =
            new ResolveAccountRequestCreator();

    public final int version;

    public final AccountRequest account;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ViewGroupUtilsApi14.o2(dest, 20293);
        int currentVersion = this.version;
        // Entry 1 is written as x2(dest, 1, 4) followed by the raw int; the creator reads it back
        // with q1 under case 1.
        ViewGroupUtilsApi14.x2(dest, 1, 4);
        dest.writeInt(currentVersion);
        ViewGroupUtilsApi14.j2(dest, 2, this.account, flags, false);
        ViewGroupUtilsApi14.w2(dest, start);
    }

    public ResolveAccountRequest(int version, AccountRequest account) {
        this.version = version;
        this.account = account;
    }

    public ResolveAccountRequest(AccountRequest account) {
        this(1, account);
    }
}
