// Stand-in for the script engine of Play services measurement (R8-minified internals of a library that
// is not served here), as far as SessionLifecycleClient builds and runs it: the engine's values, its
// groups of operations and the module map that "require" reads. It evaluates nothing.
package com.google.android.gms.internal.measurement

import shared.Scope

/** A value of the engine; f is "undefined". */
open class o_2 {
    companion object {
        @JvmField val f = o_2()
    }
}

/** A call that is still to be evaluated. */
class r_2 : o_2()

/** A reference that is still to be evaluated. */
class p_2 : o_2()

/** A number. */
class h_2(val value: Double) : o_2()

/** The "require" function over the module map. */
class N4(val modules: F2_2) : o_2()

/** The "internal.platform" module. */
class o0_2

/** The module map. */
class F2_2 {
    var a: MutableMap<String, Any?>? = null
}

/** A statement. */
class D1(val value: o_2 = o_2.f)

/** Turns a statement into its value. */
object V_2 {
    fun e(statement: D1): o_2 = statement.value
}

/** Checks the root scope before a statement's value is evaluated. */
object T1_2 {
    fun f(scope: Scope) {}
}

/** A group of operations, registered in the engine together. */
class t(val kind: Int) {
    val a = ArrayList<F_2>()
}

/** The operations of the engine. */
enum class F_2 {
    BITWISE_AND, BITWISE_LEFT_SHIFT, BITWISE_NOT, BITWISE_OR, BITWISE_RIGHT_SHIFT, BITWISE_UNSIGNED_RIGHT_SHIFT,
    BITWISE_XOR, EQUALS, GREATER_THAN, GREATER_THAN_EQUALS, IDENTITY_EQUALS, IDENTITY_NOT_EQUALS, LESS_THAN,
    LESS_THAN_EQUALS, NOT_EQUALS, APPLY, BLOCK, BREAK, CASE, DEFAULT, CONTINUE, DEFINE_FUNCTION, FN, IF, QUOTE,
    RETURN, SWITCH, TERNARY, AND, NOT, OR, FOR_IN, FOR_IN_CONST, FOR_IN_LET, FOR_LET, FOR_OF, FOR_OF_CONST,
    FOR_OF_LET, WHILE, ADD, DIVIDE, MODULUS, MULTIPLY, NEGATE, POST_DECREMENT, POST_INCREMENT, PRE_DECREMENT,
    PRE_INCREMENT, SUBTRACT, ASSIGN, CONST, CREATE_ARRAY, CREATE_OBJECT, EXPRESSION_LIST, GET, GET_INDEX,
    GET_PROPERTY, NULL, SET_PROPERTY, TYPEOF, UNDEFINED, VAR,
}
