package app.layout

/** Reads a named property of any object by reflection: its getter first, else its field. */
object PropertyReader {
    /** The value of obj's property key (getKey()/isKey() or a field key); null when it has none. */
    @JvmStatic
    fun read(obj: Any?, key: String): Any? {
        if (obj == null || key.isEmpty()) return null
        val suffix = key.substring(0, 1).uppercase() + key.substring(1)
        for (name in arrayOf("get$suffix", "is$suffix")) {
            val getter = obj.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 0 }
            if (getter != null) return getter.invoke(obj)
        }
        var type: Class<*>? = obj.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == key }
            if (field != null) {
                field.isAccessible = true
                return field.get(obj)
            }
            type = type.superclass
        }
        return null
    }
}
