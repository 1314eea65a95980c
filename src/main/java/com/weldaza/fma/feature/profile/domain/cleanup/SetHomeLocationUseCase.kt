package com.weldaza.fma.feature.profile.domain.cleanup

/** Makes the studio location [locationId] the client's home location in the back-end's client record. */
class SetHomeLocationUseCase(private val updateClient: UpdateClientUseCase) {
    suspend operator fun invoke(locationId: Int): Int? = updateClient(mapOf("HomeLocationId" to locationId.toString())).homeLocationId?.toIntOrNull()
}
