// Stand-ins for the minified event types that FeatureFlagSource implements (no served library has these names).
package S1

/** A request for a value by name. */
class ValueRequest(val name: String)

interface EventHandler {
    fun handle(request: ValueRequest): Any?
    fun record(name: String, value: Long)
}
