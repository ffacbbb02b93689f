/*
 * UI tests of the kit store and the cart it fills: the kit list and its images, the Info panel,
 * sizes added with a delivery district, changing and removing cart lines, and a paid checkout. The
 * checkout test follows one order through Backend.wipay's recorded request, the "transactions"
 * row, the payment page opened as an activity, and markPaid. Only after markPaid does an "orders"
 * row appear.
 */
package com.symelio.elnenor

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val compose: ComposeTestRule = newComposeRule()

    @get:Rule
    val rules: TestRule = appRules(compose)

    /**
     * Waits for the first kit as well as the heading, so later taps find the kits loaded.
     */
    private fun openStore() {
        compose.tapIcon("Store")
        compose.waitFor("Kit Store")
        compose.waitFor("Home Jersey 2026")
    }

    /** Buys one size of the first kit in the sheet. */
    private fun buy(size: String, quantity: Int) {
        compose.tap("Buy")
        compose.waitFor("Add to Cart")
        compose.tap(size)
        // The count starts at one, so quantity 1 taps "+" no times and quantity 2 taps it once.
        repeat(quantity - 1) { compose.tap("+") }
        compose.tap("Add to Cart")
        // Returns only after the sheet has closed.
        compose.waitUntil(10_000) { !compose.has("Add to Cart") }
    }

    @Test
    fun storeShowsTheSeededKitsGroupedByName() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        openStore()
        compose.waitFor("Training Top")
        // A single "Home Jersey 2026" text shows that the kit's sizes form one entry.
        assertEquals(1, compose.onAllNodesWithText("Home Jersey 2026").fetchSemanticsNodes().size)
        // Backend.supabase.served records fetched files; the front image must be among them.
        compose.waitUntilApp { "kits/jersey-front.png" in Backend.supabase.served }
    }

    @Test
    fun infoPanelShowsTheDescriptionAndFlipsTheImage() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        openStore()
        compose.tap("Info")
        compose.waitFor("Red home jersey of the national team", substring = true)
        compose.waitFor("Buy Creators Package")
        // Clicking the second node described as the kit must lead to the back image being fetched.
        compose.onAllNodesWithContentDescription("Home Jersey 2026", useUnmergedTree = true)[1].performClick()
        compose.waitUntilApp { "kits/jersey-back.png" in Backend.supabase.served }
        compose.tap("Buy Creators Package")
        compose.waitFor("Add to Cart")
    }

    @Test
    fun aKitInTwoSizesWithADeliveryDistrictGivesTwoLinesAndItsCost() {
        val scenario = launchApp()
        compose.waitFor(HOME_MATCH)
        openStore()
        compose.tap("Buy")
        compose.tap("Delivery")
        compose.type("Address Line", "4 Circular Road")
        compose.tap("District")
        compose.tap("San Fernando ($40.0)")
        compose.tap("Save")
        // One "+" makes the first line's quantity 2; the check below shows it is size M.
        compose.tap("+")
        compose.tap("Add to Cart")
        compose.waitUntil(10_000) { !compose.has("Add to Cart") }
        buy("L", 1)
        val state = scenario.appState()
        assertEquals(listOf("M" to 2, "L" to 1), state.shoppingCart.value.map { it.size to it.quantity })
        assertEquals("San Fernando", state.deliveryInfo.value.district?.name)
        // Three jerseys plus delivery: 3 × 350 + 40 = 1090.
        assertEquals(1090f, state.order.value.total)
        compose.tapIcon("Cart")
        compose.waitFor("Delivery: $40.00")
        compose.waitFor("Total: $1090.00")
    }

    @Test
    fun quantityAndRemoveChangeTheCartTotals() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        openStore()
        buy("M", 1)
        compose.tap("Training Top")
        compose.onAllNodesWithText("Buy", useUnmergedTree = true)[1].performClick()
        compose.tap("Add to Cart")
        compose.tapIcon("Cart")
        // One jersey at 350 plus the Training Top at 200 makes 550. "+" on the first line gives 2
        // × 350 + 200 = 900, and "-" goes back to 550.
        compose.waitFor("Total: $550.00")
        compose.tapIcon("Cart")
        compose.onAllNodesWithText("+", useUnmergedTree = true)[0].performClick()
        compose.waitFor("Total: $900.00")
        compose.onAllNodesWithText("-", useUnmergedTree = true)[0].performClick()
        compose.waitFor("Total: $550.00")
        compose.onAllNodesWithText("Remove", useUnmergedTree = true)[0].performClick()
        // Removing the first line leaves only the Training Top, at 200.
        compose.waitFor("Total: $200.00")
        assertTrue(compose.has("Training Top"))
    }

    @Test
    fun paidCheckoutOrdersTheCartEmptiesItAndShowsTheVault() {
        val scenario = compose.startSignedIn()
        openStore()
        buy("M", 1)
        compose.tapIcon("Cart")
        // 375 is one jersey at 350 plus the 25 delivery shown after the next tap. With two jerseys
        // it is 2 × 350 + 25 = 725.
        compose.waitFor("Total: $375.00")
        compose.tap("+")
        compose.waitFor("Delivery: $25.00")
        compose.waitFor("Total: $725.00")
        compose.tap("Checkout")
        compose.waitUntilApp { Backend.supabase.rows("transactions").isNotEmpty() }
        // WiPay got one request, keyed by the transaction id that the "transactions" row must
        // carry.
        val (id, request) = Backend.wipay.requests.entries.single()
        assertEquals("725.00", request["total"]!!.jsonPrimitive.content)
        assertEquals(id, Backend.supabase.rows("transactions").single()["transaction_id"]!!.jsonPrimitive.content)
        compose.waitFor("Processing payment...")
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // The activity opened is the hosted payment page for that id on port 2607.
        assertEquals("http://127.0.0.1:2607/plugins/payments/hosted/$id", opened.data.toString())
        // No order row exists before the payment is marked paid.
        assertTrue(Backend.supabase.rows("orders").isEmpty())

        Backend.wipay.markPaid(id)
        compose.waitFor("Ticket Vault")
        val order = Backend.supabase.rows("orders").single()
        assertEquals(id, order["transactionId"]!!.jsonPrimitive.content)
        // Delivery is stored as "25.0", and the two jerseys form a single item.
        assertEquals("25.0", order["deliveryCost"]!!.jsonPrimitive.content)
        assertEquals("Home Jersey 2026", order["items"]!!.jsonArray.single().jsonObject["name"]!!.jsonPrimitive.content)
        assertTrue(scenario.appState().shoppingCart.value.isEmpty())
    }
}
