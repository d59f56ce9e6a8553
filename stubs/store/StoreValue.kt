// Stand-in for a minified protobuf value type (no served library has this name); SessionLifecycleClient only keeps it.
package store

class StoreValue
