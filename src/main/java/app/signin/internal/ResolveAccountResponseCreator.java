/*
 * Reads a ResolveAccountResponse back from a Parcel. Entry 1 is the version int, entry 2 a
 * ConnectionResult and entry 3 an AccountResponse, each parsed with its own CREATOR; other numbers
 * go to H1.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.transition.ViewGroupUtilsApi14;

import app.lib.play.services.common.ConnectionResult;
import app.lib.play.services.common.internal.AccountResponse;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ViewGroupUtilsApi14.d2(parcel);
        // Absent entries keep these values, so a parcel whose loop finds no entries produces
        // version 0 with a null result and account, not the defaults of the no-argument
        // constructor.
        ConnectionResult connectionResult = null;
        int version = 0;
        AccountResponse accountResponse = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the entry.
            switch (65535 & header) {
                case 1:
                    version = ViewGroupUtilsApi14.q1(parcel, header);
                    break;
                case 2:
                    connectionResult = ViewGroupUtilsApi14.U(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    accountResponse = ViewGroupUtilsApi14.U(parcel, header, AccountResponse.CREATOR);
                    break;
                default:
                    ViewGroupUtilsApi14.H1(parcel, header);
                    break;
            }
        }
        ViewGroupUtilsApi14.g0(parcel, end);
        return new ResolveAccountResponse(version, connectionResult, accountResponse);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
