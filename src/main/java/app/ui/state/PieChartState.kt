package app.ui.state

import app.ui.data.PieChartState

/** No task was created. */
data object EmptyPieChartState : PieChartState()

/** Every task is completed. */
data object NoDataPieChartState : PieChartState()
