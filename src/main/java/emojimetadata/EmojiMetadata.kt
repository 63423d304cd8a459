package emojimetadata

import android.graphics.Typeface
import java.nio.ByteBuffer

/** The emoji font that was loaded: its typeface and the emoji metadata read from its file. */
class EmojiMetadata(val typeface: Typeface, val metadata: ByteBuffer)
