package app.session2.frame

import android.view.View
import android.widget.TextView
import app.model.NodeInfo

/** Describes a touched view for its screen action. */
class ViewInspector {
    /** The view's class and its superclasses up to android.view.View, by name. */
    fun classHierarchy(type: Class<*>): List<String> {
        val names = ArrayList<String>()
        var current: Class<*>? = type
        while (current != null) {
            names.add(current.name)
            if (current == View::class.java) break
            current = current.superclass
        }
        return names
    }

    /** A node without a name is named by what the view shows: its description, else its text. */
    fun applyDetails(view: View, node: NodeInfo) {
        if (node.name.isNotEmpty()) return
        val shown = view.contentDescription ?: (view as? TextView)?.text
        if (shown != null) node.setViewName(shown.toString())
    }
}
