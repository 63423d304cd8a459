package app.session2

/**
 * One node of an activity's fragment tree: the root names the activity, each other node a fragment.
 */
class FragmentData {
    var activityName: String? = null
    var name: String? = null
    var children: ArrayList<FragmentData> = ArrayList()

    override fun toString(): String =
        "FragmentData(activityName=$activityName, name=$name, children=$children)"
}
