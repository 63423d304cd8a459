/*
 * Builds a tree of FragmentData describing the fragments nested under a FragmentManager, with the
 * activity name at the root. build() walks the top-level fragments and passes each one that has a
 * child FragmentManager to collectFragments. collectFragments recurses through child managers and
 * names each node from fragmentNameMap. Before each fragment is inspected, the shared
 * CoordinatorHolder is created on first use and initContext() is called on it.
 */
package app.session2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.info.AppInfoSource as ServiceRegistry

/**
 * Equality and hashing cover all three fields, so builders with the same manager, name and map are
 * equal; the hash changes whenever a field is reassigned.
 */
internal class FragmentTreeBuilder {
    /**
     * Must be set before build(); a null manager makes the !! throw NullPointerException.
     */
    var fragmentManager: FragmentManager? = null
    var activityName: String? = null
    /**
     * Only dereferenced once some fragment has a child FragmentManager, so it may stay null when
     * none does; a fragment missing from the map gets a null name.
     */
    var fragmentNameMap: HashMap<Fragment, String>? = null
    /**
     * The root node holds only the activity name and its children. A top-level fragment is added
     * only when getChildFragmentManagerSafe returns a manager for it, so fragments without one
     * leave no node.
     */
    fun build(): FragmentData {
        val rootFragmentData = FragmentData()
        rootFragmentData.activityName = activityName
        val children: ArrayList<FragmentData> = ArrayList<FragmentData>()

        for (fragment in fragmentManager!!.getFragments()) {
            var coordinatorHolder = CoordinatorHolder.instance
            // Double-checked creation: the holder is read again inside the class lock so that only
            // one thread constructs it. The m1_2 client and registry singletons it needs are
            // created there if still missing.
            if (coordinatorHolder == null) {
                synchronized(CoordinatorHolder::class.java) {
                    coordinatorHolder = CoordinatorHolder.instance
                    if (coordinatorHolder == null) {
                        if (com.braintreepayments.api.m1_2.l == null) {
                            com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                        }
                        val client = com.braintreepayments.api.m1_2.l!!
                        if (ServiceRegistry.instance == null) {
                            ServiceRegistry.instance = ServiceRegistry()
                        }
                        val registry = ServiceRegistry.instance!!
                        coordinatorHolder = CoordinatorHolder(client, registry)
                        CoordinatorHolder.instance = coordinatorHolder
                    }
                }
            }
            // Runs for every fragment visited, whether the holder was just built or already
            // existed.
            coordinatorHolder!!.initContext()
            val childFragmentManager =
                UploadHelper.getChildFragmentManagerSafe(fragment)
            if (childFragmentManager != null) {
                children.add(collectFragments(childFragmentManager.getFragments(), fragment, fragmentNameMap!!))
            }
        }

        rootFragmentData.children = children
        return rootFragmentData
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentTreeBuilder) return false
        return fragmentManager == other.fragmentManager &&
                activityName == other.activityName &&
                fragmentNameMap == other.fragmentNameMap
    }

    override fun hashCode(): Int {
        var result = fragmentManager?.hashCode() ?: 0
        result = 31 * result + (activityName?.hashCode() ?: 0)
        result = 31 * result + (fragmentNameMap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Builder(fragmentManager=$fragmentManager, activityName=$activityName, fragmentNameMap=$fragmentNameMap)"
    }

    companion object {
        /**
         * Returns a node named after fragment, whose children come from fragments, the contents of
         * that fragment's child manager. It calls itself for each child that has its own child
         * manager, so recursion depth follows the nesting depth, and an empty child manager yields
         * a node with no children.
         */
        fun collectFragments(
            fragments: List<Fragment>,
            fragment: Fragment,
            fragmentNameMap: HashMap<Fragment, String>
        ): FragmentData {
            val fragmentData = FragmentData()
            fragmentData.name = fragmentNameMap[fragment]
            val children1: ArrayList<FragmentData> = ArrayList()

            for (fragment1 in fragments) {
                var coordinatorHolder = CoordinatorHolder.instance
                if (coordinatorHolder == null) {
                    synchronized(CoordinatorHolder::class.java) {
                        coordinatorHolder = CoordinatorHolder.instance
                        if (coordinatorHolder == null) {
                            if (com.braintreepayments.api.m1_2.l == null) {
                                com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                            }
                            val client = com.braintreepayments.api.m1_2.l!!
                            if (ServiceRegistry.instance == null) {
                                ServiceRegistry.instance = ServiceRegistry()
                            }
                            val registry = ServiceRegistry.instance!!
                            coordinatorHolder = CoordinatorHolder(client, registry)
                            CoordinatorHolder.instance = coordinatorHolder
                        }
                    }
                }
                coordinatorHolder!!.initContext()
                val childFragmentManager = UploadHelper.getChildFragmentManagerSafe(fragment1)
                if (childFragmentManager != null) {
                    children1.add(collectFragments(childFragmentManager.getFragments(), fragment1, fragmentNameMap))
                }
            }

            fragmentData.children = children1
            return fragmentData
        }
    }
}
