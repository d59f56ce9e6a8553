package scoping

import dagger.internal.Provider

/** Calls its delegate once, on the first get, and keeps the result (Dagger's single-check scoping). */
class LazyProvider<T> : Provider<T> {
    var instance: Any? = UNSET
    var delegate: Provider<T>? = null

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (instance === UNSET) {
            instance = delegate!!.get()
            delegate = null
        }
        return instance as T
    }

    companion object {
        val UNSET = Any()
    }
}
