package com.weldaza.fma.feature.authentication

/** The create-account form's step: the email alone, then the account's fields. */
enum class CreateAccountStep { Step1, Step2 }
