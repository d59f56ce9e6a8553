package app.datastore

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// mode 0: emits empty preferences on IOException and rethrows anything else,
// mode 1: logs the error and emits empty preferences,
// other modes: emits the first value that differs from the default, or the default.
class ErrorRecoveryLambda(private val mode: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a Throwable; any other value fails this cast with
                // ClassCastException.
                val error = value as Throwable
                // Only IOException is recovered; every other error propagates.
                if (error !is IOException) {
                    throw error
                }
                collector.emit(emptyPreferences())
            }
            1 -> {
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", value as Throwable)
                collector.emit(emptyPreferences())
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val values = value as Array<ConstraintsState>
                val default = ConstraintsState.ConstraintsMet
                // An empty array, or one holding only the default, emits the default.
                collector.emit(values.firstOrNull { it != default } ?: default)
            }
        }
    }
}
