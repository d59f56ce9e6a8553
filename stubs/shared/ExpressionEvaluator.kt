// Stand-ins for the measurement script engine's evaluator and scopes (R8-minified internals of Play
// services measurement, not served here); see ScriptEngine.kt. Nothing is evaluated.
package shared

import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.t

/** Knows which group each operation belongs to. */
class ExpressionEvaluator(val kind: Int, val strict: Boolean) {
    var functionGroups = HashMap<F_2, t>()
    var defaultGroup: t? = null

    fun register(group: t) = group.a.forEach { functionGroups[it] = group }

    fun evaluate(scope: Scope, value: o_2): o_2 = value
}

/** Named values, with a parent scope to fall back on. */
class Scope(val parent: Scope?, val evaluator: ExpressionEvaluator) {
    private val values = HashMap<String, o_2>()

    fun createChild() = Scope(this, evaluator)

    fun define(name: String, value: o_2) {
        values[name] = value
    }
}
