/*
 * Turns a Number into the decimal text of its Int value, so 2.9 becomes "2". Both shared instances
 * give identical results.
 */
package app.backup

class IntToStringMapper private constructor(private val kind: Int) : Function1<Any?, String> {
    override fun invoke(p1: Any?): String = when (kind) {
        0 -> (p1 as Number).toInt().toString()
        else -> (p1 as Number).toInt().toString()
    }

    companion object {
        val INT_TO_STRING = IntToStringMapper(0)
        val INT_TO_STRING_ALT = IntToStringMapper(1)
    }
}
