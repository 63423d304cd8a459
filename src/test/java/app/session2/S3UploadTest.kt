package app.session2

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import uploadserver.UploadServer

class S3UploadTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = UploadServer()
    private val results = LinkedBlockingQueue<Any>()
    private val listener = object : Listener {
        override fun onStart(task: FileUploadSuccess) { results.add(task) }
        override fun onStop(task: FileUploadFailure) { results.add(task) }
    }
    private val dispatcher = UploadDispatcher(HttpUploader(OkHttpClient(), 2))

    @After
    fun stop() = server.stop()

    /** The upload settings a verified session gets: the data file's form POST, pointed at the stand-in. */
    private fun settings() = JSONObject().put(
        "data",
        JSONObject().put("url", server.url())
            .put("body", JSONObject().put("key", "sessions/s1/data").put("success_action_status", "201"))
    )

    private fun dataFile() = File(folder.root, "data1.zip").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    @Test
    fun dataFileIsPostedWithItsFormFieldsFirstAndTheFileLast() {
        val file = dataFile()
        dispatcher.findUploader(file)!!.upload(file, settings(), listener)

        val success = results.poll(10, TimeUnit.SECONDS) as FileUploadSuccess
        assertEquals(201, success.responseCode)
        val stored = server.uploads.single()
        assertEquals(mapOf("key" to "sessions/s1/data.zip", "success_action_status" to "201"), stored.fields)
        assertEquals("data1.zip", stored.fileName)
        assertArrayEquals(byteArrayOf(1, 2, 3), stored.fileBytes)
    }

    @Test
    fun failedUploadIsRetriedThenGivenUp() {
        val file = dataFile()
        server.failNext(1)
        dispatcher.findUploader(file)!!.upload(file, settings(), listener)
        assertTrue(results.poll(10, TimeUnit.SECONDS) is FileUploadSuccess)

        server.failNext(3)
        dispatcher.findUploader(file)!!.upload(file, settings(), listener)
        val failure = results.poll(10, TimeUnit.SECONDS) as FileUploadFailure
        assertEquals(503, failure.responseCode)
        assertTrue(failure.isRetryable)
        assertEquals(1, server.uploads.size)
    }

    @Test
    fun missingConfigSendsNothing() {
        val file = dataFile()
        dispatcher.findUploader(file)!!.upload(file, JSONObject(), listener)
        assertEquals(ErrorType.CONFIG, (results.poll(10, TimeUnit.SECONDS) as FileUploadFailure).failureKind)
        assertTrue(server.uploads.isEmpty())
    }
}
