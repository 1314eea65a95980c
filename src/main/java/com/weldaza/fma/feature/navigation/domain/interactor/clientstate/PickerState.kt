/*
 * Short names in this package for the quick picker content and the client state result models.
 */
package com.weldaza.fma.feature.navigation.domain.interactor.clientstate

import com.weldaza.fma.feature.navigation.domain.interactor.model.QuickPickerLocations

/** The quick studio picker's content. */
typealias PickerState = QuickPickerLocations

typealias ClientStateResult = com.weldaza.fma.feature.navigation.domain.interactor.model.ClientStateResult
