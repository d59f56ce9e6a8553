// Stand-in for the Play services measurement flags that FeatureFlagSource reads (R8-minified internals
// of a library that is not served here): each holder's o gives its flag class, and each flag answers
// its default value, as the flags do on a device without Play services.
package com.google.android.gms.internal.measurement

class FlagHolder(private val flags: Any) {
    fun get() = flags
}

class MeasurementFlag(private val default: Any) {
    fun a() = default
}

class v4 { companion object { val c = MeasurementFlag(false); val e = MeasurementFlag(false) } }
class B4 { companion object { val b = MeasurementFlag(false) } }
class X3_2 { companion object { val a = MeasurementFlag(false); val b = MeasurementFlag(false) } }
class W3 { companion object { val a = MeasurementFlag(false) } }
class b3_2 { companion object { val a = MeasurementFlag(false) } }
class K3_2 { companion object { val a = MeasurementFlag(false) } }
class p4 { companion object { val a = MeasurementFlag(false) } }
class n3_2 { companion object { val a = MeasurementFlag(false) } }

class g3_2 {
    companion object {
        @JvmField val O = MeasurementFlag(0L); @JvmField val S = MeasurementFlag(0L); @JvmField val T = MeasurementFlag(0L)
        @JvmField val W = MeasurementFlag(0L); @JvmField val p = MeasurementFlag(0L); @JvmField val b = MeasurementFlag(0L)
        @JvmField val N = MeasurementFlag(0L); @JvmField val u = MeasurementFlag(0L); @JvmField val D = MeasurementFlag(0L)
        @JvmField val w = MeasurementFlag(0L); @JvmField val B = MeasurementFlag(0L); @JvmField val e = MeasurementFlag(0L)
    }
}

object t4 { val o = FlagHolder(v4()) }
object e3_2 { val o = FlagHolder(g3_2()) }
object z4 { val o = FlagHolder(B4()) }
object V3_2 { val o = FlagHolder(X3_2()) }
object U3 { val o = FlagHolder(W3()) }
object a3 { val o = FlagHolder(b3_2()) }
object I3_2 { val o = FlagHolder(K3_2()) }
object n4 { val o = FlagHolder(p4()) }
object l3 { val o = FlagHolder(n3_2()) }
