package layout

import java.lang.reflect.Method

/** A registered window layout listener: [dispose] removes the same proxy that was added. */
class WindowLayoutRegistration(private val removeMethod: Method, private val extension: Any, private val proxy: Any) {
    fun dispose() {
        removeMethod.invoke(extension, proxy)
    }
}
