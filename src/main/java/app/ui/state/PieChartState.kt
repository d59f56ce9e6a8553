package app.ui.state

import app.ui.data.NavControllerHolder

/** No task was created. */
data object EmptyPieChartState : NavControllerHolder()

/** Every task is completed. */
data object NoDataPieChartState : NavControllerHolder()
