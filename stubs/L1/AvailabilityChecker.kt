// FeatureFlagSource's module-version policy: the minified form of Play services' DynamiteModule.VersionPolicy,
// whose result type is served as it is.
package L1

import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule

typealias AvailabilityResult = DynamiteModule.VersionPolicy.SelectionResult

/** Picks the local or the remote copy of a module. */
interface AvailabilityChecker {
    fun select(context: Context, moduleId: String, query: AvailabilityQuery): AvailabilityResult
}

/** The local and remote versions of a module (0 when there is none). */
interface AvailabilityQuery {
    fun getLocalVersion(context: Context, moduleId: String): Int
    fun getRemoteVersion(context: Context, moduleId: String, noLocalVersion: Boolean): Int
}
