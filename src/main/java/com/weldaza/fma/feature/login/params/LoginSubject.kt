package com.weldaza.fma.feature.login.params

/** What a sign-in check looks at: the whole form, or one field of it. */
enum class LoginSubject { FORM, USERNAME, PASSWORD }
