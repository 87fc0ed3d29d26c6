// Stand-in for the Sentry SDK's comparators, picked by index; index 1 orders recording events by timestamp.
package e6

class a_2(private val caseIndex: Int) : Comparator<Map<String, Any?>> {
    override fun compare(x: Map<String, Any?>, y: Map<String, Any?>) = when (caseIndex) {
        1 -> (x["timestamp"] as Number).toLong().compareTo((y["timestamp"] as Number).toLong())
        else -> 0
    }
}
