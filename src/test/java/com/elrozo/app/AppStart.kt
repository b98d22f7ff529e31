package com.elrozo.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test (Surefire's patterns skip the name): the start. `mvn test -Dtest=AppStart
 * -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirectOutput=false` starts the backend
 * stand-in, starts the app against it, writes target/screenshots/start.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val stub = AppHost.startStub()
        try {
            val scenario = AppHost.launch(stub)
            val texts = AppHost.screenshot(compose, scenario, "start")
            println(texts.lines().filter { "Text = " in it || "EditableText = " in it }.joinToString("\n") { it.trim() })
        } finally {
            stub.shutdown()
        }
    }
}
