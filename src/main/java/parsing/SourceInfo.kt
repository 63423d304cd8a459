package parsing

import tooling.ParseException

/**
 * A group's parsed source information: the call's function name (`C(name)`), its source file and package
 * hash (`:File.kt#hash`), and the line numbers of its calls (`line@offset`, `line@offsetLlength`).
 */
class SourceInfo(
    val functionName: String?,
    val fileName: String?,
    val packageHash: String?,
    val lines: List<Int>,
) {
    companion object {
        /** Parses a source information string such as `C(Greeting)12@340L9,14@400L7:Main.kt#abc`. */
        @JvmStatic
        @Throws(ParseException::class)
        fun parse(text: String): SourceInfo {
            var rest = text
            var functionName: String? = null
            var fileName: String? = null
            var packageHash: String? = null
            val hashAt = rest.lastIndexOf('#')
            if (hashAt >= 0) {
                packageHash = rest.substring(hashAt + 1)
                rest = rest.substring(0, hashAt)
            }
            val fileAt = rest.lastIndexOf(':')
            if (fileAt >= 0) {
                fileName = rest.substring(fileAt + 1)
                rest = rest.substring(0, fileAt)
            }
            if (rest.startsWith("C")) {
                rest = rest.substring(1)
                if (rest.startsWith("C")) {
                    rest = rest.substring(1)
                }
                if (rest.startsWith("(")) {
                    val close = rest.indexOf(')')
                    if (close < 0) {
                        throw ParseException("Unterminated function name in '$text'")
                    }
                    functionName = rest.substring(1, close)
                    rest = rest.substring(close + 1)
                }
            }
            // Parameter and other bracketed sections carry no line numbers.
            while (rest.startsWith("P(") || rest.startsWith("N(")) {
                val close = rest.indexOf(')')
                if (close < 0) {
                    throw ParseException("Unterminated section in '$text'")
                }
                rest = rest.substring(close + 1)
            }
            val lines = ArrayList<Int>()
            for (entry in rest.split(',')) {
                if (entry.isEmpty() || entry == "*") {
                    continue
                }
                val at = entry.indexOf('@')
                if (at <= 0) {
                    continue
                }
                val line = entry.substring(if (entry[0] == '*') 1 else 0, at).toIntOrNull()
                    ?: throw ParseException("Bad line number in '$entry'")
                lines.add(line)
            }
            return SourceInfo(functionName, fileName, packageHash, lines)
        }
    }
}
