// Stand-in for the maker's sales SDK (not served by any registry): an item of the catalog.
package com.galrelor.android.api.sales.model.pos.catalog

/** A service or product that can be bought on its own. */
class CatalogItem(val id: Long = 0, val name: String = "")
