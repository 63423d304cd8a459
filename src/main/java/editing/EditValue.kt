package editing

import textlayout.TextRangeValue

/** A text field's value: its text and selection. Equal values have equal texts and selections. */
data class EditValue(val text: String, val selection: TextRangeValue)
