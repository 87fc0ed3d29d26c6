// Stand-in for the Sentry SDK's session replay: the integration, its cache of frames and the root views recorder.
package io.sentry.android.replay

import android.view.View
import io.sentry.Hub
import io.sentry.SentryOptions
import io.sentry.SentryReplayEvent
import io.sentry.protocol.SentryId
import java.io.File
import java.io.FileFilter
import java.lang.reflect.Field
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class ReplayIntegration(val p: SentryOptions, val q: Hub?) {
    /** The hint type that marks a previous replay. */
    class a_2

    /** Deletes every replay folder in the cache dir but the one of the unfinished replay ("" keeps none). */
    fun B(unfinishedReplayId: String) {
        File(p.cacheDirPath ?: return).listFiles { file ->
            file.name.startsWith("replay_") && file.name != "replay_$unfinishedReplayId"
        }?.forEach { it.deleteRecursively() }
    }
}

class ScreenshotRecorderConfig(val a: Int, val b: Int, val c: Float, val d: Float, val e: Int, val f: Int)

class ReplayFrame(val a: File, val b: Long)

class ReplayCache(private val options: SentryOptions, private val replayId: SentryId) {
    val s = ArrayList<ReplayFrame>()

    fun g() = options.cacheDirPath?.let { File(it, "replay_$replayId") }
}

/** Adds each <timestamp>.jpg file it is shown to the cache's frames. */
class f_2(private val cache: ReplayCache) : FileFilter {
    override fun accept(file: File): Boolean {
        val timestamp = if (file.extension == "jpg") file.nameWithoutExtension.toLongOrNull() else null
        if (timestamp != null) cache.s += ReplayFrame(file, timestamp)
        return timestamp != null
    }
}

class g_2 : Comparator<ReplayFrame> {
    override fun compare(x: ReplayFrame, y: ReplayFrame) = x.b.compareTo(y.b)
}

/** The last segment. */
class c_2(
    val a: ScreenshotRecorderConfig,
    val b: ReplayCache,
    val c: Date,
    val d: Int,
    val e: Long,
    val f: SentryReplayEvent.ReplayType,
    val g: String?,
    val h: List<Map<String, Any?>>,
)

/** The root views recorder; m is set once it is closed. */
class q_2 {
    val m = AtomicBoolean()
    val rootViews = ArrayList<View>()
}

object WindowManagerSpy {
    private val global = lazy { runCatching { Class.forName("android.view.WindowManagerGlobal") }.getOrNull() }
    val b_4: Lazy<Any?> = lazy { runCatching { global.value?.getMethod("getInstance")?.invoke(null) }.getOrNull() }
    val c_4: Lazy<Field?> = lazy { runCatching { global.value?.getDeclaredField("mViews")?.apply { isAccessible = true } }.getOrNull() }
}
