package app.datastore

import android.util.Log
import d0.b_2
import e4.i_2
import O0.a_2
import O0.c_2
import java.io.IOException

// mode 0: emits empty preferences on IOException and rethrows anything else,
// mode 1: logs the error and emits empty preferences,
// other modes: emits the first value that differs from the default, or the default.
class ErrorRecoveryLambda(private val mode: Int) : suspend (i_2<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: i_2<Any?>, value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a Throwable; any other value fails this cast with
                // ClassCastException.
                val error = value as Throwable
                // Only IOException is recovered; every other error propagates.
                if (error !is IOException) {
                    throw error
                }
                collector.emit(b_2(true))
            }
            1 -> {
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", value as Throwable)
                collector.emit(b_2(true))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val values = value as Array<c_2>
                val default = a_2.a
                // An empty array, or one holding only the default, emits the default.
                collector.emit(values.firstOrNull { it != default } ?: default)
            }
        }
    }
}
