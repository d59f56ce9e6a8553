package app.ui.screens

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/* Snackbar slot of a material Scaffold showing [snackbarState]; every kind shows the same host. */
fun SnackbarHostLambda(
	snackbarState: SnackbarHostState,
	kind: Int,
): @Composable (androidx.compose.material.SnackbarHostState) -> Unit = {
	SnackbarHost(snackbarState)
}
