package appcontext

import android.content.Context

/** The application context the component's bindings are built from. */
class AppContextModule(val context: Context)
