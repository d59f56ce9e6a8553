package app.flows

/**
 * UiEvent is sealed, so a when over it needs no else branch.
 */
sealed interface UiEvent
{
    data class ShowSnackBar(val message: String) : UiEvent
}
