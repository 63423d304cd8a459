package app.edittext

import android.text.InputType
import android.widget.EditText
import com.uxcam.screenaction.models.UXCamOccludeView
import java.lang.ref.WeakReference

/** Adds a touched text field to a screen's occlusions (the shared container's slot a). */
class EditTextOcclusionHelper {
    /**
     * The occlusion the touched field needs besides those already listed: one when all text fields
     * are occluded on the screen or the field holds a password, and none when the field is already
     * listed.
     */
    fun occlusionsFor(view: EditText, occlusions: List<UXCamOccludeView>, occludeAllTextFields: Boolean): Result {
        val listed = occlusions.any { it.getView()?.get() === view }
        val variation = view.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        val password = variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        if (listed || !(occludeAllTextFields || password)) return Result(emptyList())
        val occlusion = UXCamOccludeView(false)
        occlusion.setView(WeakReference(view))
        return Result(listOf(occlusion))
    }

    class Result(val views: List<UXCamOccludeView>)
}
