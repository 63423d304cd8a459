package access

/** Makes reflective members accessible where the platform allows it. */
class AccessHelper {
    fun makeAccessible(member: java.lang.reflect.AccessibleObject): Boolean = try {
        member.isAccessible = true
        true
    } catch (e: RuntimeException) {
        false
    }
}
