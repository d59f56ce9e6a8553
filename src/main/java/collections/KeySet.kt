package collections

import dagger.internal.LazyClassKeyMap

/** The view-model keys of Hilt's factory, given by class name. */
object KeySet {
    fun of(size: Int, vararg names: String): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(names.take(size).associateWith { true })
}
