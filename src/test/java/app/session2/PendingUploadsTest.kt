package app.session2

import app.context.AppContextHolder
import app.layout.SessionFiles
import app.support2.UxCamBridge
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The file state manager's registry: an offline session's start stores it, and deletePendingUploads removes the stored ones. */
@RunWith(RobolectricTestRunner::class)
class PendingUploadsTest {
    private val manager = FileStateManager.getInstance()

    /** As UploadTask hands an offline session to the manager's executor (c_2 kind 16). */
    private fun startOffline(id: String): File {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        val folder = File(SessionFiles.sessionPath(id)!!).apply { mkdirs() }
        File(folder, "data.zip").writeBytes(byteArrayOf(1, 2, 3))
        manager.executor.submit(androidx.fragment.app.c_2(manager, id, folder, 16)).get()
        return folder
    }

    @Test
    fun offlineSessionStartStoresItInTheRegistry() {
        startOffline("offline-start")
        assertEquals(null, manager.store.A("offline-start")!!.sessionId)
        assertTrue(manager.store.j().any { it.localSessionId == "offline-start" })
    }

    @Test
    fun deletePendingUploadsRemovesTheStoredSessions() {
        val folder = startOffline("pending1")
        UxCamBridge.deletePendingUploads()
        manager.executor.submit {}.get()
        assertTrue(!folder.exists())
        assertEquals(null, manager.store.A("pending1"))
    }
}
