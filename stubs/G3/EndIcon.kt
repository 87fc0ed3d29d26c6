// Stand-in for the UI library's dropdown end icon, bound to its AutoCompleteTextView.
package G3

import android.widget.AutoCompleteTextView
import android.widget.Checkable

class o_2(val h: AutoCompleteTextView, private val endIcon: Checkable) {
    var m = false

    fun t(checked: Boolean) {
        endIcon.isChecked = checked
    }
}
