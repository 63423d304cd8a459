package app.session2

import app.session2.queue.TaskQueue
import com.uxcam.datamodel.DataModel
import logging.LevelFilter

/**
 * The locator's two channels under one name: the network client's data channel over its data
 * model (kind 0), and the debug log's level filter (kind 15) with the queue, the uploader's holder
 * and the helper it is built with. The filter keeps a level at or above minLevel, on Android's
 * scale (3 debug, 4 info, 5 warning, 6 error); 4 is the verified settings' default logLevel.
 */
class ChannelReply : LevelFilter {
    @JvmField
    val kind: Int

    @JvmField
    var dataModel: DataModel? = null

    @JvmField
    var queue: TaskQueue? = null

    @JvmField
    var holder: TypedHolder? = null

    @JvmField
    var helper: UploadHelper? = null

    @Volatile
    @JvmField
    var minLevel: Int = 4

    constructor(dataModel: DataModel) {
        this.kind = 0
        this.dataModel = dataModel
    }

    constructor(queue: TaskQueue, holder: TypedHolder, helper: UploadHelper, kind: Int) {
        this.kind = kind
        this.queue = queue
        this.holder = holder
        this.helper = helper
    }

    override fun isEnabled(level: LogLevel): Boolean = level.ordinal + 3 >= minLevel
}
