// Stand-in for a media player's analytics collector, its listener set and its events.
package z0

import android.os.SystemClock

class d_2(val time: Long)

class i_2(listeners: List<(Int, d_2) -> Unit>) {
    val r = ListenerSet(listeners)

    fun f0() = SystemClock.elapsedRealtime()

    fun k0(time: Long, flag: Int, event: d_2) = r.send(flag, event)

    class ListenerSet(listeners: List<(Int, d_2) -> Unit>) {
        private val listeners = listeners.toMutableList()

        fun send(flag: Int, event: d_2) = listeners.forEach { it(flag, event) }

        /** Releases the set: no later event reaches its listeners. */
        fun d() = listeners.clear()
    }
}
