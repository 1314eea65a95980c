package com.weldaza.fma.mapping

import com.weldaza.fma.base.domain.UserItem
import com.galrelor.domain.User

fun User.toDomain() = UserItem(
    id = id,
    userName = username.orEmpty(), // TODO How is username used?
    firstName = firstname.orEmpty(),
    lastName = lastname.orEmpty(),
    address = address.orEmpty(),
    city = city.orEmpty(),
    state = state.orEmpty(),
    zip = zip.orEmpty(),
    gender = gender.orEmpty(),
    country = country.orEmpty(),
    isMarketingOptIn = isMarketingOptIn ?: false,
    mobilePhone = mobilePhone.orEmpty(),
    imageUrl = profileImageUrl.orEmpty() // TODO How is image used?
)
