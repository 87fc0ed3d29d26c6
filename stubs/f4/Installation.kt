// Stand-in for the installations SDK's installation entry and the store that persists it.
package f4

/** An installation entry: its id b, its status c, and the auth token the server handed back. */
class a_2(
    val b: String?,
    val c: c_2.a_2,
    val token: String? = null,
    val expiresAt: Long = 0,
) {
    fun f() = c
}

class c_2(var entry: f4.a_2) {
    enum class a_2 { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }

    fun c() = entry
}
