package com.weldaza.fma.feature.authentication.domain.validation

import com.weldaza.fma.core.domain.ActionHandler
import com.weldaza.fma.feature.authentication.domain.ValidationError

/** Checks an email address: the [ValidationError] it fails with, or null when it is valid. */
interface EmailValidator : ActionHandler<String?, ValidationError?>
