package r5

/**
 * An accessibility action: its id and label.
 */
class AccessibilityActionCompat(@JvmField val id: Int, @JvmField val label: CharSequence?)
