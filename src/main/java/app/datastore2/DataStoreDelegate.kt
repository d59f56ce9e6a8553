package app.datastore2

import android.content.Context

import callbacks.CoroutineScope

import factories.CheckListSection

import prefstore.PreferenceStore

import serialization.StoreSerializer

import app.ui.ClickActionHandler

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val serializer: StoreSerializer?,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceStore> {

    @Volatile
    var instance: PreferenceStore? = null
    val lock = Any()

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): PreferenceStore {
        // Double-checked locking so the store is created only once
        return instance ?: synchronized(lock) {
            // Checked again under the lock because another thread may have created the store while
            // this one waited.
            instance ?: run {
                // The application context is used so the store never keeps the caller's context
                // alive.
                val appContext = thisRef.applicationContext
                CheckListSection
                    .create(
                        serializer,
                        produceMigrations(appContext),
                        scope,
                        ClickActionHandler(18, appContext, this)
                    )
                    .also { instance = it }
            }
        }
    }
}
