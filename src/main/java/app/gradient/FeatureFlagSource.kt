/*
 * Exposes measurement-library values chosen by a numeric kind, and gathers several unrelated
 * interface implementations into one class, with drawing and parsing helpers in its companion. The
 * kind given to the constructor decides which value get() returns, and no other override reads it.
 * select() asks an AvailabilityQuery for a module's local and remote versions and records which
 * side wins. The companion functions keep no state and need no instance.
 */
package app.gradient

import J2.FlagProvider
import J2.ComponentContainer

import L1.AvailabilityChecker
import L1.AvailabilityQuery
import L1.AvailabilityResult

import R1.ConfigListener

import S1.EventHandler
import S1.ValueRequest

import android.content.Context
import android.graphics.Path

import com.google.android.gms.internal.measurement.B4
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.U3
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.a3
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.l3
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.n4
import com.google.android.gms.internal.measurement.p4
import com.google.android.gms.internal.measurement.t4
import com.google.android.gms.internal.measurement.v4
import com.google.android.gms.internal.measurement.z4
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

import Q2.ChangeListener

/**
 * kind is read only by get(): values 8 through 28 each pick a specific value, and any other value
 * falls to the default branch.
 */
class FeatureFlagSource(@JvmField val kind: Int) : FlagProvider, AvailabilityChecker, EventHandler, ChangeListener,
    ConfigListener {

    // Reads the measurement flag selected by kind
    override fun get(): Any {
        // Each branch first fetches a holder instance through o.get() and casts it. The cast
        // result is thrown away, so a type mismatch shows up as a ClassCastException. The returned
        // value comes from a static field's a(). Some Long values are narrowed with toInt(), which
        // keeps only the low 32 bits, so kind 10 returns an Int while kind 20 returns a Long.
        return when (kind) {
            8 -> {
                t4.o.get() as v4
                v4.c.a() as Boolean
            }
            9 -> {
                t4.o.get() as v4
                v4.e.a() as Boolean
            }
            10 -> {
                e3_2.o.get() as g3_2
                (g3_2.O.a() as Long).toInt()
            }
            11 -> {
                z4.o.get() as B4
                B4.b.a() as Boolean
            }
            12 -> {
                V3_2.o.get() as X3_2
                X3_2.a.a() as Boolean
            }
            13 -> {
                V3_2.o.get() as X3_2
                X3_2.b.a() as Boolean
            }
            14 -> {
                e3_2.o.get() as g3_2
                (g3_2.S.a() as Long).toInt()
            }
            15 -> {
                e3_2.o.get() as g3_2
                (g3_2.T.a() as Long).toInt()
            }
            16 -> {
                U3.o.get() as W3
                W3.a.a() as Boolean
            }
            17 -> {
                a3.o.get() as b3_2
                b3_2.a.a() as Boolean
            }
            18 -> {
                e3_2.o.get() as g3_2
                (g3_2.W.a() as Long).toInt()
            }
            19 -> {
                e3_2.o.get() as g3_2
                (g3_2.p.a() as Long).toInt()
            }
            20 -> {
                e3_2.o.get() as g3_2
                g3_2.b.a() as Long
            }
            21 -> {
                e3_2.o.get() as g3_2
                g3_2.N.a() as Long
            }
            22 -> {
                e3_2.o.get() as g3_2
                g3_2.u.a() as Long
            }
            23 -> {
                e3_2.o.get() as g3_2
                g3_2.D.a() as Long
            }
            24 -> {
                e3_2.o.get() as g3_2
                g3_2.w.a() as Long
            }
            25 -> {
                I3_2.o.get() as K3_2
                K3_2.a.a() as Boolean
            }
            26 -> {
                e3_2.o.get() as g3_2
                g3_2.B.a() as Long
            }
            27 -> {
                n4.o.get() as p4
                p4.a.a() as Boolean
            }
            28 -> {
                l3.o.get() as n3_2
                n3_2.a.a() as Boolean
            }
            else -> {
                // Any kind outside 8–28, including a negative one, reads this Long.
                e3_2.o.get() as g3_2
                g3_2.e.a() as Long
            }
        }
    }

    override fun clear() {}

    override fun tag(): String? {
        return null
    }

    override fun handle(request: ValueRequest): Any? {
        return null
    }

    /**
     * Passes the container to the registrar's component factory lambda and returns whatever that
     * lambda builds.
     */
    override fun create(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun record(name: String, value: Long) {}

    /**
     * Worked cases: local 3 and remote 5 give selection 1. Local 5 and remote 5 give -1, because a
     * tie favours local. Local 0 and remote 0 give 0. Local 0 and remote 2 give 1, and that remote
     * lookup ran with true.
     */
    override fun select(context: Context, moduleId: String, query: AvailabilityQuery): AvailabilityResult {
        val result = AvailabilityResult()
        result.localVersion = query.getLocalVersion(context, moduleId)
        // The remote lookup gets true only when no local version was found
        val remoteVersion = if (result.localVersion != 0) {
            query.getRemoteVersion(context, moduleId, false)
        } else {
            query.getRemoteVersion(context, moduleId, true)
        }
        result.remoteVersion = remoteVersion
        val localVersion = result.localVersion
        result.selection = if (localVersion == 0 && remoteVersion == 0) {
            0
        } else if (localVersion >= remoteVersion) {
            -1
        } else {
            1
        }
        return result
    }

    companion object {
        /**
         * Builds a new Path holding one straight segment from (startX, startY) to (endX, endY).
         */
        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        /**
         * Splits on commas, trims each piece and keeps only pieces that parse as decimal Ints,
         * preserving their order and duplicates. For example, "12, x,34,12" gives [12, 34, 12].
         * Pieces such as "#FF0000", or numbers beyond Int range, parse to null and are dropped
         * without error.
         */
        @JvmStatic
        fun parseGradientColors(gradientColorString: String): List<Int> {
            // Empty input returns the shared empty list rather than a new ArrayList.
            if (gradientColorString.length > 0) {
                val list = ArrayList<Int>()
                val parts = gradientColorString.split(",").iterator()
                while (parts.hasNext()) {
                    val i = parts.next().trim().toString().toIntOrNull()
                    if (i != null) {
                        list.add(i)
                    }
                }
                return list
            }
            return emptyList()
        }
    }
}
