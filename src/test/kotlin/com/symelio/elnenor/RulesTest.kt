/*
 * Tests the rules behind the screens without driving any screen: AppState's cart totals and order
 * filters, SupabaseDateConverter's two formats, and the amount checkOut sends to Backend.wipay.
 * Each test builds its own AppState, so no cart or filter state carries over between tests.
 */
package com.symelio.elnenor

import com.symelio.elnenor.models.CartItem
import com.symelio.elnenor.models.DeliveryInfo
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.PhysicalOrder
import com.symelio.elnenor.ui.common.SupabaseDateConverter
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The rules behind the screens, on AppState and the converters the screens use. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule
    val host = HostRule()

    /**
     * The tier goes in as both the first and the last argument and gives the name "Tier n".
     */
    private fun ticket(tier: Int, price: Float, quantity: Int) =
        CartItem(tier, "Match Ticket", "digital", null, null, null, null, "Tier $tier", price, quantity, 0f, 100, 1, tier)

    @Test
    fun cartMergesByLineAndPricesDeliveryOnlyWhenDelivered() {
        val state = AppState()
        state.addToCart(ticket(0, 150f, 2))
        state.addToCart(ticket(1, 80f, 1))
        state.addToCart(ticket(0, 150f, 1))
        state.addToCart(ticket(1, 80f, 1))
        // a kit whose product id is the match's id is a line of its own
        state.addToCart(CartItem(0, "Kit", "physical", "M", "Red", "", "HJ26-M", "Home Jersey", 120.25f, 1, 120.25f, 20, 1, 0))
        // Tier 0 merges to 2 + 1 = 3 and tier 1 to 1 + 1 = 2, while the kit stays apart. Subtotal:
        // 3 × 150 + 2 × 80 + 120.25 = 730.25.
        assertEquals(listOf(3, 2, 1), state.shoppingCart.value.map { it.quantity })
        assertEquals(730.25f, state.order.value.subtotal)

        state.setDeliveryInfo(DeliveryInfo("delivery", "4 Circular Road", District("San Fernando", 40.0), null))
        // With "delivery", the district's 40 is added: 770.25.
        assertEquals(770.25f, state.order.value.total)
        state.updateQuantity(state.shoppingCart.value[2], 2)
        // updateQuantity sets the quantity rather than adding to it: 450 + 160 + 2 × 120.25 =
        // 850.5, or 890.5 with delivery.
        assertEquals(850.5f, state.order.value.subtotal)
        assertEquals(890.5f, state.order.value.total)

        state.setDeliveryInfo(DeliveryInfo("pickup", "4 Circular Road", District("San Fernando", 40.0), null))
        // With "pickup" the delivery cost is 0, even though the district still carries 40.
        assertEquals(0f, state.order.value.deliveryCost)
        assertEquals(850.5f, state.order.value.total)
        state.removeItem(state.shoppingCart.value[0])
        assertEquals(listOf("Match Ticket", "Kit"), state.shoppingCart.value.map { it.category })
        // Removing the tier-0 line drops 450: 160 + 240.5 = 400.5.
        assertEquals(400.5f, state.order.value.total)

        state.emptyCart()
        assertEquals(0f, state.order.value.total)
    }

    @Test
    fun ordersFilterByTrackingStatusAndActivity() {
        val state = AppState()
        fun order(tracking: String, status: String) = PhysicalOrder(1, "oid", "tx", null, FAN, 10f, tracking, null, "2026-01-01T00:00:00Z", "pickup", 0f, null, null, status, emptyList())
        state.setAllOrders(listOf(order("TT-1-POS", "processing"), order("TT-2-SFO", "Delivered"), order("TT-3-POS", "shipped")))
        // The query is trimmed and matched without case, and an empty query keeps every order.
        assertEquals(listOf("TT-1-POS", "TT-3-POS"), state.filterByTracking(" pos ").map { it.trackingNumber })
        assertEquals(3, state.filterByTracking("").size)
        assertEquals(listOf("TT-2-SFO"), state.filterByStatus("delivered").map { it.trackingNumber })
        // Status is matched without case as well, and null applies no status filter.
        assertEquals(3, state.filterByStatus(null).size)
        state.setSearchQuery("tt-3")
        assertEquals(listOf("TT-3-POS"), state.getActiveOrdersFilteredBySearch().map { it.trackingNumber })
        state.setSearchQuery("sfo")
        // Active orders leave out the Delivered one, so "sfo", which matches only TT-2-SFO, finds
        // nothing.
        assertEquals(emptyList<String>(), state.getActiveOrdersFilteredBySearch().map { it.trackingNumber })
    }

    @Test
    fun datesReadTheWayTheScreensShowThem() {
        val converter = SupabaseDateConverter()
        // Output has an ordinal day (1st, 11th, 30th) and a 12-hour clock: 18:05 reads 6:05pm,
        // 00:00 reads 12:00am and 12:30 reads 12:30pm.
        assertEquals("Wednesday, April 30th, 2025 at 6:05pm", converter.parseSupabaseTimestampToKotlinxDate("2025-04-30T18:05:00"))
        assertEquals("Tuesday, April 1st, 2025 at 12:00am", converter.parseSupabaseTimestampToKotlinxDate("2025-04-01T00:00:00"))
        assertEquals("Friday, April 11th, 2025 at 12:30pm", converter.parseSupabaseTimestampToKotlinxDate("2025-04-11T12:30:00"))
        val zone = TimeZone.getDefault()
        // formatTimestamptz depends on the default time zone, so the zone is pinned to UTC here
        // and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // The day comes before the month: 10 November reads 10-11.
            assertEquals("10-11-2026 14:30:00", converter.formatTimestamptz("2026-11-10T14:30:00+00:00"))
        } finally {
            TimeZone.setDefault(zone)
        }
        // Text that does not parse comes back unchanged.
        assertEquals("not a date", converter.formatTimestamptz("not a date"))
    }

    @Test
    fun checkoutSendsWiPayTheTotalWithTwoDecimals() {
        runBlocking { checkOut(25.55f, FAN, AppState()) }
        // The only recorded request must carry the Float 25.55 as exactly "25.55".
        assertEquals("25.55", Backend.wipay.requests.values.single()["total"]!!.jsonPrimitive.content)
    }
}
