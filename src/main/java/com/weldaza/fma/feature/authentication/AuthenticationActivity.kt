package com.weldaza.fma.feature.authentication

import androidx.appcompat.app.AppCompatActivity

/** Sign-in and account creation; [StartMode] is the screen it opens on. */
class AuthenticationActivity : AppCompatActivity() {
    enum class StartMode { LOGIN, CREATE_ACCOUNT }
}
