package app.session2

import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionSnapshotTest {
    @Test
    fun storedSessionIsRestoredFromItsJson() {
        val folder = File("build/sessions/local1")
        val session = RecordingSession(1_000L, "local1").apply {
            sessionId = "backend1"
            started = true
            primaryFile = File(folder, "data1.zip")
            secondaryFile = File(folder, "video1.zip")
            state = RecordingState.values().last()
        }

        val json = JSONObject(SessionSnapshot.fromSession(session).toJson().toString())
        val restored = RecordingSession(0L, "local1")
        SessionSnapshot.fromJson(json).applyTo(restored)

        assertEquals("backend1", restored.sessionId)
        assertTrue(restored.started)
        assertEquals(1_000L, restored.createdAtMs)
        assertEquals(session.primaryFile.absolutePath, restored.primaryFile.absolutePath)
        assertEquals(folder.absolutePath, restored.currentFile.absolutePath)
        assertEquals(session.state, restored.state)
        // An hour after it was created, the session's pair has timed out.
        assertTrue(SessionSnapshot.fromJson(json).pairTimeoutReached)
    }

    @Test
    fun longManifestWithNonAsciiTextReadsBackWhole() {
        val file = File.createTempFile("manifest", ".json").apply { deleteOnExit() }
        // One of the three puts a character across the 8192 bytes the manifest is read by.
        for (pad in listOf("", "x", "xx")) {
            val error = pad + "€".repeat(4000)
            UploadHelper.saveManifest(file, SessionSnapshot.fromSession(RecordingSession(1_000L, "local2")).apply { lastError = error })
            assertEquals(error, UploadHelper.readManifest(file)!!.lastError)
        }
    }
}
