/*
 * Builds the same kind of share chooser as ShareIntentFactory, but from a schedule item. It uses
 * the session type's name and start time, and the studio name comes from the CredentialsManager
 * instance for the activity.
 */
package com.weldaza.fma.util

import android.app.Activity
import android.content.Intent
import com.weldaza.fma.data.CredentialsManager
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.mpowerfitnessstudio.R
import java.text.DateFormat

/** Builds the chooser that shares an appointment: its type, time and studio. */
object ShareIntents {
    @JvmStatic
    fun create(activity: Activity, item: ScheduleItem): Intent {
        val time = item.startDateTime?.let { DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(it) }.orEmpty()
        // Unlike ShareIntentFactory, the store is looked up here rather than passed in.
        val studio = CredentialsManager.getInstance(activity).gymInfo?.name.orEmpty()
        val text = activity.getString(R.string.share_class_text, item.sessionType?.name, time, studio)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, activity.getString(R.string.share))
    }
}
