/*
 * Turns a JSON array of filter rules into a ParameterCollector that holds only the crash rules.
 * The shared parser reads the array, the parsed criteria are narrowed by their operator, an
 * optional debug log reports the split, and the narrowed list goes to the collector.
 */
package app.session2

import com.uxcam.screenaction.log.Verbose
import org.json.JSONArray

abstract class CrashFilters {
    companion object {
        @JvmField
        val parser: UploadHelper = UploadHelper()

        /**
         * Parses the filter rules JSON and creates a ParameterCollector from the crash rules only.
         *
         * Only rules whose filter == EQUALITY_OPERATORS are retained.
         */
        @JvmStatic
        fun filterCrashRules(filtersJson: JSONArray): ParameterCollector {
            val allRules = parser.parseFilters(filtersJson).criteria as List<Criterion>
            val crashRules = allRules.filter { it.filter == EqualityOperators.EQUALITY_OPERATORS }
            // The log line is written only when both verbose and debug flags are on.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    // The ignored count is the total minus the kept count; for example, 10 parsed
                    // rules with 3 kept log "3 crash rules (7 non-crash rules ignored)".
                    Verbose.logInternal(
                        "Crash-only filter engine: ${crashRules.size} crash rules (${allRules.size - crashRules.size} non-crash rules ignored)",
                        Verbose.LogLevel.DEBUG,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (e: Exception) {
                    // A logging failure is printed and swallowed, so the collector is still
                    // returned.
                    e.printStackTrace()
                }
            }
            return ParameterCollector(crashRules)
        }
    }
}
