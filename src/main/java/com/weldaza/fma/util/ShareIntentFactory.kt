/*
 * Builds a text/plain send intent wrapped in a chooser. It fills share_class_text with the class
 * name, the start as a full date and short time in the device locale, and the stored studio name.
 */
package com.weldaza.fma.util

import android.app.Activity
import android.content.Intent
import com.galrelor.domain.ClassTypeObject
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.mpowerfitnessstudio.R
import java.text.DateFormat

/** Builds the chooser that shares a class: its name, time and studio. */
object ShareIntentFactory {
    @JvmStatic
    fun createShareIntent(activity: Activity, credentialsManager: CredentialsManager, classObject: ClassTypeObject): Intent {
        // With no start date, the time argument is an empty string rather than null.
        val time = classObject.startDate?.let { DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(it) }.orEmpty()
        // If no gym info is stored, the studio name is empty.
        val studio = credentialsManager.gymInfo?.name.orEmpty()
        val text = activity.getString(R.string.share_class_text, classObject.name, time, studio)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, activity.getString(R.string.share))
    }
}
