// Stand-in for the Sentry SDK's id: equal when its text is.
package io.sentry.protocol

/**
 * This stub takes any text, unlike Sentry's SentryId, which throws unless the id has 32 or 36
 * characters.
 */
data class SentryId(private val text: String) {
    override fun toString() = text

    companion object {
        val n = SentryId("0".repeat(32))
    }
}
