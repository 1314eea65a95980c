package com.weldaza.fma.feature.authentication.domain

/** Whether an email already has an account at the identity server. */
enum class AccountStatus { NewUser, ExistingUser }
