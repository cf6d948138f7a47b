/*
 * Supplies the Play services fused location client for a FusedLocationSource, built from the
 * owner's application context when invoked.
 */
package app.location2

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class FusedClientProvider(

    private val owner: FusedLocationSource

) : () -> FusedLocationProviderClient {

    override fun invoke() = LocationServices.getFusedLocationProviderClient(
        owner.context
    )
}
