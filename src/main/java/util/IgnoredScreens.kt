package util

/** The activities the verified session's settings say not to record (activitiesToIgnore). */
object IgnoredScreens {
    private val names = ArrayList<String>()

    @Synchronized
    fun clear() = names.clear()

    @Synchronized
    fun add(name: String) {
        names.add(name)
    }
}
