package app.ui

/**
 * The overflow menu's selection item (ComposableContentLambda kind 0): closes the menu (first) and
 * turns on the bar's selection mode (second) and the screen's (third).
 */
class MenuClickHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (first as (Boolean) -> Unit)(false)
        (second as (Boolean) -> Unit)(true)
        (third as (Boolean) -> Unit)(true)
    }
}
