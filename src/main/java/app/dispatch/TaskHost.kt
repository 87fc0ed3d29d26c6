/*
 * Holds a Runnable and a queue backed by a Handler; a task posted to the queue runs only when the
 * looper processes it, as idle() in SwitchTaskTest shows.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper

/** A host whose work runs on its queue, a Handler of the looper it is made with. */
class TaskHost(
        looper: Looper,
        val work: Runnable,
    ) {
    val queue = TaskQueue(looper)

    class TaskQueue(looper: Looper) {
        private val handler = Handler(looper)

        fun post(task: Runnable) {
            handler.post(task)
        }
    }
}
