/*
 * Rebuilds the redeem screen's perks array and user entity from the Bundle written by
 * ActionPerkvilleMainFragmentToPerkvilleRedeemFragment. Both values are required, and a missing
 * key or a null value throws IllegalArgumentException. Perks are checked first, so a Bundle
 * lacking both keys reports perks.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import java.io.Serializable

data class PerkvilleRedeemFragmentArgs(
  val perks: Array<Perk>,
  val userEntity: PKVEntity
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PerkvilleRedeemFragmentArgs {
      // Setting the class loader lets Perk and PKVEntity be unmarshalled from the Bundle.
      bundle.classLoader = PerkvilleRedeemFragmentArgs::class.java.classLoader
      val __perks : Array<Perk>?
      if (bundle.containsKey("perks")) {
        val perks = bundle.getParcelableArray("perks")
        if (perks != null) {
          __perks = Array<Perk>(perks.size) { perks[it] as Perk }
        } else {
          __perks = null
        }
        if (__perks == null) {
          throw IllegalArgumentException("Argument \"perks\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"perks\" is missing and does not have an android:defaultValue")
      }
      val __userEntity : PKVEntity?
      if (bundle.containsKey("userEntity")) {
        // This mirrors the writer's check, so an entity stored either as Parcelable or as
        // Serializable is accepted here.
        if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
          // Bundle.get returns whichever form was stored, and casting to the nullable type lets a
          // stored null reach the explicit check below; an object of another type throws
          // ClassCastException.
          __userEntity = bundle.get("userEntity") as PKVEntity?
          if (__userEntity == null) {
            throw IllegalArgumentException("Argument \"userEntity\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PKVEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userEntity\" is missing and does not have an android:defaultValue")
      }
      return PerkvilleRedeemFragmentArgs(__perks, __userEntity)
    }
  }
}
