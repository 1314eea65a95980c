/*
 * Turns a stream of profile fields into profile states by pairing each fields value with context
 * fixed at construction. The context fields are internal so that MergedProfileFlowCollector,
 * created fresh for every collection with this flow as its parent, can read them while mapping.
 */
package com.weldaza.fma.feature.profile.cleanup

import com.weldaza.fma.core.domain.Country
import com.weldaza.fma.core.domain.ItemStatus
import com.weldaza.fma.core.domain.ReferralType
import com.weldaza.fma.core.domain.GenderOption
import com.weldaza.fma.shared.domain.LiabilityReleaseDomain
import com.weldaza.fma.feature.profile.cleanup.account.model.ProfileAccount
import com.weldaza.fma.feature.profile.cleanup.editview.ProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.ProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MergedProfileFlow(
    private val source: Flow<ProfileFields>,
    internal val owner: GetEditProfileView,
    internal val param: ProfileEditViewParam,
    internal val status: ItemStatus,
    internal val countries: List<Country>,
    internal val referralTypes: List<ReferralType>,
    internal val genders: List<GenderOption>,
    internal val account: ProfileAccount,
    internal val liability: LiabilityReleaseDomain?
) : Flow<ProfileState> {

    /**
     * Each collect starts a new collection of source, so the flow is as cold as its source and
     * emits one state per fields value.
     */
    override suspend fun collect(collector: FlowCollector<ProfileState>) {
        source.collect(
            MergedProfileFlowCollector(
                downstream = collector,
                parent = this
            )
        )
    }
}
