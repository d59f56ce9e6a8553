package app.ui.state

import app.ui.data.NavControllerHolder
import java.time.LocalDate

/**
 * Holds one integer per date; a date can appear only once as a key.
 */
data class ShowingData(val aggregatedData: Map<LocalDate, Int>) : NavControllerHolder()
