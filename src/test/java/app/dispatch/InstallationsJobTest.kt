/*
 * Runs SwitchTask index 6 on the installations stubs and checks the stored entry and what reaches
 * the waiters. Each test gets its own stub server, so an id it has registered stays known for
 * later runs in the same test.
 */
package app.dispatch

import d4.FirebaseApp
import d4.InstallationsServer
import f4.c_2.a_2.REGISTERED
import f4.c_2.a_2.REGISTER_ERROR
import f4.c_2.a_2.UNREGISTERED
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstallationsJobTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = InstallationsServer()
    private val reported = ArrayList<Any>()

    /**
     * Wraps entry in a new store, collects every waiter result in reported, then runs the job on
     * this thread.
     */
    private fun run(entry: f4.a_2) = d4.c_2(FirebaseApp(context), f4.c_2(entry), server).also {
        it.waiters += { result -> reported += result }
        SwitchTask(6, it).run()
    }

    @Test
    fun registersAnUnregisteredIdAndReportsIt() {
        val installations = run(f4.a_2("fid", UNREGISTERED))
        val stored = installations.c.c()
        assertEquals(REGISTERED, stored.c)
        assertEquals("fid", installations.cachedId)
        assertEquals(listOf(stored), reported)
        // a() gives null while the lock is still held, so this !! fails the test if the job left
        // the lock taken.
        C0.o_2.a(context)!!.i()
    }

    @Test
    fun tokenBranches() {
        // An expiry a minute ahead makes TokenCheck.a false, so the same entry object stays stored
        // and nothing is reported.
        val fresh = f4.a_2("fid", REGISTERED, "t", System.currentTimeMillis() + 60_000)
        assertSame(fresh, run(fresh).c.c())
        assertEquals(emptyList<Any>(), reported)

        server.register("fid")
        val renewed = run(f4.a_2("fid", REGISTERED, "old", 0)).c.c()
        assertTrue(renewed.token != "old" && renewed.c == REGISTERED)
        assertEquals(listOf(renewed), reported)

        reported.clear()
        // This id was never registered, so server.token() answers NOT_GENERATED, and the test
        // expects that to be reported as an IOException.
        run(f4.a_2("unknown", REGISTERED))
        assertTrue(reported.single() is IOException)
    }

    @Test
    fun registrationErrors() {
        assertEquals(REGISTER_ERROR, run(f4.a_2(" ", UNREGISTERED)).c.c().c)
        assertTrue(reported.single() is d4.e_2)

        reported.clear()
        // A null id makes register() throw e_2, and the original entry object stays stored.
        val noId = f4.a_2(null, UNREGISTERED)
        assertSame(noId, run(noId).c.c())
        assertTrue(reported.single() is d4.e_2)
    }
}
