package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.core.domain.LiabilityWaiverDomain
import com.weldaza.fma.core.functional.FunctionalResult
import com.weldaza.fma.feature.profile.cleanup.GetLiabilityWaiverUseCase

/**
 * View model exposing the liability waiver loaded by the use case, or the error it failed with
 */
class LiabilityWaiverViewModel(
        getLiabilityWaiver: GetLiabilityWaiverUseCase
) : ViewModel() {

    /**
     * The use case runs only once this LiveData gains an active observer, not when the view model
     * is created.
     */
    val liabilityWaiver = liveData {
        try {
            emit(FunctionalResult.success(getLiabilityWaiver.invoke()))
        } catch (e: Throwable) {
            // Failures become an error result.
            emit(FunctionalResult.error<LiabilityWaiverDomain>(e))
        }
    }
}
