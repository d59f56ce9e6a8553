// Stand-ins for two R8-minified protobuf classes (not public under these names in the served
// datastore library); SessionLifecycleClient only keeps them.
package androidx.datastore.preferences.protobuf

class v0_2

class x0_2
