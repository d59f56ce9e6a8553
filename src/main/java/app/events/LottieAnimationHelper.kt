package app.events

typealias LottieAnimationHelper = app.ui.state.TaskUiEvent
