package viewutil

import android.view.View
import android.view.ViewGroup

object ViewFinder {
    /**
     * Finds the view with the id among the children of the given view, or null.
     */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val found = view.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }
}
