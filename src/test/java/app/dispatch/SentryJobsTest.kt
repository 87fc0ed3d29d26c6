/*
 * Checks SwitchTask indexes 7, 8 and 10 against Sentry stubs, each by the state its payload
 * exposes afterwards.
 */
package app.dispatch

import android.view.View
import io.sentry.SentryOptions
import io.sentry.android.replay.WindowManagerSpy
import io.sentry.android.replay.q_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryJobsTest {
    @Test
    fun case7LoadsTheLazyFields() {
        val options = SentryOptions()
        SwitchTask(7, options).run()
        assertTrue(options.lazySerializer.isInitialized() && options.lazyScopeObserver.isInitialized())
    }

    @Test
    fun case8RunsD() {
        val performance = io.sentry.android.core.performance.c_2()
        SwitchTask(8, performance).run()
        assertTrue(performance.ran)
    }

    @Test
    fun case10SwapsTheRootViewsUnlessClosed() {
        // Gets Robolectric's WindowManagerGlobal instance and its mViews field by reflection; the
        // !! fails the test if the field can't be found.
        val windowManager = WindowManagerSpy.b_4.value
        val field = WindowManagerSpy.c_4.value!!
        val view = View(RuntimeEnvironment.getApplication())
        (field.get(windowManager) as ArrayList<View>) += view

        // A recorder marked closed must leave mViews as the same list object.
        val closed = q_2().apply { m.set(true) }
        val before = field.get(windowManager)
        SwitchTask(10, closed).run()
        assertSame(before, field.get(windowManager))

        val recorder = q_2()
        SwitchTask(10, recorder).run()
        // With an open recorder, its rootViews list replaces mViews and holds the view added
        // before.
        assertSame(recorder.rootViews, field.get(windowManager))
        assertEquals(listOf(view), recorder.rootViews)
    }
}
