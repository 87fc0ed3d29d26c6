// Stand-in for the installations SDK's cross-process lock: a file lock in the app's files dir.
package C0

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

class o_2(private val channel: FileChannel, private val lock: FileLock) {
    fun i() {
        lock.release()
        channel.close()
    }

    companion object {
        /** The lock, or null where it can't be had. */
        fun a(context: Context): o_2? = runCatching {
            val channel = RandomAccessFile(File(context.filesDir, "installations.lock"), "rw").channel
            o_2(channel, channel.lock())
        }.getOrNull()
    }
}
