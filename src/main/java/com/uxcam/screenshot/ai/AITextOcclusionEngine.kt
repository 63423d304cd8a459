package com.uxcam.screenshot.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import zo.Language

/** Finds the text on a frame: the optional AI module implements it, else the fallback engine. */
interface AITextOcclusionEngine {
    fun initialize(context: Context)

    fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: Language,
        onSuccess: (List<Pair<Rect, String>>) -> Unit,
        onFailure: (String?) -> Unit
    )
}
