// Stands in for the maker's util SDK (not served by any registry): the Volley queue that its typed requests go on.
package com.galrelor.android.util.api.data.service

import android.os.Handler
import android.os.Looper
import com.android.volley.ExecutorDelivery
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import java.util.concurrent.Executor

/** Which queued requests [DataService.cancel] stops. */
typealias RequestFilter = RequestQueue.RequestFilter

/** Sends requests on one queue; answers reach the main looper of the moment. */
class DataService {
    private val queue: RequestQueue by lazy {
        val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
        RequestQueue(NoCache(), BasicNetwork(HurlStack()), 2, ExecutorDelivery(mainThread)).apply { start() }
    }

    fun enqueue(request: Request<*>) {
        queue.add(request)
    }

    fun cancel(filter: RequestFilter) = queue.cancelAll(filter)
}
