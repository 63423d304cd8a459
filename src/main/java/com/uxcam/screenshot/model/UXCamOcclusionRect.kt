package com.uxcam.screenshot.model

import android.graphics.Rect
import org.json.JSONObject

/** A rect to hide on a frame, in the frame's pixels, sent from outside the view tree (a web page, Flutter). */
data class UXCamOcclusionRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    fun toRect(): Rect = Rect(left, top, right, bottom)

    companion object {
        /** Reads {"left","top","right","bottom"}; a missing or non-numeric key throws JSONException. */
        @JvmStatic
        fun fromJson(json: JSONObject): UXCamOcclusionRect =
            UXCamOcclusionRect(json.getInt("left"), json.getInt("top"), json.getInt("right"), json.getInt("bottom"))
    }
}
