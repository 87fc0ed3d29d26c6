// Stand-in for the Sentry SDK's root views swap: for index 2 and a recorder, the recorder's list holding the views given.
package Y

import android.view.View
import io.sentry.android.replay.q_2

class C_2(private val caseIndex: Int, private val payload: Any?) : (ArrayList<View>) -> ArrayList<View> {
    override fun invoke(views: ArrayList<View>) = when (caseIndex) {
        2 -> (payload as q_2).rootViews.apply { addAll(views) }
        else -> views
    }
}
