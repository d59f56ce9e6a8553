// Stand-ins for two R8-minified fragment internals (package-private in the served fragment library):
// the operation whose animation SessionLifecycleClient.onCancel cancels, and its effect, which d() completes.
package androidx.fragment.app

class U_2

class f_2(private val onComplete: () -> Unit = {}) {
    fun d() = onComplete()
}
