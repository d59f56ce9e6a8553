package app.ui

/** An app-bar button's click: every kind runs the wrapped action (1 the search button, 2 select all). */
class BackClickLambda(private val kind: Int, private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
