// Stand-ins for Firebase components' OptionalProvider and LazySet, which the library keeps package-private:
// DispatchRunnable's kinds 1 and 2 are their set(provider) and add(provider), merged by R8.
package app.components

import com.google.firebase.inject.Provider

/** A provider that is set once; the handler waiting for it (if any) gets it when it is set. */
class SingleUseProvider(@JvmField var handler: ((Provider<Any?>) -> Unit)?) {
    @Volatile
    @JvmField
    var delegate: Provider<Any?> = EMPTY_PROVIDER

    companion object {
        @JvmField
        val EMPTY_PROVIDER: Provider<Any?> = Provider { null }
    }
}

/** A set of provided values: providers wait in pendingProviders until values (once read) exist. */
class DeferredSet(@JvmField val values: MutableSet<Any?>?) {
    @JvmField
    val pendingProviders: MutableSet<Provider<Any?>> = mutableSetOf()
}
