package imaging

/** A use case's state in the camera: whether it is attached and whether it is active. */
class UseCaseEntry {
    @JvmField
    var attached: Boolean = false

    @JvmField
    var active: Boolean = false
}
