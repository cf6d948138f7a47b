/*
 * Parcelable result with a version, an int result code and an optional Intent, written as entries
 * 1, 2 and 3 and read back by SignInResultCreator. getStatus reduces the code to one of two Status
 * values.
 */
package app.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.common.api.Status;

import app.lib.play.services.common.api.StatusResult;
import app.lib.play.services.common.internal.parcel.BaseParcelable;

public final class SignInResult extends BaseParcelable implements StatusResult {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    public final int version;

    /**
     * Not final, unlike version; getStatus reads its current value, so a later change alters the
     * reported status.
     */
    public int resultCode;

    public Intent data;

    /**
     * A result code of 0 maps to {@link Status#a}, any other code to {@link Status#d}.
     */
    @Override
    public final Status getStatus() {
        return (resultCode == 0) ? Status.a : Status.d;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ViewGroupUtilsApi14.o2(dest, 20293);
        int currentVersion = this.version;
        ViewGroupUtilsApi14.x2(dest, 1, 4);
        dest.writeInt(currentVersion);
        int currentResultCode = this.resultCode;
        ViewGroupUtilsApi14.x2(dest, 2, 4);
        dest.writeInt(currentResultCode);
        ViewGroupUtilsApi14.j2(dest, 3, this.data, flags, false);
        ViewGroupUtilsApi14.w2(dest, start);
    }

    /**
     * Defaults to version 2, result code 0 and no Intent, so getStatus on a fresh instance returns
     * Status.a.
     */
    public SignInResult() {
        this.version = 2;
        this.resultCode = 0;
        this.data = null;
    }

    public SignInResult(int version, int result, Intent extra) {
        this.version = version;
        this.resultCode = result;
        this.data = extra;
    }
}
