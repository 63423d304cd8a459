package app.support2

/** Message templates whose %s places take the arguments in order; arguments left over are appended in brackets. */
object MessageFormats {
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val out = StringBuilder()
        var start = 0
        var used = 0
        while (used < args.size) {
            val at = template.indexOf("%s", start)
            if (at < 0) break
            out.append(template, start, at).append(args[used++])
            start = at + 2
        }
        out.append(template, start, template.length)
        if (used < args.size) {
            out.append(args.drop(used).joinToString(", ", " [", "]"))
        }
        return out.toString()
    }
}
