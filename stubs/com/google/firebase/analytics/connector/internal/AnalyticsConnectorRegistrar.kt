// Stand-in for Firebase Analytics' component registrar (not served here): FeatureFlagSource builds the
// analytics connector through it. Without Firebase there is no connector to build.
package com.google.firebase.analytics.connector.internal

import J2.ComponentContainer

object AnalyticsConnectorRegistrar {
    @JvmStatic
    fun `_lambda$getComponents$0`(container: ComponentContainer): Any? = null
}
