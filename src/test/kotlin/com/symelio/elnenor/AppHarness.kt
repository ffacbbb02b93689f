package com.symelio.elnenor

import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.symelio.elnenor.api.SupabaseInstance
import elnenor.stubs.AssociationApiStandIn
import elnenor.stubs.SupabaseStandIn
import elnenor.stubs.WiPayStandIn
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Robolectric

/** The stand-ins of stubs/, started once and back at their seed before each test. */
object Backend {
    val supabase by lazy { SupabaseStandIn().start() }
    val wipay by lazy { WiPayStandIn().start() }
    val api by lazy { AssociationApiStandIn(supabase).start() }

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
        Backend.reset()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        runBlocking {
            SupabaseInstance.client.auth.clearSession()
            SupabaseInstance.client.realtime.removeAllChannels()
        }
    }
}

fun appRules(compose: ComposeTestRule): TestRule = RuleChain.outerRule(HostRule()).around(compose)

fun newComposeRule() = createEmptyComposeRule()

/** Opens the app the way the launcher does, or with a link. */
fun launchApp(data: String? = null): ActivityScenario<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<Application>()
    val intent = Intent(context, MainActivity::class.java)
    if (data != null) intent.action = Intent.ACTION_VIEW
    if (data != null) intent.data = android.net.Uri.parse(data)
    return ActivityScenario.launch(intent)
}

fun SemanticsNodeInteractionsProvider.has(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitFor(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000) =
    waitUntil(timeoutMillis) { has(text, substring) }

const val HOME_MATCH = "Trinidad and Tobago vs. Jamaica"
