/*
 * Acts as a mutable Int-keyed map backed by a HashMap that fills itself on reads. Reading a
 * missing key through `get` runs `create`, stores the result and returns it. Every other member
 * forwards straight to the store, so `containsKey`, `size` and the views reflect only values
 * already created or put.
 */
package calendar2

class ComputingIntMap<V : Any?>(val create: (Int) -> V) : MutableMap<Int, V> {
  val store: MutableMap<Int, V> = HashMap()

  override fun clear() {
    store.clear()
  }

  /**
   * This does not trigger creation: it stays false for a key until `get` or `put` touches it.
   */
  override fun containsKey(key: Int): Boolean {
    return store.containsKey(key)
  }

  override fun containsValue(value: V): Boolean {
    return store.containsValue(value)
  }

  override val entries: MutableSet<MutableMap.MutableEntry<Int, V>>
    get() {
      return store.entries
    }

  // Missing values are created on first access and kept in the store
  override fun get(key: Int): V? {
    var value = store[key]
    // A stored null counts as missing. If `create` returns null for a key, it runs again on every
    // `get` of that key.
    if (value == null) {
      value = create(key)
      store[key] = value
    }
    return value
  }

  override fun isEmpty(): Boolean {
    return store.isEmpty()
  }

  override val keys: MutableSet<Int>
    get() {
      return store.keys
    }

  override fun put(key: Int, value: V): V? {
    return store.put(key, value)
  }

  override fun putAll(from: Map<out Int, V>) {
    store.putAll(from)
  }

  override fun remove(key: Int): V? {
    return store.remove(key)
  }

  override val size: Int
    get() {
      return store.size
    }

  override val values: MutableCollection<V>
    get() {
      return store.values
    }
}
