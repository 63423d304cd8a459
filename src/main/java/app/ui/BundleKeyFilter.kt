package app.ui

import android.os.Bundle
import kotlin.jvm.internal.Lambda

/**
 * Returns true for keys the bundle lacks; both tags behave the same.
 */
class BundleKeyFilter(@JvmField val tag: Int, @JvmField val bundle: Bundle) : Lambda<Any?>(1), Function1<Any?, Any?> {
   override fun invoke(key: Any?): Any? {
      if (this.tag == 0) {
         val arg = key as String
         return !this.bundle.containsKey(arg)
      }
      val key1 = key as String
      return !this.bundle.containsKey(key1)
   }
}
