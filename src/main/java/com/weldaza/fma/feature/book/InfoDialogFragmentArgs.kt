/*
 * Holds the five strings that an info dialog is opened with and rebuilds them from a navigation
 * Bundle. fromBundle checks each key in declaration order and throws IllegalArgumentException at
 * the first one that is absent. All five keys must therefore be present, although each value may
 * be null.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle

import androidx.navigation.NavArgs

data class InfoDialogFragmentArgs(
    val titleString: String?,
    val messageString: String?,
    val positiveButtonLabel: String?,
    val negativeButtonLabel: String?,
    val resultListenerKey: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoDialogFragmentArgs {
            // Set before reading, so that any parcelled values in the Bundle are resolved with the
            // loader that loaded this class.
            bundle.classLoader = InfoDialogFragmentArgs::class.java.classLoader
            val __titleString : String?
            if (bundle.containsKey("titleString")) {
                __titleString = bundle.getString("titleString")
            } else {
                throw IllegalArgumentException("Required argument \"titleString\" is missing and does not have an android:defaultValue")
            }
            val __messageString : String?
            if (bundle.containsKey("messageString")) {
                __messageString = bundle.getString("messageString")
            } else {
                throw IllegalArgumentException("Required argument \"messageString\" is missing and does not have an android:defaultValue")
            }
            val __positiveButtonLabel : String?
            if (bundle.containsKey("positiveButtonLabel")) {
                __positiveButtonLabel = bundle.getString("positiveButtonLabel")
            } else {
                throw IllegalArgumentException("Required argument \"positiveButtonLabel\" is missing and does not have an android:defaultValue")
            }
            val __negativeButtonLabel : String?
            if (bundle.containsKey("negativeButtonLabel")) {
                __negativeButtonLabel = bundle.getString("negativeButtonLabel")
            } else {
                throw IllegalArgumentException("Required argument \"negativeButtonLabel\" is missing and does not have an android:defaultValue")
            }
            val __resultListenerKey : String?
            if (bundle.containsKey("resultListenerKey")) {
                __resultListenerKey = bundle.getString("resultListenerKey")
            } else {
                throw IllegalArgumentException("Required argument \"resultListenerKey\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all five keys exist, so a partially filled Bundle never produces
            // an instance.
            return InfoDialogFragmentArgs(
                __titleString,
                __messageString,
                __positiveButtonLabel,
                __negativeButtonLabel,
                __resultListenerKey
            )
        }
    }
}
