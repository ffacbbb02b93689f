/*
 * Robolectric tests that drive the sign-in flows through MainActivity against the Backend stubs:
 * login, error messages, remember-me, registration with email confirmation, password reset by
 * mailed link, the login deep link, and checkout while signed out. Each test gets a new compose
 * rule, and HostRule resets the stubs and the Supabase session first, so every test starts from
 * the seed data. Mails are read from the Supabase stub's outbox and opened with followLink, as a
 * browser would open them.
 */
package com.symelio.elnenor

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import com.symelio.elnenor.api.SupabaseInstance
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * Created before rules so that appRules can wrap it inside HostRule, which prepares the host
     * before the compose rule starts.
     */
    private val compose: ComposeTestRule = newComposeRule()

    @get:Rule
    val rules: TestRule = appRules(compose)

    /**
     * Starts on Home and reaches Login through the bottom bar's Sign In icon; it returns the
     * scenario for tests that close it later.
     */
    private fun openLogin() = launchApp().also {
        compose.waitFor(HOME_MATCH)
        compose.tapIcon("Sign In")
        compose.waitFor("Login to continue")
    }

    @Test
    fun loginSignsInLoadsTheProfileAndReturnsHome() {
        val scenario = compose.startSignedIn()
        // Both values come from FAN's seeded profile, so they show that the profile was loaded
        // after sign-in.
        assertEquals("Dwight Yorke", scenario.appState().currentUser.value.fullName)
        assertEquals("Port of Spain", scenario.appState().deliveryInfo.value.district?.name)
    }

    @Test
    fun loginErrorsShowTheirMessages() {
        // Creates an unconfirmed account directly at the Supabase stub, so the later login with it
        // reaches the unverified-email message.
        signUpElsewhere("new@elnenor.test", "secret99")
        openLogin()
        compose.logIn(FAN, "wrong-password")
        compose.waitFor("Login failed. Please check your credentials and try again.")
        // Typing and then clearing both fields leaves them empty, and the test expects the
        // missing-credentials message, not the wrong-credentials one.
        compose.type("Email", "x")
        compose.type("Password", "x")
        compose.onNode(androidx.compose.ui.test.hasText("Email") and androidx.compose.ui.test.hasSetTextAction()).performTextClearance()
        compose.onNode(androidx.compose.ui.test.hasText("Password") and androidx.compose.ui.test.hasSetTextAction()).performTextClearance()
        compose.tap("Login")
        compose.waitFor("Login failed. Did you enter an email and password?")
        compose.logIn("new@elnenor.test", "secret99")
        compose.waitFor("Your email address is unverified", substring = true)
        compose.tap("Forgot password?")
        // Only checks that the reset button is enabled; no reset link is sent in this test.
        compose.onNode(androidx.compose.ui.test.hasText("Send Reset Link") and androidx.compose.ui.test.hasClickAction()).assertIsEnabled()
        compose.tapIcon("Back")
        compose.waitFor("Login to continue")
    }

    @Test
    fun rememberMeSignsInAgainAtTheNextStartUntilSignOut() {
        val first = launchApp()
        compose.waitFor(HOME_MATCH)
        compose.tapIcon("Sign In")
        compose.logIn(FAN, "goal1234", remember = true)
        compose.waitUntilApp { !compose.has("Login to continue") }
        first.close()
        // Drops the session held in memory, so the next launch can sign in only through what
        // remember-me stored.
        runBlocking { SupabaseInstance.client.auth.clearSession() }
        val next = launchApp()
        // The email equals FAN only if the app signed in again by itself at start.
        compose.waitUntilApp { next.appState().currentUser.value.email == FAN }
        compose.waitFor(HOME_MATCH)
        compose.tapIcon("Sign Out")
        compose.waitFor("Login to continue")
        next.close()
        val after = launchApp()
        compose.waitFor(HOME_MATCH)
        // After Sign Out the stored login is gone, so the third start stays signed out and the
        // email is empty.
        assertEquals("", after.appState().currentUser.value.email)
    }

    @Test
    fun registrationCreatesTheAccountWhichLogsInOnceConfirmed() {
        openLogin()
        compose.tap("New here? Sign up")
        compose.waitFor("Register")
        compose.type("Full Name", "Kenwyne Jones")
        compose.type("Email", FAN)
        compose.type("Password* (min 6 chars)", "striker9")
        compose.type("Confirm Password", "striker9")
        compose.tap("Sex")
        compose.tap("Male")
        compose.type("Address Line 1", "3 Coffee Street")
        compose.type("Address Line 2", "Marabella")
        compose.tap("Select your Delivery District")
        compose.tap("San Fernando")
        compose.tap("Register")
        // FAN already exists in the seed data, so the first registration fails with this error
        // code.
        compose.waitFor("user_already_exists")
        compose.mainClock.advanceTimeBy(10_000)
        compose.onNode(androidx.compose.ui.test.hasText("Email") and androidx.compose.ui.test.hasSetTextAction()).performTextClearance()
        compose.type("Email", "kenwyne@elnenor.test")
        compose.tap("Register")
        compose.waitFor("Login to continue")
        // single fails if registration wrote zero or several profile rows for the new email.
        val profile = Backend.supabase.rows("profiles").single { it["email"]?.jsonPrimitive?.content == "kenwyne@elnenor.test" }
        assertEquals("San Fernando", profile["district"]?.jsonPrimitive?.content)
        assertEquals("Kenwyne Jones", profile["fullName"]?.jsonPrimitive?.content)
        compose.logIn("kenwyne@elnenor.test", "striker9")
        compose.waitFor("Your email address is unverified", substring = true)
        // Opening the signup mail's link confirms the account. The Login fields still hold the
        // typed email and password, so pressing Login again now reaches Home.
        followLink(Backend.supabase.outbox.single { "type=signup" in it })
        compose.onNode(androidx.compose.ui.test.hasText("Login") and androidx.compose.ui.test.hasClickAction()).performClick()
        compose.waitFor(HOME_MATCH)
    }

    @Test
    fun forgotPasswordLinkOpensNewPasswordAndTheNewPasswordLogsIn() {
        val first = openLogin()
        compose.tap("Forgot password?")
        compose.type("Email", FAN)
        compose.tap("Send Reset Link")
        compose.waitFor("Check your inbox for a reset link.")
        // followLink returns the redirect target of the recovery mail's link, and the asserted
        // prefix shows it is the app's reset link.
        val appLink = followLink(Backend.supabase.outbox.single { "type=recovery" in it })!!
        assertTrue(appLink.startsWith("https://tickets.example/auth/reset#"))
        first.close()
        // Launching with that link, as the browser would hand it over, opens Set New Password.
        launchApp(appLink)
        compose.waitFor("Set New Password")
        // The recovery session comes from the link, so the test waits for it before updating the
        // password.
        compose.waitUntilApp { SupabaseInstance.client.auth.currentSessionOrNull() != null }
        // A 4-character password fails, and the test expects the screen to stay on Set New
        // Password.
        compose.type("New Password", "goal")
        compose.tap("Update Password")
        compose.waitFor("Failed to send reset link. Try again.")
        assertTrue(compose.has("Set New Password"))
        compose.onNode(androidx.compose.ui.test.hasText("New Password") and androidx.compose.ui.test.hasSetTextAction()).performTextClearance()
        compose.type("New Password", "newgoal55")
        compose.tap("Update Password")
        compose.waitFor("Login to continue")
        // The old password must now be rejected.
        compose.logIn(FAN, "goal1234")
        compose.waitFor("Login failed. Please check your credentials and try again.")
        compose.onNode(androidx.compose.ui.test.hasText("Password") and androidx.compose.ui.test.hasSetTextAction()).performTextClearance()
        compose.type("Password", "newgoal55")
        compose.onNode(androidx.compose.ui.test.hasText("Login") and androidx.compose.ui.test.hasClickAction()).performClick()
        compose.waitFor(HOME_MATCH)
    }

    @Test
    fun loginLinkOpensLogin() {
        // The custom-scheme link opens Login without going through Home.
        launchApp("elnenor://login")
        compose.waitFor("Login to continue")
    }

    @Test
    fun signedOutCheckoutGoesToLoginThenBackToTheCart() {
        launchApp()
        compose.waitFor(HOME_MATCH)
        compose.tap("Buy Tickets")
        compose.waitFor("Covered Stand")
        // Adds one Covered Stand ticket.
        compose.tap("+")
        compose.tap("Add to Cart")
        compose.tapIcon("Cart")
        compose.tap("Checkout")
        // Signing in from checkout is expected to return to the cart rather than Home, which the
        // total and the line text below confirm.
        compose.logIn(FAN, "goal1234")
        // the profile's delivery district is taken at sign-in: 150 + 25
        compose.waitFor("Total: $175.00")
        compose.waitFor("Trinidad and Tobago vs. Jamaica - Covered Stand")
    }
}
