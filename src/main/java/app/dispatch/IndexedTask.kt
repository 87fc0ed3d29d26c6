/*
 * Index 1 needs a TaskHost payload, or the cast throws ClassCastException; any other index makes
 * run() do nothing.
 */
package app.dispatch

/** A Runnable that picks its action by caseIndex, as SwitchTask does; case 1 runs a TaskHost's work. */
class IndexedTask(
        private val caseIndex: Int,
        private val payload: Any?,
    ) : Runnable {
    override fun run() {
        when (caseIndex) {
            1 -> (payload as TaskHost).work.run()
        }
    }
}
