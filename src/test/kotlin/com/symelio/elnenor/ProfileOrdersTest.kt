/*
 * UI tests for a signed-in user's profile and orders. Editing the address must update that user's
 * "profiles" row and leave the other columns as seeded. The orders screen must split orders
 * between tabs, filter them by tracking number, and expand one into its details.
 */
package com.symelio.elnenor

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performTextClearance
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileOrdersTest {
    private val compose: ComposeTestRule = newComposeRule()

    @get:Rule
    val rules: TestRule = appRules(compose)

    @Test
    fun anEditedProfileIsSavedToItsRow() {
        compose.startSignedIn()
        compose.tapIcon("Account")
        compose.tap("Profile")
        compose.waitFor("Basic Information")
        compose.waitFor("Dwight Yorke")
        compose.tap("Edit")
        // The field is cleared before typing so that the saved value is the typed text alone.
        compose.onNode(hasSetTextAction() and hasText("Address")).performTextClearance()
        compose.type("Address", "7 Queen's Park West")
        compose.tap("Save")
        compose.waitFor("Profile updated successfully")
        // Exactly one row has FAN_ID; the columns that were not edited must keep their seeded
        // values.
        val row = Backend.supabase.rows("profiles").single { it["id"]!!.jsonPrimitive.content == FAN_ID }
        assertEquals("7 Queen's Park West", row["address"]!!.jsonPrimitive.content)
        assertEquals("Port of Spain", row["district"]!!.jsonPrimitive.content)
        assertEquals("Yorke", row["lastName"]!!.jsonPrimitive.content)
        assertEquals("30", row["age"]!!.jsonPrimitive.content)
    }

    @Test
    fun ordersAreSplitByTabSearchableAndExpandable() {
        compose.startSignedIn()
        compose.tapIcon("Menu")
        compose.tap("Orders")
        compose.waitFor("Tracking: TT-7781-POS")
        compose.waitFor("Tracking: TT-9904-SFO")
        // The tab shown first leaves out TT-1203 and TT-5555.
        assertFalse(compose.has("Tracking: TT-1203-POS"))
        assertFalse(compose.has("Tracking: TT-5555-TOB"))
        compose.type("Search tracking number", "9904")
        compose.waitUntil(10_000) { !compose.has("Tracking: TT-7781-POS") }
        compose.tap("Tracking: TT-9904-SFO")
        compose.waitFor("Order Details")
        compose.waitFor("oid-1730000000002-elnenor")
        compose.waitFor("$187.75")
        // No field of the expanded order may read "null".
        assertFalse(compose.has("null", substring = true))
        // The search is cleared before switching tabs, so the Delivered tab is checked unfiltered.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.tap("Delivered")
        compose.waitFor("Tracking: TT-1203-POS")
        assertFalse(compose.has("Tracking: TT-7781-POS"))
    }
}
