package holders

/** One value of a description built by [tostring.ToStringBuilder], linked to the next. */
class ValueEntry(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null

    @JvmField
    var next: Any? = null
}
