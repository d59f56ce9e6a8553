package app.flows

/**
 * UiEvent is sealed, so a when over it needs no else branch.
 */
sealed interface UiEvent
{
    data class ShowSnackBar(val message: String) : UiEvent
}

/** The snackbar event under the name its collectors (SnackbarMessageLambda) use. */
typealias ShowSnackBarEvent = UiEvent.ShowSnackBar
