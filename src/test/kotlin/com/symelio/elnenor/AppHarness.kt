package com.symelio.elnenor

import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import coil3.imageDecoderEnabled
import com.symelio.elnenor.api.SupabaseInstance
import elnenor.stubs.AssociationApiStandIn
import elnenor.stubs.SupabaseStandIn
import elnenor.stubs.WiPayStandIn
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Robolectric

/** The stand-ins of stubs/, started once and back at their seed before each test. */
object Backend {
    /**
     * Each server starts on first access and then stays up for the rest of the test run.
     */
    val supabase by lazy { SupabaseStandIn().start() }
    val wipay by lazy { WiPayStandIn().start() }
    val api by lazy { AssociationApiStandIn(supabase).start() }

    /**
     * Only the first two are reset. Touching api makes sure it has started, after supabase because
     * it is built from that instance.
     */
    fun reset() {
        supabase.reset()
        wipay.reset()
        api
    }
}

/**
 * The host's part before MainActivity starts: backends at their seed, the manifest's content
 * providers created (a device does that; Robolectric leaves it off), and the process-wide Supabase
 * client without a session or channels from an earlier test.
 */
class HostRule : ExternalResource() {
    override fun before() {
        // Runs before the compose rule and the activity start (outer rule), so the app's first
        // request already sees seeded data.
        Backend.reset()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // GET_PROVIDERS fills info.providers; it is null when the manifest declares none, hence
        // the safe call.
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        // Robolectric's legacy graphics has no ImageDecoder: images decode through BitmapFactory here,
        // and no image is cached from one test to the next
        coil3.SingletonImageLoader.setUnsafe(
            coil3.ImageLoader.Builder(context).imageDecoderEnabled(false).memoryCache(null).diskCache(null).build()
        )
        // The client is process-wide, so a session or channel left by the previous test would leak
        // into this one.
        runBlocking {
            SupabaseInstance.client.auth.clearSession()
            SupabaseInstance.client.realtime.removeAllChannels()
        }
    }

    /**
     * Runs after the compose rule has finished, closing every activity launchApp opened during the
     * test.
     */
    override fun after() {
        scenarios.forEach { it.close() }
        scenarios.clear()
    }
}

private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

/**
 * HostRule wraps the compose rule, so setup runs before it and teardown after it.
 */
fun appRules(compose: ComposeTestRule): TestRule = RuleChain.outerRule(HostRule()).around(compose)

/**
 * The running test's queue of the app's coroutines. Frames run it, and so does each idle wait ([runEffects]):
 * the scroll that performScrollTo starts is done before it looks again.
 */
private var effects = StandardTestDispatcher()

/**
 * Each idle check first runs the app's queued coroutines and then always reports idle. It never
 * blocks a wait; it only drives the queue forward.
 */
private val runEffects = object : IdlingResource {
    override fun getName() = "app effects"
    override fun isIdleNow(): Boolean {
        effects.scheduler.runCurrent()
        return true
    }
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit
}

/**
 * The compose rule, with the app's coroutines run on the main thread as a device runs them. ui-test's
 * default runs a resumed coroutine on the thread that resumes it, so after a network call a worker ran
 * whole frames beside the test's taps.
 */
@OptIn(ExperimentalTestApi::class)
fun newComposeRule(): ComposeTestRule {
    // A fresh dispatcher per rule, so coroutines queued in one test never run in the next.
    effects = StandardTestDispatcher()
    IdlingRegistry.getInstance().register(runEffects)
    return createEmptyComposeRule(effectContext = effects)
}

/** Opens the app the way the launcher does, or with a link. */
fun launchApp(data: String? = null): ActivityScenario<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<Application>()
    val intent = Intent(context, MainActivity::class.java)
    // Without data the intent matches a launcher start; with data it becomes a VIEW intent
    // carrying the link as a deep link.
    if (data != null) intent.action = Intent.ACTION_VIEW
    if (data != null) intent.data = android.net.Uri.parse(data)
    return ActivityScenario.launch<MainActivity>(intent).also { scenarios += it }
}

/** Waits for state outside Compose, letting the main thread run (Robolectric's test thread is the main thread). */
fun ComposeTestRule.waitUntilApp(condition: () -> Boolean) = waitUntil(20_000) {
    // waitForIdle inside the condition lets the main looper and the effect queue run between
    // checks. Without it, work posted by the app would not progress during the wait.
    waitForIdle()
    condition()
}

/** Waits until the app has joined its realtime channels. */
fun ComposeTestRule.waitForRealtime() = waitUntilApp {
    // True once any channel is SUBSCRIBED. With several channels, the others may still be joining.
    SupabaseInstance.client.realtime.subscriptions.values.any { it.status.value == io.github.jan.supabase.realtime.RealtimeChannel.Status.SUBSCRIBED }
}

