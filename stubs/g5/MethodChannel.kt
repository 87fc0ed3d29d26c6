// Stand-in for a method channel's results: each answers the call through the reply it is made with.
package g5

class k_2(private val reply: (Any?) -> Unit) {
    fun success(result: Any?) = reply(result)
}

class l_2 {
    class d_2(private val reply: (Any?) -> Unit) {
        /** An empty reply, the answer to a method that isn't implemented. */
        fun notImplemented() = reply(null)
    }
}
