/*
 * Builds the NavDirections that leave the Perkville main screen, each pairing an action id with a
 * Bundle of its arguments. Actions that carry no data use ActionOnlyNavDirections. The actions
 * that carry perks or a user entity wrap them in private data classes whose getArguments writes
 * them under the keys "perks" and "userEntity". The matching Args classes read those same keys
 * back.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import com.weldaza.mpowerfitnessstudio.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get directions from
 * this class.
 */
class PerkvilleMainFragmentDirections private constructor() {
  companion object {
    @JvmStatic
    fun toPerkvillePerks(perks: Array<Perk>): NavDirections =
        ActionPerkvilleMainFragmentToPerkvillePerksFragment(perks)

    @JvmStatic
    fun toPerkvilleVouchers(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleVouchersFragment)

    @JvmStatic
    fun toPerkvilleSubscribe(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleSubscribeFragment)

    @JvmStatic
    fun toPerkvilleInvite(perks: Array<Perk>): NavDirections =
        ActionPerkvilleMainFragmentToPerkvilleInviteFragment(perks)

    @JvmStatic
    fun toPerkvilleRedeem(perks: Array<Perk>, userEntity: PKVEntity): NavDirections =
        ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(perks, userEntity)

    /**
     * Because the field is an array, the data class equals compares perks by reference, so two
     * instances built from separate but equal arrays are not equal.
     */
    private data class ActionPerkvilleMainFragmentToPerkvillePerksFragment(
      private val perks: Array<Perk>
    ) : NavDirections {
      override fun getActionId(): Int =
          R.id.action_perkvilleMainFragment_to_perkvillePerksFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        // The key "perks" must match the key PerkvillePerksFragmentArgs.fromBundle looks up, or
        // the receiving screen throws for a missing argument.
        result.putParcelableArray("perks", this.perks)
        return result
      }
    }

    private data class ActionPerkvilleMainFragmentToPerkvilleInviteFragment(
      private val perks: Array<Perk>
    ) : NavDirections {
      override fun getActionId(): Int = R.id.action_perkvilleMainFragment_to_perkvilleInviteFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelableArray("perks", this.perks)
        return result
      }
    }

    private data class ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(
      private val perks: Array<Perk>,
      private val userEntity: PKVEntity
    ) : NavDirections {
      override fun getActionId(): Int = R.id.action_perkvilleMainFragment_to_perkvilleRedeemFragment

      override fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelableArray("perks", this.perks)
        // PKVEntity is a fixed class, so this runtime check picks the same branch on every call,
        // storing the entity as Parcelable if it can and as Serializable otherwise.
        if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java)) {
          result.putParcelable("userEntity", this.userEntity as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
          result.putSerializable("userEntity", this.userEntity as Serializable)
        } else {
          // Reached only when PKVEntity implements neither interface; this then fails on every
          // call before any Bundle is returned.
          throw UnsupportedOperationException(PKVEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
    }
  }
}