/**
 * Searches the unmerged tree, so texts inside merged nodes such as buttons are found too.
 */
fun SemanticsNodeInteractionsProvider.has(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitFor(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000) =
    waitUntil(timeoutMillis) { has(text, substring) }

const val HOME_MATCH = "Trinidad and Tobago vs. Jamaica"
const val FAN = "fan@elnenor.test"
const val FAN_ID = "6f1c2a9e-0000-4000-8000-000000000001"
const val FRIEND = "friend@elnenor.test"
const val FRIEND_ID = "6f1c2a9e-0000-4000-8000-000000000002"

fun ComposeTestRule.onAllNodesWithContentDescriptionCount(description: String) =
    onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes().size

/** Types into the text field labelled [label]. */
fun ComposeTestRule.type(label: String, text: String) {
    val field = hasSetTextAction() and hasText(label, substring = true)
    // Requires exactly one matching field, because the label matches as a substring. An ambiguous
    // label times out after 10 s instead of typing into the wrong field.
    waitUntil(10_000) { onAllNodes(field).fetchSemanticsNodes().size == 1 }
    onNode(field).performTextInput(text)
}

fun ComposeTestRule.tap(text: String, substring: Boolean = false) {
    waitFor(text, substring)
    val node = onAllNodesWithText(text, substring = substring, useUnmergedTree = true).onFirst()
    // Scrolling fails for a node outside a scrollable container. That failure is ignored and the
    // click goes ahead.
    runCatching { node.performScrollTo() }
    node.performClick()
}

fun ComposeTestRule.tapIcon(description: String) {
    onAllNodesWithContentDescription(description, useUnmergedTree = true).onFirst().performClick()
}

/** Fills the Login screen and presses Login. */
fun ComposeTestRule.logIn(email: String, password: String, remember: Boolean = false) {
    waitFor("Login to continue")
    type("Email", email)
    type("Password", password)
    // Assumes the Login screen has exactly one toggleable node, the remember checkbox.
    if (remember) onNode(isToggleable()).performClick()
    onNode(hasText("Login") and hasClickAction()).performClick()
}

/** Starts the app and signs in from the bottom bar, back on Home. */
fun ComposeTestRule.startSignedIn(email: String = FAN, password: String = "goal1234"): ActivityScenario<MainActivity> {
    val scenario = launchApp()
    waitFor(HOME_MATCH)
    tapIcon("Sign In")
    logIn(email, password)
    // Both checks are needed: Home's text alone could pass before the Login screen has gone.
    waitUntil(20_000) { has(HOME_MATCH) && !has("Login to continue") }
    return scenario
}

/** Every text on the screen, top to bottom. */
fun ComposeTestRule.screenTexts(): List<String> =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

/** The app's state holder, as MainActivity holds it. */
fun ActivityScenario<MainActivity>.appState(): AppState {
    var state: AppState? = null
    onActivity { state = androidx.lifecycle.ViewModelProvider(it)[AppState::class.java] }
    // onActivity runs synchronously on the main thread, so state is set before this line. It
    // throws if the activity is gone.
    return state!!
}

/** Lets the main thread's clock run on, for the app's own delays. */
fun idleFor(seconds: Long) = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds))

/**
 * Redirects are not followed, so the Location header of the first response is what callers get. It
 * is null when the response has none.
 */
private val http = java.net.http.HttpClient.newBuilder().followRedirects(java.net.http.HttpClient.Redirect.NEVER).build()

/** Opens a mailed link as a browser would; returns where it redirects (the app link). */
fun followLink(link: String): String? =
    http.send(java.net.http.HttpRequest.newBuilder(java.net.URI(link)).GET().build(), java.net.http.HttpResponse.BodyHandlers.discarding())
        .headers().firstValue("Location").orElse(null)

/** Signs up an account at the Supabase stand-in the way another client would. */
fun signUpElsewhere(email: String, password: String) {
    // The values go into the JSON unescaped, so they must not contain quotes or backslashes.
    val body = """{"email":"$email","password":"$password"}"""
    http.send(java.net.http.HttpRequest.newBuilder(java.net.URI(Backend.supabase.baseUrl + "/auth/v1/signup"))
        .header("Content-Type", "application/json").POST(java.net.http.HttpRequest.BodyPublishers.ofString(body)).build(),
        java.net.http.HttpResponse.BodyHandlers.discarding())
}

/** Draws the window into a PNG (needs @GraphicsMode(NATIVE)). */
fun ActivityScenario<MainActivity>.screenshot(file: java.io.File) {
    onActivity { activity ->
        val view = activity.window.decorView
        // The window must be laid out already; a zero width or height makes createBitmap throw.
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }
}
