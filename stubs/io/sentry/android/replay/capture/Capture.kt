// Stand-in for the Sentry SDK's replay capture: encoding frames into a video is a renderer's work and is not rebuilt.
package io.sentry.android.replay.capture

import io.sentry.Hub
import io.sentry.ReplayRecording
import io.sentry.SentryOptions
import io.sentry.SentryReplayEvent
import io.sentry.android.replay.ReplayCache
import io.sentry.protocol.SentryId
import java.util.Date

class q_2 {
    object a_2 {
        /** Makes the segment: the replay event from these values, and a recording of the events handed in. */
        fun a(
            hub: Hub?,
            options: SentryOptions,
            duration: Long,
            timestamp: Date,
            replayId: SentryId,
            segmentId: Int,
            height: Int,
            width: Int,
            replayType: SentryReplayEvent.ReplayType,
            cache: ReplayCache,
            frameRate: Int,
            bitRate: Int,
            screenAtStart: String?,
            breadcrumbs: List<*>?,
            events: List<Map<String, Any?>>,
        ): b_2 = b_2.a_2(SentryReplayEvent(replayId, segmentId, timestamp, duration, replayType), ReplayRecording(events))
    }

    sealed class b_2 {
        class a_2(val a: SentryReplayEvent, val b: ReplayRecording) : b_2()
    }
}
