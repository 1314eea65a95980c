// Stand-in for the maker's sales SDK (not served by any registry): the kind of service a class pricing search is for.
package com.galrelor.android.api.sales.model.enums

enum class CServiceCategoryType { Class, Enrollment }
