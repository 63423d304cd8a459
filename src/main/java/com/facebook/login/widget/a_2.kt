/*
 * Routes one activity result by the kind fixed at construction. Kind 0 passes it to LoginButton.c,
 * and other kinds hand the chosen file Uris to the file chooser callback, if one is set.
 */
package com.facebook.login.widget

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.facebook.CallbackManager
import app.logging.FileChooserHelper

class a_2 : ActivityResultCallback<Any?> {
  // Selects the handled result: 0 login, 1 single file, otherwise multiple files.
  @JvmField val a: Int

  constructor() {
    a = 0
  }

  constructor(helper: FileChooserHelper, kind: Int) {
    a = kind
  }

  override fun onActivityResult(result: Any?) {
    when (a) {
      0 -> LoginButton.c(result as CallbackManager.ActivityResultParameters)
      // A single Uri becomes a one-element array, and a null result sends an empty array.
      1 ->
          (FileChooserHelper.filePathCallback())?.onReceiveValue(
              (result as Uri?)?.let { arrayOf(it) } ?: arrayOf()
          )
      else -> (FileChooserHelper.filePathCallback())?.onReceiveValue((result as List<Uri>).toTypedArray())
    }
  }
}
