/*
 * Holds username and password, with subject defaulting to FORM; as a plain class it compares by
 * reference.
 */
package com.weldaza.fma.feature.login.params

class LoginParam(
    val username: String,
    val password: String,
    val subject: LoginSubject = LoginSubject.FORM
)
