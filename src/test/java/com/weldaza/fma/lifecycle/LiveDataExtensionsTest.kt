/*
 * Checks observeOnce with a lifecycle owner that is always resumed and Robolectric's main looper,
 * which runs posted work only when the test idles it.
 */
package com.weldaza.fma.lifecycle

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** observeOnce hands its observer one value: a new one, or the current one once the wait times out. */
@RunWith(RobolectricTestRunner::class)
class LiveDataExtensionsTest {
    /**
     * A RESUMED owner makes LiveData treat the observer as active, so values are delivered without
     * driving a lifecycle.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun afterTheTimeoutALaterValueNoLongerReachesTheObserver() {
        val data = MutableLiveData("first")
        val seen = mutableListOf<String>()
        data.observeOnce(owner, Observer { seen.add(it) })
        // Advances the main looper's clock by 300 ms, past observeOnce's wait, so the current
        // value "first" is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("first"), seen)
        data.value = "second"
        shadowOf(Looper.getMainLooper()).idle()
        // The later value goes unseen after idling, because the observer is no longer attached.
        assertEquals(listOf("first"), seen)
    }
}
