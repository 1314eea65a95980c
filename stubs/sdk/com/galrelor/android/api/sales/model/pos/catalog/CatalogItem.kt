// Stand-in for the maker's sales SDK (not served by any registry): an item of the catalog.
package com.galrelor.android.api.sales.model.pos.catalog

import com.galrelor.domain.ProgramType
import java.math.BigDecimal

/** A service or product that can be bought on its own. */
class CatalogItem(
    val id: Long = 0,
    val name: String = "",
    val salePrice: BigDecimal = BigDecimal.ZERO,
    val isDeal: Boolean = false,
    val seriesType: SeriesType? = null,
    val programType: String? = null,
    val sessionCount: Int = 0
) {
    /** How a series is counted: by sessions or by time. */
    enum class SeriesType { Count, Time }

    val programTypeEnum: ProgramType get() = ProgramType.fromString(programType)
}
