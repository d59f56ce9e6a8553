// Stand-in for the minified Firebase component factory type that FeatureFlagSource implements.
package Q2

import J2.ComponentContainer

interface ChangeListener {
    fun create(container: ComponentContainer): Any?
}
