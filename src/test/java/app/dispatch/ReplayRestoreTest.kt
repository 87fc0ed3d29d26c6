/*
 * Builds a cache dir as an unfinished replay leaves it and runs SwitchTask index 9 on it. The dir
 * holds a stored id, scope files, a segment folder with frames and a second replay folder. The
 * test then checks what is captured and which folders remain. Each restore() call makes a new
 * temporary cache.
 */
package app.dispatch

import io.sentry.Hub
import io.sentry.SentryOptions
import io.sentry.android.replay.ReplayIntegration
import io.sentry.protocol.SentryId
import java.io.File
import java.time.Instant
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReplayRestoreTest {
    @get:Rule val tmp = TemporaryFolder()
    private val start = Instant.parse("2026-12-16T10:00:00.000Z").toEpochMilli()
    private val id = "a".repeat(32)
    private lateinit var cache: File

    /**
     * This is the .ongoing_segment properties text. Passing an empty height drops the
     * config.height line, and the recording lists its events out of timestamp order.
     */
    private fun segment(type: String = "SESSION", height: String = "config.height=1920\n") = height +
        "config.width=1080\nconfig.frame-rate=2\nconfig.bit-rate=100000\nsegment.id=3\n" +
        "segment.timestamp=2026-12-16T10:00:00.000Z\nreplay.type=$type\nreplay.screen-at-start=Main\n" +
        "replay.recording={\"payload\":[{\"timestamp\":2,\"url\":\"/a?b=c\"},{\"timestamp\":1}]}"

    private fun restore(storedId: String? = id, segment: String = segment(), frames: List<Long> = listOf(350, 100, 600)): Hub {
        cache = tmp.newFolder()
        val scope = File(cache, "scope").apply { mkdirs() }
        storedId?.let { File(scope, "replay.json").writeText("\"$it\"") }
        File(scope, "breadcrumbs.json").writeText("[{\"timestamp\":1}]")
        // The folder is always named after id, whatever storedId holds, so only a matching stored
        // id ties it to the unfinished replay.
        val dir = File(cache, "replay_$id").apply { mkdirs() }
        File(dir, ".ongoing_segment").writeText(segment)
        frames.forEach { File(dir, "${start + it}.jpg").writeText("") }
        File(cache, "replay_other").mkdirs()
        return Hub().also { SwitchTask(9, ReplayIntegration(SentryOptions().apply { cacheDirPath = cache.path }, it)).run() }
    }

    private fun kept() = File(cache, "replay_$id").exists()

    @Test
    fun restoresAndCapturesASessionSegment() {
        val (event, hint) = restore().captured.single()
        assertEquals(SentryId(id), event.replayId)
        assertEquals(3, event.segmentId)
        assertEquals(Date(start), event.timestamp)
        // 1100 fits the last frame's 600 ms offset plus one 500 ms frame at frame-rate 2, counted
        // from the segment timestamp.
        assertEquals(1100L, event.duration)
        // The recording events come back sorted by timestamp, although the segment text lists them
        // as 2 then 1.
        assertEquals(listOf(1, 2), hint.f!!.n!!.map { it["timestamp"] })
        assertTrue(kept())
        assertFalse(File(cache, "replay_other").exists())
    }

    @Test
    fun bufferSegmentStartsFromItsFirstFrame() {
        val event = restore(segment = segment("BUFFER")).captured.single().first
        assertEquals(0, event.segmentId)
        // BUFFER starts at the earliest frame, start + 100, although that frame is second in the
        // list, so the duration shrinks to 600 + 500 - 100 = 1000.
        assertEquals(Date(start + 100), event.timestamp)
        assertEquals(1000L, event.duration)
    }

    @Test
    fun brokenSegmentsAreDeletedAndNothingIsCaptured() {
        assertTrue(restore(segment = segment(height = "")).captured.isEmpty())
        assertFalse(kept())
        assertTrue(restore(frames = emptyList()).captured.isEmpty())
        assertFalse(kept())
    }

    @Test
    fun noStoredIdOrTheEmptyIdCapturesNothing() {
        assertTrue(restore(storedId = null).captured.isEmpty())
        assertTrue(restore(storedId = SentryId.n.toString()).captured.isEmpty())
    }
}
