/*
 * Writes and removes pending cancel entries in SessionStore, then opens a second store on the same
 * application to read what remains. It also checks the pipe-separated pair encoding.
 */
package app.session2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    @Test
    fun pendingCancelsAreKeptByIdUntilRemoved() {
        val store = SessionStore(RuntimeEnvironment.getApplication(), 0)
        store.putCancelSessionId("b1", -2)
        store.putCancelSessionId("b2", 3)
        // The negative value for b1 never reaches the read, because b1 is removed first.
        store.removeCancelSessionId("b1")

        // A second store over the same preferences reads what the first wrote.
        assertEquals(hashMapOf("b2" to 3), SessionStore(RuntimeEnvironment.getApplication(), 0).getCancelSessionIds())
        // encodePair joins the local id, T, the backend id and * with pipes.
        assertEquals("local1|T|backend1|*", SessionStore.encodePair("local1", "backend1"))
    }
}
