package app.mainthread

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/** kotlinx-coroutines-android's dispatcher on [handler] (its HandlerContext), as MainHandler builds it for the main looper. */
fun HandlerWrapper(handler: Handler): HandlerDispatcher = handler.asCoroutineDispatcher()
