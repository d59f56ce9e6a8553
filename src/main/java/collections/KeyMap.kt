package collections

/** A map built from an array of alternating keys and values, as Hilt's generated code passes it. */
object KeyMap {
    @Suppress("UNCHECKED_CAST")
    fun <V> of(size: Int, alternatingKeysAndValues: Array<Any?>, builder: Any?): Map<String, V> =
        (0 until size).associate { alternatingKeysAndValues[2 * it] as String to alternatingKeysAndValues[2 * it + 1] as V }
}
