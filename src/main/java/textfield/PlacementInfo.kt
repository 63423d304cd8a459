package textfield

import functions.ValueProvider

/** Where a text's inline items go: [coordinatesProvider] gives their positions once the text is laid out. */
class PlacementInfo(@JvmField val coordinatesProvider: ValueProvider?)
