/*
 * Rebuilds a SignInResult from a Parcel. Entries 1 and 2 are ints read with q1 into version and
 * resultCode, entry 3 is an Intent read through Intent.CREATOR, and other numbers go to H1.
 */
package app.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Missing entries leave version 0, resultCode 0 and intent null; a missing result code
        // therefore reads back as 0, and getStatus yields Status.a.
        int version = 0;
        Intent intent = null;
        int resultCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 1:
                    version = ViewGroupUtilsApi14.q1(parcel, header);
                    break;
                case 2:
                    resultCode = ViewGroupUtilsApi14.q1(parcel, header);
                    break;
                case 3:
                    intent = ViewGroupUtilsApi14.U(parcel, header, Intent.CREATOR);
                    break;
                default:
                    ViewGroupUtilsApi14.H1(parcel, header);
                    break;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new SignInResult(version, resultCode, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
