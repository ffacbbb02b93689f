package com.symelio.elnenor

import androidx.compose.ui.test.junit4.ComposeTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val compose: ComposeTestRule = newComposeRule()

    @get:Rule
    val rules: TestRule = appRules(compose)

    @Test
    fun startShowsSeededMatchesOnHome() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        compose.waitFor("Trinidad and Tobago vs. Haiti")
    }
}
