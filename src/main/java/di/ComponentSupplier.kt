package di

import android.app.Application
import app.di.ApplicationComponentImpl
import appcontext.AppContextModule

/** Hand-written in place of Hilt's generated supplier: builds the application's component. */
class ComponentSupplier(private val application: Application) :
    dagger.hilt.android.internal.managers.ComponentSupplier {
    override fun get(): Any = ApplicationComponentImpl(AppContextModule(application))
}
