package com.weldaza.fma.feature.navigation.domain.interactor.request

/**
 * Asks for the master location id of a studio's site.
 */
class MasterLocationRequest(val siteId: Int, val siteLocationId: Int)
