package com.weldaza.fma.feature.profile.domain.cleanup

/** The id of the client's home location at the selected studio, from the back-end's client record (null when none is set). */
class GetHomeLocationUseCase(private val getClient: GetClientUseCase) {
    suspend operator fun invoke(): Int? = getClient()?.homeLocationId?.toIntOrNull()
}
