/*
 * UI tests of the ticket vault and the streams screen: the fan's tickets and stream tokens, an
 * empty vault, the QR viewer, and sending tickets by email. They also cover stream status, buying
 * pay-per-view, and opening the player. Ownership is read directly from the "e_tickets" rows, so a
 * transfer is checked in the data as well as on screen.
 */
package com.symelio.elnenor

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VaultTest {
    private val compose: ComposeTestRule = newComposeRule()

    @get:Rule
    val rules: TestRule = appRules(compose)

    private fun openVault() {
        compose.tapIcon("Vault")
        compose.waitFor("Ticket Vault")
    }

    /**
     * Maps each ticket id to its owner id, both as text.
     */
    private fun owners() = Backend.supabase.rows("e_tickets").associate { it["id"]!!.jsonPrimitive.content to it["owner"]!!.jsonPrimitive.content }

    @Test
    fun vaultListsTheUsersGoodTicketsAndStreamTokens() {
        compose.startSignedIn()
        openVault()
        compose.waitFor("Covered Stand - $150")
        compose.waitFor("Grand Stand - $80")
        compose.waitFor("Women's Cup Final")
        compose.waitFor("Token: ppv-7k2m9q")
        // The seeded home match is not among the vault's entries.
        assertFalse(compose.has("Trinidad and Tobago vs. Haiti"))
    }

    @Test
    fun anEmptyVaultSaysSo() {
        compose.startSignedIn(FRIEND, "pass1234")
        openVault()
        compose.waitFor("Hey, you have no tickets in your vault!", substring = true)
    }

    @Test
    fun aTicketOpensTheViewerWithTheQrCodeOfItsHash() {
        compose.startSignedIn()
        openVault()
        compose.tap("View Ticket")
        compose.waitFor("a3f9c2e1-ticket-0001")
        // Exactly one QR node must carry the ticket's hash in its description.
        compose.waitUntilApp { compose.onAllNodesWithContentDescriptionCount("QR Code for a3f9c2e1-ticket-0001") == 1 }
    }

    @Test
    fun ticketsSentToAnotherAccountMoveToItsVault() {
        compose.startSignedIn()
        openVault()
        compose.tap("Covered Stand - $150")
        compose.tap("Grand Stand - $80")
        // Tapping a ticket selects it, and the selection count is shown.
        compose.waitFor("2 tickets selected for transfer")
        compose.tapIcon("Send")
        compose.type("Recipient's email", FRIEND)
        compose.tap("Send Ticket(s)")
        // Waits until ticket 1 changes owner. Ticket 3 was not selected and must stay the fan's.
        compose.waitUntilApp { owners()["1"] != FAN_ID }
        assertEquals(mapOf("1" to FRIEND_ID, "2" to FRIEND_ID, "3" to FAN_ID), owners())
        compose.waitUntil(10_000) { !compose.has("Covered Stand - $150") }
        assertTrue(compose.has("Women's Cup Final"))
        // After signing in as FRIEND, the two tickets appear in that vault.
        compose.tapIcon("Sign Out")
        compose.logIn(FRIEND, "pass1234")
        compose.waitFor(HOME_MATCH)
        openVault()
        compose.waitFor("Covered Stand - $150")
        compose.waitFor("Grand Stand - $80")
    }

    @Test
    fun aTransferToAnUnknownEmailLeavesTheTickets() {
        compose.startSignedIn()
        openVault()
        compose.tap("Covered Stand - $150")
        compose.tapIcon("Send")
        compose.type("Recipient's email", "nobody@elnenor.test")
        compose.tap("Send Ticket(s)")
        compose.waitUntil(10_000) { !compose.has("Send Ticket(s)") }
        // The app idles before the owner check, because the owner would also be unchanged if the
        // request had not yet finished.
        idleFor(2)
        assertEquals(FAN_ID, owners()["1"])
        assertTrue(compose.has("Covered Stand - $150"))
    }

    @Test
    fun streamsShowLiveAndCountdownStatus() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        compose.tapIcon("Streams")
        compose.waitFor("Pre-match Press Conference")
        compose.waitFor("T&T vs Jamaica Live")
        // Exactly two streams are live, and at least one shows a countdown.
        assertEquals(2, compose.onAllNodesWithText("Live Now!", useUnmergedTree = true).fetchSemanticsNodes().size)
        assertTrue(compose.has("Starts in ", substring = true))
    }

    @Test
    fun aPaidStreamGoesToTheCartAndAnOwnedOneSaysSo() {
        val scenario = compose.startSignedIn()
        compose.tapIcon("Streams")
        compose.waitFor("T&T vs Jamaica Live")
        compose.onAllNodesWithText("Buy PPV", useUnmergedTree = true)[0].performClick()
        compose.waitFor("PPV Stream added to your cart.")
        assertEquals(listOf("T&T vs Jamaica Live" to 25f), scenario.appState().shoppingCart.value.map { it.name to it.price })
        // Advancing the clock clears the first message, so the next wait cannot see it.
        compose.mainClock.advanceTimeBy(5_000)
        compose.waitUntil(10_000) { !compose.has("PPV Stream added to your cart.") }
        compose.onAllNodesWithText("Buy PPV", useUnmergedTree = true)[1].performClick()
        compose.waitFor("You already own this PPV Stream!")
        // The owned stream adds nothing, and the cart keeps one line.
        assertEquals(1, scenario.appState().shoppingCart.value.size)
    }

    @Test
    fun aPpvTicketAndThenALiveFreeStreamOpenThePlayerOnTheirLinks() {
        compose.startSignedIn()
        compose.tapIcon("Vault")
        // The player shows the stream's link: first from a pay-per-view ticket's PLAY NOW, then
        // from a free live stream's Watch.
        compose.tap("PLAY NOW")
        compose.waitFor("http://127.0.0.1:54321/storage/v1/object/public/streams/women-final.m3u8")
        compose.tapIcon("Back")
        compose.waitFor("Ticket Vault")
        compose.tapIcon("Streams")
        compose.tap("Watch")
        compose.waitFor("http://127.0.0.1:54321/storage/v1/object/public/streams/press-conference.mp4")
    }
}
