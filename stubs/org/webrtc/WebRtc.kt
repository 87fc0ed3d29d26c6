// Plain stand-ins for WebRTC's native video engine, which is not rebuilt: each call marks what it was given.
package org.webrtc

import java.nio.ByteBuffer

class EglThread {
    var ran = false

    companion object {
        fun c(thread: EglThread?) {
            thread?.ran = true
        }
    }
}

object JavaI420Buffer {
    val freed = ArrayList<ByteBuffer?>()

    fun a(buffer: ByteBuffer?) {
        freed += buffer
    }
}

class RenderSynchronizer {
    var ran = false

    companion object {
        fun a(synchronizer: RenderSynchronizer?) {
            synchronizer?.ran = true
        }
    }
}

class SurfaceTextureHelper {
    var ran = false

    companion object {
        fun g(helper: SurfaceTextureHelper?) {
            helper?.ran = true
        }
    }
}
