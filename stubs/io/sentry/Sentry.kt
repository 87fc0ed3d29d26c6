// Stand-in for the Sentry SDK's options, hub, events and helpers that the replay restore uses; Sentry's server can't be had.
package io.sentry

import android.util.Log
import io.sentry.protocol.SentryId
import java.io.File
import java.io.Reader
import java.time.Instant
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

enum class SentryLevel { DEBUG, WARNING }

class SentryOptions {
    var cacheDirPath: String? = null
    val logger = Logger()
    val lazySerializer = lazy { JsonSerializer() }
    val lazyScopeObserver = lazy { PersistingScopeObserver() }
    val serializer get() = lazySerializer.value

    fun findPersistingScopeObserver() = lazyScopeObserver.value

    fun loadLazyFields() {
        serializer
        findPersistingScopeObserver()
    }
}

class Logger {
    fun e(level: SentryLevel, message: String, vararg args: Any?) {
        Log.println(if (level == SentryLevel.DEBUG) Log.DEBUG else Log.WARN, "Sentry", message.format(*args))
    }
}

/** Reads JSON into a String, a List of the array's items (objects as Maps) or a ReplayRecording; null when unreadable. */
class JsonSerializer {
    fun <T> a(reader: Reader, type: Class<T>): T? = runCatching {
        val value = JSONTokener(reader.readText()).nextValue()
        type.cast(when (type) {
            List::class.java -> plain(value)
            ReplayRecording::class.java -> ReplayRecording(plain((value as JSONObject).getJSONArray("payload")) as List<Map<String, Any?>>)
            else -> value
        })
    }.getOrNull()

    private fun plain(value: Any?): Any? = when (value) {
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        else -> value
    }
}

/** Reads what the app persisted of its scope, one file a value in the cache dir's scope folder. */
class PersistingScopeObserver {
    fun <T> o(options: SentryOptions, fileName: String, type: Class<T>): T? {
        val file = File(File(options.cacheDirPath, "scope"), fileName)
        return if (file.exists()) file.reader().use { options.serializer.a(it, type) } else null
    }
}

object DateUtils {
    fun c(text: String): Date = Date.from(Instant.parse(text))

    fun b(millis: Long) = Date(millis)
}

class ReplayRecording(val n: List<Map<String, Any?>>?)

class SentryReplayEvent(
    val replayId: SentryId,
    val segmentId: Int,
    val timestamp: Date,
    val duration: Long,
    val replayType: ReplayType,
) {
    enum class ReplayType { SESSION, BUFFER }
}

class Hint(val typeCheckHint: Any) {
    var f: ReplayRecording? = null
}

/** Keeps each replay it captures with its hint. */
class Hub {
    val captured = ArrayList<Pair<SentryReplayEvent, Hint>>()

    fun u(event: SentryReplayEvent, hint: Hint) {
        captured += event to hint
    }
}
