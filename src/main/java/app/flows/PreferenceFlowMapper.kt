package app.flows

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The preferences flow mapped to one setting: each value goes through PreferenceFlowCollector with
 * [index], which picks the key and its default.
 */
class PreferenceFlowMapper<T>(private val data: Flow<Preferences>, private val index: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        data.collect(PreferenceFlowCollector(collector as FlowCollector<Any?>, index))
    }
}
