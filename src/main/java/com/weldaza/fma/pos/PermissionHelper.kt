package com.weldaza.fma.pos

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit

/**
 * Decides when the app may prompt the user again: at most once a day.
 */
object PermissionHelper {
    private const val LAST_PROMPT = "PermissionHelper.LAST_PROMPT"

    /** True when no prompt was shown in the last day; records this prompt. */
    @JvmStatic
    fun shouldPrompt(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val now = System.currentTimeMillis()
        if (now - prefs.getLong(LAST_PROMPT, 0L) < TimeUnit.DAYS.toMillis(1)) return false
        prefs.edit().putLong(LAST_PROMPT, now).apply()
        return true
    }
}
