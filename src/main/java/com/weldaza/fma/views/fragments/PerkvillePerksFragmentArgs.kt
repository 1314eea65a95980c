/*
 * Rebuilds the perks screen's arguments from a navigation Bundle, requiring a non-null "perks"
 * array and throwing IllegalArgumentException when the key is absent or holds null.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.model.Perk

data class PerkvillePerksFragmentArgs(
  val perks: Array<Perk>
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PerkvillePerksFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal Perk objects from this app's classes.
      bundle.classLoader = PerkvillePerksFragmentArgs::class.java.classLoader
      val __perks : Array<Perk>?
      if (bundle.containsKey("perks")) {
        val perks = bundle.getParcelableArray("perks")
        if (perks != null) {
          // getParcelableArray yields Parcelable elements, so each is cast to Perk one by one; any
          // element that is not a Perk throws ClassCastException.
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
      return PerkvillePerksFragmentArgs(__perks)
    }
  }
}
