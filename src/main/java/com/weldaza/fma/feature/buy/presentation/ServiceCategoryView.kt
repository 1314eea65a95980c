/*
 * Holds only the display name of a service category.
 */
package com.weldaza.fma.feature.buy.presentation

data class ServiceCategoryView(val name: String)
