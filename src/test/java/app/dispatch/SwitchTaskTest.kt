/*
 * Runs SwitchTask on each kind of payload under Robolectric and checks the effect. Where a task
 * posts work instead of running it, idle() drains the main looper first.
 */
package app.dispatch

import android.os.Looper
import android.os.SystemClock
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import com.google.android.material.sidesheet.SideSheetBehavior
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchTaskTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun case0PostsTheHostsWorkToItsQueue() {
        var runs = 0
        SwitchTask(0, TaskHost(Looper.getMainLooper()) { runs++ }).run()
        // Still zero here: case 0 posts the work, so it runs only when idle() drains the looper.
        assertEquals(0, runs)
        idle()
        assertEquals(1, runs)
    }

    @Test
    fun case1RepostsWhileSettlingThenSetsTheTarget() {
        // DragHelper(3).f() answers true three times, for steps 3, 2 and 1, then false, which
        // leaves steps at -1.
        val helper = SideSheetBehavior.DragHelper(3)
        val tracker = SideSheetBehavior.c_2(SideSheetBehavior(2, helper))
        tracker.a(3)
        idle()
        assertEquals(3, tracker.`this$0`.h)
        // A value of -1 means f() ran four times: the task reposted three times while settling,
        // then the target 3 was set and b cleared.
        assertEquals(-1, helper.steps)
        assertFalse(tracker.b)

        // With no drag helper, h is expected to keep 4 instead of taking the target 3.
        val idle = SideSheetBehavior.c_2(SideSheetBehavior(4, null)).apply { a = 3 }
        SwitchTask(1, idle).run()
        assertEquals(4, idle.`this$0`.h)
    }

    @Test
    fun cases2And4AnswerTheCall() {
        val replies = ArrayList<Any?>()
        SwitchTask(2, g5.k_2 { replies += it }).run()
        SwitchTask(4, g5.l_2.d_2 { replies += it }).run()
        // success passes the empty map through, and notImplemented replies null.
        assertEquals(listOf(emptyMap<Any, Any>(), null), replies)
    }

    @Test
    fun case3EndIconFollowsThePopup() {
        val context = RuntimeEnvironment.getApplication()
        val icon = CheckBox(context).apply { isChecked = true }
        // The icon and m both start true, so the expected false values show that case 3 changed
        // each one.
        val dropdown = G3.o_2(AutoCompleteTextView(context), icon).apply { m = true }
        SwitchTask(3, dropdown).run()
        assertFalse(icon.isChecked)
        assertFalse(dropdown.m)
    }

    @Test
    fun plainStandInsRunOnThePayload() {
        val picker = com.google.android.material.timepicker.c_2()
        val thread = org.webrtc.EglThread()
        val buffer = ByteBuffer.allocateDirect(8)
        val synchronizer = org.webrtc.RenderSynchronizer()
        val helper = org.webrtc.SurfaceTextureHelper()
        val q = p.Q_2()
        // Indexes 5 and 11 to 15 each hand their payload to one stub call; Q_2.c is expected to
        // get false.
        listOf(5 to picker, 11 to thread, 12 to buffer, 13 to synchronizer, 14 to helper, 15 to q)
            .forEach { (case, payload) -> SwitchTask(case, payload).run() }
        assertEquals(1, picker.calls)
        assertTrue(thread.ran && synchronizer.ran && helper.ran)
        assertEquals(listOf(buffer), org.webrtc.JavaI420Buffer.freed)
        assertEquals(false, q.flag)
    }

    @Test
    fun otherCasesReportThePlayerReleasedThenReleaseTheListeners() {
        val events = ArrayList<Pair<Int, Long>>()
        val collector = z0.i_2(listOf({ flag, event -> events += flag to event.time }))
        SystemClock.setCurrentTimeMillis(5_000)
        SwitchTask(16, collector).run()
        assertEquals(listOf(1028 to SystemClock.elapsedRealtime()), events)
        // A later event must not arrive, which shows case 16 also released the listener set.
        collector.k0(0, 1, z0.d_2(0))
        assertEquals(1, events.size)
    }
}
