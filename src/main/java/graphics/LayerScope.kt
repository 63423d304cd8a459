package graphics

/** The graphics layer an item is drawn in, as its layer block sets it up. */
interface LayerScope
