/*
 * Holds an optional user email passed as a navigation argument, rebuilt from a Bundle by
 * fromBundle, with equality, hashing and text form based on that one field.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs

class LoginFragmentArgs(
  val userEmail: String? = null
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      // Setting the class loader lets the bundle's contents be unmarshalled with this class's
      // loader before they are read.
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      val __userEmail : String?
      if (bundle.containsKey("userEmail")) {
        __userEmail = bundle.getString("userEmail")
      } else {
        __userEmail = null
      }
      return LoginFragmentArgs(__userEmail)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as LoginFragmentArgs

    if (userEmail != other.userEmail) return false

    return true
  }

  override fun hashCode(): Int {
    var result = userEmail?.hashCode() ?: 0
    return result
  }

  override fun toString(): String {
    return "LoginFragmentArgs(" +
        "userEmail=$userEmail" +
        ")"
  }
}
