package app.ui.state

import app.ui.data.PieChartState

/**
 * Holds the number of pending tasks per category; a category can appear only once as a key.
 */
data class ShowingData(val aggregatedData: Map<String, Long>) : PieChartState()
