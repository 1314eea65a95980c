package com.weldaza.fma.feature.login.presentation

/** How a password requirement's icon shows: not yet met, broken, or met. */
enum class PasswordRequirementState { PRE_ERROR, ERROR, VALID }
