package app.session2

import app.context.AppContextHolder
import app.session.settings.SettingsSessionHandler
import occlusion.OcclusionStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsAppliedTest {
    @Test
    fun verifiedSessionSettingsReachTheRecorder() {
        // What the recorder's content provider does at the app's start.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        val s3 = JSONObject().put("data", JSONObject().put("url", "http://127.0.0.1:1/"))
        val settings = JSONObject("""{"anr": [200, 3000], "eventLimit": [50, 10, 512], "videoQuality": 5, "encrypt": false,
            "dataWriteFrequency": 7, "uploadNetwork": 2, "mobileDataLimit": 1024, "mobileDataDataOnly": true}""")
        // The data part of a verified session's answer, as the handler gets it.
        val answer = JSONObject().put("settings", settings).put("s3", s3).put("sessionUrl", "https://s/1")
        SettingsSessionHandler(OcclusionStore(), answer, "backend1", RuntimeEnvironment.getApplication()).applySettings()

        val locator = HashUtil.settings()
        assertEquals(EventConfig(200, 3000, 50, 10, 512), locator.limits)
        val upload = locator.uploadSettings
        assertEquals(s3.toString(), upload.s3.toString())
        assertEquals(listOf(1024, true, 2), listOf(upload.priority, upload.compressed, upload.retries))
        val recording = locator.recordingConfig
        assertFalse(recording.encrypt)
        assertEquals(7, recording.dataWriteFrequency)
        // Quality 5's preset: the video settings stay with the recording settings.
        assertEquals(5, recording.videoQuality)
        assertEquals("https://s/1", locator.sessionUrl)
    }
}
