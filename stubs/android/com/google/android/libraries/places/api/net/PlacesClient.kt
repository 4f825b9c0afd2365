// Stand-in for the Places SDK's client, which can't be had here: the Places service is out of
// reach, so every request fails.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PlacesClient internal constructor() {

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.forException(unreachable())

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> = Tasks.forException(unreachable())

    private fun unreachable() = ApiException(Status(CommonStatusCodes.NETWORK_ERROR))
}
