/*
 * Runs one of sixteen fixed actions, or a fallback, on a single payload, with the action picked by
 * caseIndex each time run() is called. Each branch casts payload to the type it needs, so whoever
 * builds the task must pair the index with a matching payload, or the cast throws
 * ClassCastException. Many branches make a single call on the payload. Two are longer: one
 * refreshes a stored registration entry under locks, and one restores an unfinished session replay
 * from disk and sends it. The task keeps no state of its own beyond the two constructor values, so
 * running it twice repeats the same action.
 */
package app.dispatch

import android.util.Log
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import io.sentry.DateUtils
import io.sentry.ReplayRecording
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SentryReplayEvent
import io.sentry.android.replay.ReplayCache
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.ScreenshotRecorderConfig
import io.sentry.android.replay.WindowManagerSpy
import io.sentry.protocol.SentryId
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.nio.ByteBuffer
import java.util.Date
import java.util.LinkedList
import org.webrtc.EglThread
import org.webrtc.JavaI420Buffer
import org.webrtc.RenderSynchronizer
import org.webrtc.SurfaceTextureHelper
import p.Q_2

/**
 * caseIndex is only read in run(), and any value outside 0 to 15, negative ones included, falls to
 * the else branch.
 */
class SwitchTask(
        private val caseIndex: Int,
        private val payload: Any?,
    ) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val host = payload as TaskHost
                // The host is wrapped in an IndexedTask with index 1 and posted to its queue.
                host.queue.post(IndexedTask(1, host))
            }
            1 -> {
                // The flag b is cleared before anything else, so it is already false whichever
                // branch below runs, including when neither one runs.
                val tracker = payload as SideSheetBehavior.c_2
                tracker.b = false
                val sideSheetBehavior = tracker.`this$0`
                val dragHelper = sideSheetBehavior.i
                // The stored value tracker.a is used again only when the drag helper exists and
                // its f() returns true; otherwise s is called with it only when h equals 2, and in
                // any other case nothing more happens.
                if (dragHelper != null && dragHelper.f()) {
                    tracker.a(tracker.a)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(tracker.a)
                }
            }
            // A new empty HashMap is created on each run, so callers never share the map they
            // receive.
            2 -> {
                (this.payload as g5.k_2).success(HashMap<Any?, Any?>())
            }
            3 -> {
                val endIcon = payload as G3.o_2
                // The popup state is read once and used twice, so t and the field m always get the
                // same value.
                val visible = endIcon.h.isPopupShowing
                endIcon.t(visible)
                endIcon.m = visible
            }
            4 -> (this.payload as g5.l_2.d_2).notImplemented()
            5 -> (this.payload as com.google.android.material.timepicker.c_2).f()
            6 -> {
                val task = payload as d4.c_2
                // The lock object is reached through the type d4.c_2, so it is shared by every
                // task of that type and no two of them read the stored entry at the same time.
                val storedEntry = synchronized(d4.c_2.m) {
                    val firebaseApp = task.a
                    firebaseApp.a()
                    val application = firebaseApp.a
                    // The second lock may be null, and the safe call then skips releasing it; the
                    // finally block releases it even when reading the entry throws.
                    val lock = C0.o_2.a(application)

                    try {
                        return@synchronized task.c.c()
                    } finally {
                        lock?.i()
                    }
                }

                val updatedEntry: f4.a_2
                try {
                    // Entries in REGISTER_ERROR or UNREGISTERED state always go through i; any
                    // other entry goes through e, but only after d.a approves it.
                    if (storedEntry.f() != f4.c_2.a_2.REGISTER_ERROR && storedEntry.f() != f4.c_2.a_2.UNREGISTERED) {
                        if (!task.d.a(storedEntry)) {
                            // When d.a rejects the entry, the task returns before f, m or any
                            // later call, so nothing is written.
                            return
                        }

                        updatedEntry = task.e(storedEntry)
                    } else {
                        updatedEntry = task.i(storedEntry)
                    }
                } catch (e: d4.e_2) {
                    task.j(e)
                    return
                }

                // The updated entry is handed to f before m receives the old and new entries, and
                // both calls run before any error is reported below.
                task.f(updatedEntry)
                task.m(storedEntry, updatedEntry)
                if (updatedEntry.f() == f4.c_2.a_2.REGISTERED) {
                    task.l(updatedEntry.b)
                }

                // This check comes after f and m, so an entry in REGISTER_ERROR state is still
                // passed to both before j reports the error.
                if (updatedEntry.f() == f4.c_2.a_2.REGISTER_ERROR) {
                    task.j(d4.e_2())
                    return
                }

                // The next status is read from the field c, while the checks above use f().
                val nextStatus: f4.c_2.a_2 = updatedEntry.c
                if (nextStatus == f4.c_2.a_2.NOT_GENERATED || nextStatus == f4.c_2.a_2.ATTEMPT_MIGRATION) {
                    task.j(
                        IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.")
                    )
                    return
                }

                // k is reached only when none of the checks above returned early.
                task.k(updatedEntry)
            }
            7 -> (payload as SentryOptions).loadLazyFields()
            8 -> (payload as io.sentry.android.core.performance.c_2).d()
            9 -> {
                // Restores the unfinished replay segment left on disk and captures it.
                val integration = payload as ReplayIntegration
                val observer = integration.p.findPersistingScopeObserver()
                if (observer != null) {
                    val replayIdString = observer.o(integration.p, "replay.json", String::class.java)
                    if (replayIdString != null) {
                        val replayId = SentryId(replayIdString)
                        // When the ID equals SentryId.n, B is called with an empty string, and no
                        // directory or segment file is read.
                        if (replayId == SentryId.n) {
                            integration.B("")
                            return
                        }

                        val options = integration.p
                        val cacheDirPath = options.cacheDirPath
                        val replayDir: File?
                        if (cacheDirPath != null && cacheDirPath.length != 0) {
                            // mkdirs creates the replay_<id> directory under cacheDirPath if it is
                            // missing, and its result is not checked.
                            replayDir = File(options.cacheDirPath!!, "replay_$replayId")
                            replayDir.mkdirs()
                        } else {
                            options.logger.e(SentryLevel.WARNING, "SentryOptions.cacheDirPath is not set, session replay is no-op")
                            replayDir = null
                        }

                        // When replayDir is null, File(null, name) resolves ".ongoing_segment" on
                        // its own, relative to the working directory.
                        val segmentFile = File(replayDir, ".ongoing_segment")
                        val lastSegment: io.sentry.android.replay.c_2?
                        if (!segmentFile.exists()) {
                            options.logger.e(SentryLevel.DEBUG, "No ongoing segment found for replay: %s", replayId)
                            replayDir?.deleteRecursively()
                            lastSegment = null
                        } else {
                            val values = LinkedHashMap<String, String>()
                            segmentFile.bufferedReader().useLines { lines ->
                                for (line in lines) {
                                    // Each line is expected as key=value. The value is all the
                                    // text after the first "=", a line with no "=" throws, and a
                                    // repeated key keeps its last value.
                                    val parts = line.split("=", limit = 2)
                                    values[parts[0]] = parts[1]
                                }
                            }

                            // toIntOrNull turns a missing or non-numeric value into null rather
                            // than throwing, and the check below then rejects the whole segment.
                            val height = values["config.height"]?.toIntOrNull()
                            val width = values["config.width"]?.toIntOrNull()
                            val frameRate = values["config.frame-rate"]?.toIntOrNull()
                            val bitRate = values["config.bit-rate"]?.toIntOrNull()
                            val segmentId = values["segment.id"]?.toIntOrNull()

                            // Any throw while parsing the timestamp leaves it null, which makes
                            // the segment invalid below.
                            var segmentTimestamp: Date? = try {
                                DateUtils.c(values["segment.timestamp"] ?: "")
                            } catch (e: Throwable) {
                                null
                            }

                            val replayType: SentryReplayEvent.ReplayType? = try {
                                // A name that matches no ReplayType constant makes valueOf throw,
                                // and the catch turns that into null.
                                SentryReplayEvent.ReplayType.valueOf(values["replay.type"] ?: "")
                            } catch (e: Throwable) {
                                null
                            }

                            // All five numbers, the timestamp and the type must be present, and a
                            // segment ID of -1 is rejected. Any failure deletes the replay
                            // directory, and no segment is restored.
                            if (height != null && width != null && frameRate != null && bitRate != null && segmentId != null && segmentId != -1 && segmentTimestamp != null && replayType != null) {
                                val recorderConfig = ScreenshotRecorderConfig(width, height, 1.0F, 1.0F, frameRate, bitRate)
                                val cache = ReplayCache(options, replayId)
                                cache.g()?.listFiles(io.sentry.android.replay.f_2(cache))

                                val frames = cache.s
                                // An empty frame list means nothing can be sent, so the replay
                                // directory is deleted, just as with bad values.
                                if (frames.isEmpty()) {
                                    options.logger.e(SentryLevel.DEBUG, "No frames found for replay: %s, deleting the replay", replayId)
                                    replayDir?.deleteRecursively()
                                    lastSegment = null
                                } else {
                                    // Frames are sorted before first() and last() are read, so
                                    // those two calls pick the ends of the ordered list.
                                    frames.sortWith(io.sentry.android.replay.g_2())

                                    // SESSION replays keep the stored segment ID and timestamp.
                                    // Any other type restarts at index 0 and takes its timestamp
                                    // from the first frame.
                                    val segmentIndex = if (replayType == SentryReplayEvent.ReplayType.SESSION) segmentId else 0

                                    if (replayType != SentryReplayEvent.ReplayType.SESSION) {
                                        segmentTimestamp = DateUtils.b(frames.first().b)
                                    }

                                    // For example, with frames.last().b at 5000,
                                    // segmentTimestamp.time at 2000 and frameRate 4, the duration
                                    // is 5000 - 2000 + 1000 / 4 = 3250, where the division is
                                    // integer division.
                                    val duration = frames.last().b - segmentTimestamp.time + 1000 / frameRate

                                    val recordingJson = values["replay.recording"]
                                    val events = if (recordingJson != null) {
                                        val recording = options.serializer.a(StringReader(recordingJson), ReplayRecording::class.java)
                                        // A missing recording, or one whose n is null, gives an
                                        // empty event list; otherwise the events are copied into a
                                        // new LinkedList.
                                        recording?.n?.let { LinkedList(it) } ?: emptyList()
                                    } else {
                                        emptyList()
                                    }

                                    val screenAtStart = values["replay.screen-at-start"]
                                    val sortedEvents = events.sortedWith(e6.a_2(1))
                                    lastSegment = io.sentry.android.replay.c_2(
                                        recorderConfig, cache, segmentTimestamp, segmentIndex, duration, replayType, screenAtStart, sortedEvents
                                    )
                                }
                            } else {
                                options.logger.e(SentryLevel.DEBUG, "Incorrect segment values found for replay: %s, deleting the replay", replayId)
                                replayDir?.deleteRecursively()
                                lastSegment = null
                            }
                        }

                        if (lastSegment == null) {
                            integration.B("")
                            return
                        }

                        // The element type is left to the callee; the stored list is untyped.
                        val breadcrumbs = observer.o(integration.p, "breadcrumbs.json", List::class.java) as? List<Nothing>

                        val hub = integration.q
                        val recorderConfig = lastSegment.a
                        // The stored events are copied, so the capture call gets its own list
                        // rather than the one held by lastSegment.
                        val events = LinkedList(lastSegment.h)
                        val segment = io.sentry.android.replay.capture.q_2.a_2.a(
                            hub,
                            integration.p,
                            lastSegment.e,
                            lastSegment.c,
                            replayId,
                            lastSegment.d,
                            recorderConfig.b,
                            recorderConfig.a,
                            lastSegment.f,
                            lastSegment.b,
                            recorderConfig.e,
                            recorderConfig.f,
                            lastSegment.g,
                            breadcrumbs,
                            events
                        )

                        // Only a result of type q_2.b_2.a_2 is sent. A null hub skips sending, but
                        // B still gets the replay ID below.
                        if (segment is io.sentry.android.replay.capture.q_2.b_2.a_2) {
                            val hint = io.sentry.util.b_2.a(ReplayIntegration.a_2())
                            val currentHub = integration.q
                            if (currentHub != null) {
                                hint.f = segment.b
                                currentHub.u(segment.a, hint)
                            }
                        }

                        // B gets the real ID string only on this path, and every other exit passes
                        // an empty string.
                        integration.B(replayIdString)
                        return
                    }
                }
                integration.B("")
            }
            10 -> {
                val recorder = payload as io.sentry.android.replay.q_2
                // The views list is replaced only while recorder.m.get() is false.
                if (!recorder.m.get()) {
                    val swapViews = Y.C_2(2, recorder)
                    // Replaces the views list held by the window manager through reflection.
                    try {
                        val windowManager = WindowManagerSpy.b_4.value
                        if (windowManager != null) {
                            val viewsField = WindowManagerSpy.c_4.value
                            if (viewsField != null) {
                                val views = viewsField.get(windowManager) as ArrayList<View>
                                // The window manager's list is swapped for whatever swapViews
                                // returns for the current list, instead of being changed in place.
                                viewsField.set(windowManager, swapViews.invoke(views))
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure, including a failed cast of the field value, is only logged
                        // as a warning, and the views stay as they were.
                        Log.w("WindowManagerSpy", e)
                    }
                }
            }
            // Each of these four branches passes the payload, which may be null, to a static
            // method of the named class.
            11 -> EglThread.c(payload as EglThread?)
            12 -> JavaI420Buffer.a(payload as ByteBuffer?)
            13 -> RenderSynchronizer.a(payload as RenderSynchronizer?)
            14 -> SurfaceTextureHelper.g(payload as SurfaceTextureHelper?)
            15 -> (this.payload as Q_2).c(false)
            else -> {
                val collector = payload as z0.i_2
                // The value from f0 is read once and used twice, as the first argument and inside
                // the z0.d_2 built for the same call, so both see the same value.
                val eventTime = collector.f0()
                collector.k0(eventTime, 1028, z0.d_2(eventTime))
                // r.d() runs only after k0 returns.
                collector.r.d()
            }
        }
    }
}
