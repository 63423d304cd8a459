package fontprovider

import android.provider.FontsContract

/** One font that a font provider answered a request with: its file's uri and its result code (0 is OK). */
typealias FontResult = FontsContract.FontInfo
