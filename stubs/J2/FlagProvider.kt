// Stand-ins for the Firebase component types that FeatureFlagSource implements (names that the
// app's build minified; no served library has them under these names).
package J2

/** Gives one value, such as a measurement flag. */
interface FlagProvider {
    fun get(): Any
}

/** The container a component factory builds its component from. */
interface ComponentContainer
