package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.CheckUserResult

/** The check-user answer, under the site source's name. */
typealias CheckUserResponse = CheckUserResult
