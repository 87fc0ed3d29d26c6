// Stand-in for the installations SDK: the installations, their exception, and their server, which can't be had.
package d4

import android.content.Context
import f4.c_2.a_2.NOT_GENERATED
import f4.c_2.a_2.REGISTERED
import f4.c_2.a_2.REGISTER_ERROR

class e_2 : Exception()

class FirebaseApp(val a: Context) {
    fun a() {}
}

/** Stand-in for the installations server: it keeps the ids it registered and hands out tokens for them. */
class InstallationsServer {
    val registered = HashSet<String>()
    private var tokens = 0

    fun register(id: String?): f4.a_2 {
        if (id == null) throw e_2()
        if (id.isBlank()) return f4.a_2(id, REGISTER_ERROR)
        registered += id
        return token(id)
    }

    fun token(id: String?): f4.a_2 = when {
        id == null -> throw e_2()
        id !in registered -> f4.a_2(id, NOT_GENERATED)
        else -> f4.a_2(id, REGISTERED, "token-${++tokens}", System.currentTimeMillis() + 3_600_000)
    }
}

class c_2(val a: FirebaseApp, val c: f4.c_2, private val server: InstallationsServer) {
    val d = TokenCheck()
    val idListeners = ArrayList<(String?) -> Unit>()
    val waiters = ArrayList<(Any) -> Unit>()
    var cachedId: String? = null

    /** True when the entry's token must be fetched anew: none yet, or expired. */
    class TokenCheck {
        fun a(entry: f4.a_2) = entry.token == null || entry.expiresAt <= System.currentTimeMillis()
    }

    fun e(entry: f4.a_2) = server.token(entry.b)

    fun i(entry: f4.a_2) = server.register(entry.b)

    fun f(entry: f4.a_2) {
        c.entry = entry
    }

    fun m(old: f4.a_2, new: f4.a_2) {
        if (old.b != new.b) idListeners.forEach { it(new.b) }
    }

    fun l(id: String?) {
        cachedId = id
    }

    fun k(entry: f4.a_2) = waiters.forEach { it(entry) }

    fun j(e: Exception) = waiters.forEach { it(e) }

    companion object {
        val m = Any()
    }
}
