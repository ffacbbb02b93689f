package com.symelio.elnenor

import androidx.compose.ui.test.junit4.ComposeTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the stand-ins of stubs/ serve the backend, MainActivity starts under
 * Robolectric, and once Home shows its texts are printed and a screenshot is saved.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * Built per test instance, which gives each test its own effect dispatcher.
     */
    private val compose: ComposeTestRule = newComposeRule()

    @get:Rule
    val rules: TestRule = appRules(compose)

    @Test
    fun start() {
        val scenario = launchApp()
        compose.waitFor(HOME_MATCH)
        compose.waitForIdle()
        println("=== Home ===")
        compose.screenTexts().forEach { println(it) }
        // The relative path resolves against the working directory of the test run.
        val file = File("target/screenshots/home.png")
        scenario.screenshot(file)
        println("Screenshot: ${file.absolutePath}")
    }
}
