/*
 * Rebuilds a ResolveAccountRequest from a Parcel, taking entry 1 as the version and entry 2 as an
 * AccountRequest, and passing unknown entry numbers to H1.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import app.lib.play.services.common.internal.AccountRequest;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Absent entries leave version at 0 and accountRequest null, so a parcel without entry 1
        // yields version 0, unlike the single-argument constructor's 1.
        int version = 0;
        AccountRequest accountRequest = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    version = ViewGroupUtilsApi14.q1(parcel, header);
                    break;
                case 2:
                    accountRequest = ViewGroupUtilsApi14.U(parcel, header, AccountRequest.CREATOR);
                    break;
                default:
                    ViewGroupUtilsApi14.H1(parcel, header);
                    break;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new ResolveAccountRequest(version, accountRequest);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
