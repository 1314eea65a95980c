// Stand-in for the maker's sales SDK (not served by any registry): a package of the catalog.
package com.galrelor.android.api.sales.model.pos.packages

import com.google.gson.annotations.SerializedName

/** Items sold together; a contract package is paid by autopay. */
class CatalogPackage(val id: Long = 0, val name: String = "", @SerializedName("hasContract") val isContract: Boolean = false)
