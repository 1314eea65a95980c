package com.weldaza.fma.feature.authentication

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** Sign-in and account creation, opened in [StartMode]. */
class AuthenticationActivity : BmaAppCompatActivity() {
    enum class StartMode { LOGIN, CREATE_ACCOUNT }
}
