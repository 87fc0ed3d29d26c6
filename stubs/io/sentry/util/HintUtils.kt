// Stand-in for the Sentry SDK's hint helper.
package io.sentry.util

import io.sentry.Hint

object b_2 {
    fun a(typeCheckHint: Any) = Hint(typeCheckHint)
}
