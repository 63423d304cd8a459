package events

import app.session2.RecordingSession
import app.support.FrameFilter
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pipeline.PipelineHolder

/**
 * A holder the recorder builds by [kind]. Kind 10 is the screen tagger's activity record: the ids
 * of resumed activities ([content]), their window focus by id ([entries]) and the last one
 * ([reference]). Kind 13 is the recording session's pipeline slot: the current pipeline context
 * ([pipelineRef]), the executor that handles a replaced one, the same context as the tagger's recorder handle ([content]), and
 * the [holder] and [filter] through which the session's parts reach this slot.
 */
class BuiltEvent(@JvmField val kind: Int) {
    @JvmField
    var content: Any? = null

    @JvmField
    var entries: Any? = null

    @JvmField
    var reference: Any? = null

    @JvmField
    var pipelineRef: Any? = null

    @JvmField
    var executor: Any? = null

    @JvmField
    var holder: Any? = null

    @JvmField
    var filter: Any? = null

    init {
        when (kind) {
            10 -> {
                content = LinkedHashSet<Int>()
                entries = LinkedHashMap<Int, Boolean>()
            }
            13 -> {
                pipelineRef = AtomicReference<Any?>(null)
                executor = Executors.newSingleThreadExecutor()
                // The recorder handle is the current pipeline context: one reference.
                content = pipelineRef
                holder = PipelineHolder(this)
                // Kind 5 is the recording controller's filter (see FrameFilter).
                filter = FrameFilter(this, 5)
            }
        }
    }

    companion object {
        /**
         * The recording's saved segment becomes the session's video (SegmentSaveContinuation resumes
         * it): the session has stopped, in the segment's folder, as the session registry marks a
         * recording that is ready to upload.
         */
        @JvmStatic
        suspend fun saveSegment(slot: BuiltEvent, session: RecordingSession, segment: File) = withContext(Dispatchers.IO) {
            session.stopped = true
            session.secondaryFile = segment
            segment.parentFile?.let { session.currentFile = it }
        }
    }
}
