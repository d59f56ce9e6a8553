// Stand-in for a minified listener type that FeatureFlagSource implements (no served library has this name).
package R1

interface ConfigListener {
    fun clear()
    fun tag(): String?
}
