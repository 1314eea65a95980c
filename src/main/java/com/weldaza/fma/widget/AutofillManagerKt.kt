package com.weldaza.fma.widget

import android.content.Context
import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A flow of [AutofillManager] events along with the associated views.
 *
 * When the collection of this flow is cancelled, the callback is removed from the auto fill manager.
 * The event may be one of the AutofillManager.AutofillCallback.EVENT_INPUT_* values:
 *  - [AutofillManager.AutofillCallback.EVENT_INPUT_SHOWN],
 *  - [AutofillManager.AutofillCallback.EVENT_INPUT_HIDDEN],
 *  - [AutofillManager.AutofillCallback.EVENT_INPUT_UNAVAILABLE]
 */
@RequiresApi(26)
@OptIn(ExperimentalCoroutinesApi::class)
fun autoFillEventFlow(context: Context): Flow<Pair<Int, View>> = callbackFlow<Pair<Int, View>> {
    val autofillManager = ContextCompat.getSystemService(context, AutofillManager::class.java)
    val callback = AutofillEventCallback(this)
    // Without an AutofillManager no callback is registered and the flow emits nothing until
    // cancelled.
    autofillManager?.registerCallback(callback)

    // Keeps the flow open; unregisters on cancellation so the callback does not outlive the
    // collector.
    awaitClose {
        autofillManager?.unregisterCallback(callback)
    }
}
