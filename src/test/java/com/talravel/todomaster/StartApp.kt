package com.talravel.todomaster

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts MainActivity as Android does (TaskApplication first) under
 * Robolectric, prints the text on screen (the Compose semantics tree) and saves a screenshot to
 * target/screen.png where Robolectric's native graphics run.
 */
class StartApp {
    @Test
    fun start() {
        val result = JUnitCore().run(StartedApp::class.java)
        result.failures.forEach { println(it.trace) }
        assertTrue(result.wasSuccessful())
    }
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartedApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    @Test
    fun start() {
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
        try {
            // The activity window's decor view drawn into a bitmap (Robolectric's native graphics).
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            compose.runOnIdle { view.draw(Canvas(bitmap)) }
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screen.png")
        } catch (e: Throwable) {
            println("No screenshot here: ${e.message}")
        }
    }
}
