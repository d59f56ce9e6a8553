package app.todo.reminder

// actionIndex only tells the call sites apart; every index runs both actions in order.
class PairInvokeLambda(
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val actionIndex: Int
) : () -> Unit {
    override fun invoke() {
        // If firstAction throws, secondAction never runs.
        firstAction()
        secondAction()
    }
}
