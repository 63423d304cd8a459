/*
 * Builds a DrawTuning record from a stored checkpoint string, adds destinations to a navigation
 * graph builder, and turns one occlusion setting into a list of filter objects. getSession creates
 * the shared CheckpointStore on first use and reads its checkpoint. It then fills a fresh
 * DrawTuning with a new id and the current time. toOcclusionFilters first picks a filter by
 * occlusion subtype, then wraps it according to the setting's screen list and exclude flag.
 */
package occlusion

import android.content.Context
import ap.a_2
import ap.b
import ap.c_2
import ap.q_2
import ap.r_2
import ap.s_2
import ap.t_2
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.model.UXCamOverlay
import ids.IdGenerator
import app.ui.e_2
import app.ui.h0_2
import app.ui.z_2
import r6.h_2
import r6.i_2
import ss.f_2
import strings.StringChecks
import tuning.DrawTuning
import java.nio.charset.Charset
import java.util.zip.Adler32

object OcclusionUtils {

    var session: DrawTuning? = null
    /**
     * Held for the whole of getSession, so concurrent callers create the store, read the
     * checkpoint and build tunings one at a time.
     */
    val lock = Any()

    fun getSession(context: Context?): DrawTuning? {

        // A null context returns null before any store is created.
        context ?: return null

        synchronized(lock) {
            // Lazily create the shared request instance with double-checked locking
            if (CheckpointStore.instance == null) {
                synchronized(CheckpointStore.instanceLock) {
                    if (CheckpointStore.instance == null) {
                        val created = CheckpointStore(context)
                        CheckpointStore.instance = created
                        created.initialize()
                    }
                }
            }
            val request = CheckpointStore.instance!!
            // loadCheckpoint runs only when the cached checkpoint is null, and the store's own
            // monitor is held during both reads.
            val checkpoint = synchronized(request) { request.checkpoint ?: request.loadCheckpoint() }
            // An empty checkpoint skips building a tuning, and the method returns null.
            if (!StringChecks.isEmpty(checkpoint)) {
                // Only one trailing newline is dropped, so "abc\n\n" becomes "abc\n".
                val cleaned = if (checkpoint.endsWith("\n")) checkpoint.substring(0, checkpoint.length - 1) else checkpoint
                val tuning = DrawTuning()
                tuning.parentNode2 = ""
                tuning.label = ""
                tuning.generatedId = ""
                tuning.parentNode1 = ""
                tuning.timestamp = 0
                val ms = System.currentTimeMillis()
                tuning.generatedId = IdGenerator.generate()
                // parentNode2 gets the same generated id as generatedId.
                tuning.parentNode2 = tuning.generatedId
                tuning.timestamp = ms
                tuning.label = ""
                tuning.parentNode1 = cleaned
                computeChecksum(tuning)
                return tuning
            }
        }
        return null
    }

    fun addRoute(
        navGraphBuilder: h0_2,
        route: String,
        arguments: List<e_2> = emptyList(),
        deepLinks: List<z_2> = emptyList(),
        builder: f_2,
    ) {
        // The destination is built from the navigator that navGraphBuilder.f.b returns for i_2,
        // and is added to navGraphBuilder.h only after its route, arguments and deep links are
        // set.
        h_2(navGraphBuilder.f.b(i_2::class), builder).apply {
            this.route = route
            arguments.forEach { argument ->
                addArgument(argument.a, argument.b)
            }
            deepLinks.forEach { deepLink ->
                addDeepLink(deepLink)
            }
        }.also { destination ->
            navGraphBuilder.h.add(destination)
        }
    }

    // The checksum is computed but its value is not kept
    fun computeChecksum(tuning: DrawTuning) {
        // Fields are joined in a fixed order with no separator, so parentNode1 "x", id "i",
        // timestamp 5, label "" and parentNode2 "i" give "xi5i".
        val value = "${tuning.parentNode1}${tuning.generatedId}${tuning.timestamp}${tuning.label}${tuning.parentNode2}"
        if (!StringChecks.isEmpty(value)) {
            val crc = Adler32()
            crc.reset()
            crc.update(value.toByteArray(Charset.defaultCharset()))
            crc.getValue()
        }
    }

    fun toOcclusionFilters(
        occlusionType: UXCamOcclusion,
        source: t_2
    ): List<Any> {

        // Any subtype not listed below yields null, and the method then returns an empty list.
        val filter =
            when (occlusionType) {
                is UXCamOverlay -> {
                    val color = occlusionType.color
                    val isAll = occlusionType.isWithoutGesture
                    q_2(color, isAll)
                }

                is UXCamBlur -> {
                    val blurRadius = occlusionType.blurRadius
                    val isAll = occlusionType.isWithoutGesture
                    b(blurRadius, isAll)
                }

                is UXCamOccludeAllTextFields -> {
                    // This branch reads no fields from the setting and uses the shared ap.f_2.a
                    // value.
                    ap.f_2.a
                }

                is UXCamAITextOcclusion -> {
                    val language = occlusionType.language

                    a_2(language)
                }

                else -> {
                    null
                }
            } ?: return emptyList()

        // With exclusion on, every named screen goes into a single c_2, and toSet drops duplicate
        // names.
        if (occlusionType.excludeMentionedScreens && occlusionType.screens != null) {
            val exception =
                c_2(
                    source,
                    filter,
                    occlusionType.screens.map { r_2(it) }.toSet()
                )
            return listOf(exception)
        } else if (occlusionType.screens != null && !occlusionType.excludeMentionedScreens) {
            // Each name gives its own s_2, so ["A","B"] gives two entries, duplicates are kept,
            // and an empty list gives no filters.
            return occlusionType.screens.map { name ->
                val screen = r_2(name)
                s_2(source, filter, screen)
            }
        } else {
            // Reached only when screens is null, whatever the exclude flag is; one c_2 with an
            // empty screen set is returned.
            return listOf(
                c_2(
                    source,
                    filter,
                    emptySet()
                )
            )
        }
    }

}
