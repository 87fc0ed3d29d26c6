// Plain stand-in for a part of the Sentry SDK's performance tracking: d() only marks that it ran.
package io.sentry.android.core.performance

class c_2 {
    var ran = false

    fun d() {
        ran = true
    }
}
