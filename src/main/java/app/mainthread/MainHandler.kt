/*
 * Builds a Handler on the main looper whose messages are asynchronous, choosing the way by SDK
 * level. On P and later it calls Handler.createAsync through reflection. Earlier levels try the
 * hidden three-argument constructor with async set to true. If that constructor is absent, a plain
 * Handler is used.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher as HandlerWrapperBase

abstract class MainHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            val mainThreadHandler: HandlerWrapperBase? =
                runCatching {
                    // runCatching turns any reflection failure into null, so class initialization
                    // of the companion does not throw.
                    HandlerWrapper(createMainHandler(Looper.getMainLooper()))
                }.getOrNull()
        }

        // Creates an asynchronous handler, through reflection where the public API is missing
        @JvmStatic
        fun createMainHandler(mainLooper: Looper): Handler =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val createMethod = Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                // createAsync is static, so the receiver passed to invoke is null.
                createMethod.invoke(null, mainLooper) as Handler
            } else {
                try {
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                } catch (e: NoSuchMethodException) {
                    // This fallback posts ordinary synchronous messages.
                    Handler(mainLooper)
                }
            }
    }
}
