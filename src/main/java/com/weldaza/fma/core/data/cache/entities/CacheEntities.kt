package com.weldaza.fma.core.data.cache.entities

import com.weldaza.fma.core.domain.StateProvince

/** A saved card's expiry as the cache keeps it (epoch millis). */
class CachePaymentDetail(val id: String, val expiryDate: Long, val isDefault: Boolean)

/** Which of the location's features the member has seen, and its video tab setting, as the cache keeps them. */
class CacheLimit(
    val memberATSSeen: Boolean,
    val memberPhotoSeen: Boolean,
    val promotionsSeen: Boolean,
    val favoritesSeen: Boolean,
    val relatedSeen: Boolean,
    val liveStreamSeen: Boolean,
    val scheduleSeen: Boolean,
    val videoGroupSeen: String
)

/** The owner of a cached location. */
class CacheLocation(val firstName: String?, val lastName: String?, val imageSrc: String?, val organizationName: String?)

/** A saved payment method as the cache keeps it; [paymentType] is "Account", "GiftCard" or "CreditCard". */
class CachePayment(
    val paymentType: String,
    val cardId: String,
    val balance: Double,
    val isAutoPayable: Boolean,
    val displayName: String,
    val fullName: String,
    val accountId: Int,
    val last4: String,
    val brand: String,
    val expDate: String
)

/** The client's profile as the cache keeps it. */
class CacheProfile(
    val firstName: String?,
    val lastName: String?,
    val emailAddress: String?,
    val mobilePhone: String?,
    val middleName: String?,
    val emergencyContactInfoPhoneNumber: String?,
    val homeLocationId: Int?,
    val workPhone: String?,
    val address1: String?,
    val postalCode: String?,
    val emergencyContactInfoName: String?,
    val emergencyContactInfoRelationship: String?,
    val emergencyContactInfoEmailAddress: String?
)

/** A pass of the client as the cache keeps it, dates as yyyy-MM-dd. */
class CacheProgram(
    val id: Long,
    val programId: Long,
    val name: String,
    val active: Boolean,
    val expirationDate: String,
    val activatedDate: String,
    val paymentDate: String,
    val unlimited: Boolean,
    val remainingCount: Int,
    val totalCount: Int,
    val usedCount: Int,
    val programType: String,
    val description: String,
    val siteId: Long,
    val clientId: Long
)

/** The session settings of a site as the cache keeps them. */
class CacheSession(
    val siteId: Long,
    val siteLogo: String?,
    val rememberEmail: Boolean,
    val uiVideos: Boolean,
    val miniVideo: Boolean,
    val sessionAllowance: Int,
    val sessionAllowanceUsed: Int,
    val active: Boolean
)

/** A country and its states as the cache keeps them. */
class CacheCountry(val id: Long, val name: String, val code: String, val states: List<StateProvince>)
