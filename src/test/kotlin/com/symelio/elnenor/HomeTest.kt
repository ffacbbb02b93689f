/*
 * Robolectric UI tests of the home screen: the matches and messaging topics set up at start, live
 * inserts, updates and deletes of match rows, how long a match stays listed, the Details panel,
 * buying tickets of two tiers, and both ways of signing out. Each test starts the app with
 * launchApp or startSignedIn and drives it through the ComposeTestRule helpers. It then checks the
 * screen, the AppState from scenario.appState(), or the rows in Backend.supabase. The compose rule
 * is not a JUnit rule on its own; it takes effect only through the chain that appRules builds from
 * it.
 */
package com.symelio.elnenor

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.symelio.elnenor.api.SupabaseInstance
import io.github.jan.supabase.auth.auth
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    fun startShowsSeededMatchesAndSubscribesToNotifications() {
        val scenario = launchApp()
        compose.waitFor(HOME_MATCH)
        compose.waitFor("Trinidad and Tobago vs. Haiti")
        assertTrue(compose.has("Hasely Crawford Stadium"))
        // Only non-emptiness is checked, because the token differs from run to run.
        assertTrue(scenario.appState().fToken.value.isNotEmpty())
        // the stand-in keeps them in the preferences of the context Firebase was first initialised with
        val prefs = com.google.firebase.FirebaseApp.getInstance().applicationContext.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
        // The whole stored set is compared, so subscribing to any further topic, or to only one of
        // these, fails the test.
        assertEquals(setOf("ttfa_channel", "admin_ttfa_channel"), prefs.getStringSet("topics", null))
    }

    /**
     * Builds a matches row with the fixed description "Caribbean Cup", venue 2 and no ticket
     * tiers. Callers vary only the id, the team ids, the kick-off offset in hours (96, 2 and -3
     * here) and the full description.
     */
    private fun match(id: Int, team1: Int, team2: Int, hoursFromNow: Long, fullDescription: String?) = buildJsonObject {
        put("id", id); put("team1", team1); put("team2", team2); put("description", "Caribbean Cup"); put("venue", 2)
        put("datetime", Backend.supabase.localTime(hoursFromNow)); put("ticket_tiers", kotlinx.serialization.json.JsonArray(emptyList()))
        // A null fullDescription is written as JSON null.
        put("full_description", fullDescription)
    }

    @Test
    fun matchesInsertedChangedAndDeletedInTheBackendShowWithoutRestart() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        // The row changes below come only after waitForRealtime, because the test is about them
        // reaching the running screen as live updates, with no restart.
        compose.waitForRealtime()
        Backend.supabase.insertRow("matches", match(3, 3, 2, 96, "Haiti and Jamaica in Couva."))
        compose.waitFor("Haiti vs. Jamaica")
        // The filter compares the id as text, so only the match whose id reads "2" gets the new
        // description.
        Backend.supabase.updateRows("matches", { it["id"]?.jsonPrimitive?.content == "2" },
            kotlinx.serialization.json.JsonObject(mapOf("description" to JsonPrimitive("Nations League Final"))))
        compose.waitFor("Nations League Final")
        // Deletes the row inserted above, so its card must disappear.
        Backend.supabase.deleteRows("matches") { it["id"]?.jsonPrimitive?.content == "3" }
        compose.waitUntil(20_000) { !compose.has("Haiti vs. Jamaica") }
    }

    @Test
    fun aMatchShowsUntilTwoAndAHalfHoursAfterKickOffAndEachCardHasItsOwnDetails() {
        // Both rows are inserted before launchApp, so they come with the first load. Match 3 kicks
        // off in two hours and has no full description; match 4 kicked off three hours ago.
        Backend.supabase.insertRow("matches", match(3, 3, 2, 2, null))
        Backend.supabase.insertRow("matches", match(4, 2, 3, -3, "Jamaica and Haiti in Couva."))
        launchApp()
        compose.waitFor("Haiti vs. Jamaica")
        compose.waitFor(HOME_MATCH)
        compose.waitForIdle()
        // Match 4 is three hours past kick-off, beyond two and a half, so it must not be listed.
        // The list is left to settle first, because on an unsettled screen an absence check could
        // pass too early.
        assertFalse(compose.has("Jamaica vs. Haiti"))
        val details = compose.onAllNodesWithText("Details")
        // The first Details button is expected to be the new match's, disabled because it has no
        // full description. The second button opens the text checked next.
        details[0].assertIsNotEnabled()
        details[1].performClick()
        compose.waitFor("Gates open two hours before kick-off", substring = true)
    }

    @Test
    fun detailsPanelShowsTheMatchsFullDescription() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        compose.tap("Details")
        compose.waitFor("Gates open two hours before kick-off", substring = true)
    }

    @Test
    fun ticketsOfTwoTiersBecomeTwoCartLines() {
        val scenario = launchApp()
        compose.waitFor(HOME_MATCH)
        compose.tap("Buy Tickets")
        compose.waitFor("Covered Stand")
        val plus = compose.onAllNodesWithText("+")
        plus[0].performClick()
        plus[0].performClick()
        plus[1].performClick()
        compose.tap("Add to Cart")
        compose.waitFor("You just added 3 tickets", substring = true)
        val cart = scenario.appState().shoppingCart.value
        // Each tier becomes one line, in order: 2 × 150 and 1 × 80. The total is 2 × 150 + 80 =
        // 380, with no delivery.
        assertEquals(listOf(2 to 150f, 1 to 80f), cart.map { it.quantity to it.price })
        assertEquals(380f, scenario.appState().order.value.total)
        // The badge counts cart lines (2), not tickets (3).
        compose.onNode(hasContentDescription("Cart") and hasText("2")).assertExists()
        compose.tapIcon("Cart")
        compose.waitFor("Trinidad and Tobago vs. Jamaica - Covered Stand")
        compose.waitFor("Total: $380.00")
    }

    @Test
    fun signOutFromTheDrawerEndsTheSessionThenShowsLogin() {
        compose.startSignedIn()
        compose.tapIcon("Menu")
        compose.tap("Sign Out")
        // The login screen is looked for only after the client session is cleared and the app has
        // idled.
        compose.waitUntilApp { SupabaseInstance.client.auth.currentSessionOrNull() == null }
        idleFor(11)
        compose.waitFor("Login to continue")
    }

    @Test
    fun signOutFromTheBottomBarEndsTheSessionAndShowsLogin() {
        val scenario = compose.startSignedIn()
        compose.tapIcon("Sign Out")
        compose.waitFor("Login to continue")
        assertNull(SupabaseInstance.client.auth.currentSessionOrNull())
        // Signing out also resets AppState's current user, leaving an empty email.
        assertEquals("", scenario.appState().currentUser.value.email)
    }
}
