/*
 * Checks that SuspendComposeResult turns a thrown exception into FunctionalResult.Failure but
 * still passes a cancellation on, so a cancelled caller never reaches its assignment.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A block's failure becomes an error result, while cancelling the caller still cancels it. */
class SuspendComposeResultTest {
    @Test
    fun aFailureIsAResultButCancellingTheCallerEndsIt() = runBlocking {
        assertTrue(SuspendComposeResult { error("refused") } is FunctionalResult.Failure)
        var after: FunctionalResult<Unit>? = null
        // UNDISPATCHED runs the block at once up to awaitCancellation, so cancel() reaches it
        // while suspended there. A cancellation turned into a result would set after.
        val caller = launch(start = CoroutineStart.UNDISPATCHED) {
            after = SuspendComposeResult { awaitCancellation() }
        }
        caller.cancel()
        caller.join()
        assertNull("the caller went on after its cancellation", after)
    }
}
