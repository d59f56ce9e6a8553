/*
 * Exposes a Preferences DataStore as a read-only property on a Context, creating the store on
 * first read and returning that same store for every later read through this delegate. Creation
 * uses double-checked locking on a volatile field. The first read builds migrations from the
 * application context and passes them, with the corruption handler and scope, to
 * PreferenceDataStoreFactory. The backing file comes from a ClickActionHandler producer.
 */
package app.datastore2

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences

import app.ui.ClickActionHandler
import kotlinx.coroutines.CoroutineScope
import java.io.File

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val serializer: ReplaceFileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so a store assigned inside the lock is visible to threads that read it on the fast
     * path without locking.
     */
    @Volatile
    var instance: DataStore<Preferences>? = null
    val lock = Any()

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStore<Preferences> {
        // Double-checked locking so the store is created only once
        return instance ?: synchronized(lock) {
            // Second check inside the lock: a thread that waited here returns the store the first
            // thread made instead of creating a second one for the same file.
            instance ?: run {
                // The application context goes to both the migrations and the file producer, so
                // the store does not hold on to the calling Context.
                val appContext = thisRef.applicationContext
                PreferenceDataStoreFactory
                    .create(
                        serializer,
                        produceMigrations(appContext),
                        scope,
                        { ClickActionHandler(18, appContext, this).value() as File }
                    )
                    .also { instance = it }
            }
        }
    }
}
