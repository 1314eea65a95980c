/*
 * Sends autofill events as (event, view) pairs into the coroutine producer that autoFillEventFlow
 * supplies.
 */
package com.weldaza.fma.widget

import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.sendBlocking
import timber.log.Timber

@RequiresApi(26)
@OptIn(ExperimentalCoroutinesApi::class)
class AutofillEventCallback(private val eventChannel: ProducerScope<Pair<Int, View>>) : AutofillManager.AutofillCallback() {
    override fun onAutofillEvent(view: View, event: Int) {
        super.onAutofillEvent(view, event)
        try {
            // This blocks the callback thread until the channel accepts the pair. If the channel
            // is closed or the send fails, the event is logged and dropped.
            eventChannel.sendBlocking(event to view)
        } catch (t: Throwable) {
            Timber.d(t, "Error sending auto-fill event. Ignoring...")
        }
    }
}
